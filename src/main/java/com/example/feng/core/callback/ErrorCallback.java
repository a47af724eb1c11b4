/*
 * Callback that receives a numeric error code and a message.
 */
package com.example.feng.core.callback;

public interface ErrorCallback {
    void onError(int code, String msg);
}
