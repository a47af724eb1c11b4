/*
 * Names the loading animations a request can show; HttpRequest passes the constant's name to
 * LoadingDialog.
 */
package com.example.feng.core.loader;

/**
 * 加载动画的样式，名称即 com.wang.avi.indicators 下的类名（IndicatorFactory 按名称加载）
 */
public enum LoaderStyle {
    BallClipRotatePulseIndicator,
    BallClipRotateMultipleIndicator
}
