/*
 * Callback pair that marks when a download begins and ends.
 */
package com.example.feng.core.callback;

/** 生命周期监听 **/
public interface LifecycleCallback {
    void onStart();

    void onFinish();
}
