/*
 * Builds AVLoadingIndicatorView instances. createLoader() makes a new view on each call but shares
 * one Indicator per name, created by reflection in createIndicator() and kept in a WeakHashMap.
 */
package com.example.feng.core.loader;

import android.content.Context;

import com.wang.avi.AVLoadingIndicatorView;
import com.wang.avi.Indicator;

import java.util.WeakHashMap;

public class IndicatorFactory {
    private static final WeakHashMap<String, Indicator> indicatorCache = new WeakHashMap<>();

    static AVLoadingIndicatorView createLoader(String name, Context context) {
        AVLoadingIndicatorView avLoadingIndicatorView = new AVLoadingIndicatorView(context);
        // A null result is cached too, so a failed name is retried on the next call. Entries may
        // also vanish once the key string is no longer strongly held.
        if (indicatorCache.get(name) == null) {
            indicatorCache.put(name, createIndicator(name));
        }
        avLoadingIndicatorView.setIndicator(indicatorCache.get(name));
        return avLoadingIndicatorView;
    }

    // a name without a package is looked up among the library's built-in indicators
    private static Indicator createIndicator(String name) {
        StringBuilder drawableClassName = new StringBuilder();
        if (name != null && !name.isEmpty()) {
            if (!name.contains(".")) {
                String defaultPackageName = AVLoadingIndicatorView.class.getPackage().getName();
                drawableClassName.append(defaultPackageName)
                        .append(".indicators")
                        .append(".");
            }
            // For example, "BallClipRotateMultipleIndicator" becomes
            // "com.wang.avi.indicators.BallClipRotateMultipleIndicator", while a dotted name is
            // used as given.
            drawableClassName.append(name);
            try {
                Class<?> drawableClass = Class.forName(drawableClassName.toString());
                return (Indicator) drawableClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
