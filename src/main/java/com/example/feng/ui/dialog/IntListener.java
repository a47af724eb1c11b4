/*
 * Callback that delivers one selected integer to the caller.
 */
package com.example.feng.ui.dialog;

/**
 * 整型参数回调
 */
public interface IntListener {
    void onSelected(int value);
}
