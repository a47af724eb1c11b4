/*
 * Callback that delivers one string result. BaseDialog keeps one for its subclasses to call.
 */
package com.example.feng.ui.dialog;

/**
 * 字符串参数回调
 */
public interface StringListener {
    void onResult(String value);
}
