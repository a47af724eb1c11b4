/*
 * Receives the messages that CountdownHandler lets through while its activity lives.
 */
package com.example.feng.core.utils.handler;

import android.os.Message;

/**
 * CountdownHandler收到消息时的回调
 */
public interface HandlerCallback {
    void handleMessage(Message msg);
}
