/*
 * Callback with one method that receives an event payload of type T.
 */
package com.example.feng.core.config.listener;

public interface Listener<T> {
    public void onEvent(T data) ;
}
