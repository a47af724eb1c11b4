/*
 * Handler that passes messages to a HandlerCallback only while its activity is still reachable and
 * not finishing. The weak reference keeps queued messages from holding the activity in memory.
 */
package com.example.feng.core.utils.handler;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 与界面生命周期关联的Handler：界面已结束或被回收时不再处理消息
 */
public class CountdownHandler extends Handler {

    private final WeakReference<Activity> activityRef;
    private final HandlerCallback callback;

    public CountdownHandler(Activity activity, HandlerCallback callback) {
        this.activityRef = new WeakReference<>(activity);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        Activity activity = activityRef.get();
        // Messages that arrive after the activity is collected or finishing, or when no callback
        // is set, are dropped silently.
        if (activity != null && !activity.isFinishing() && callback != null) {
            callback.handleMessage(msg);
        }
    }
}
