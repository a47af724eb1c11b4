/*
 * Maps keys to listeners in a static WeakHashMap behind a lazily created single instance; register
 * chains, replaces any listener under an equal key, and an entry drops once its key is no longer
 * reachable elsewhere.
 */
package com.example.feng.core.config.listener;

import java.util.WeakHashMap;

public class ListenerRegistry {
    private static final WeakHashMap<Object, Listener> listeners = new WeakHashMap();

    private static class InstanceHolder {
        private static final ListenerRegistry instance = new ListenerRegistry();
    }
    public static ListenerRegistry getInstance() {
        return InstanceHolder.instance;
    }

    public ListenerRegistry register(Object key, Listener listener) {
        listeners.put(key, listener);
        return this;
    }

    public Listener getListener(Object key) {
        return listeners.get(key);
    }
}
