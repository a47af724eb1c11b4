/*
 * Callback that receives a success result as a string.
 */
package com.example.feng.core.callback;

public interface SuccessCallback {
    void onSuccess(String result);
}
