/*
 * Reformats server timestamps into display patterns and gives the current time in the server
 * pattern. Each call builds its own SimpleDateFormat, so no formatter instance is shared between
 * calls.
 */
package com.example.feng.core.utils.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 服务器时间（yyyy-MM-dd HH:mm:ss）的格式化
 */
public class TimeFormatter {

    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 列表里显示的时间：月-日 时:分
     */
    public static String formatTime(String time) {
        return format(time, "MM-dd HH:mm");
    }

    /**
     * 日期：年-月-日（收藏的日期标题、生日等）
     */
    public static String formatDate(String time) {
        return format(time, "yyyy-MM-dd");
    }

    /**
     * 当前时间，服务器的格式
     */
    public static String now() {
        return new SimpleDateFormat(SERVER_PATTERN, Locale.CHINA).format(new Date());
    }

    // 不是服务器格式的时间原样返回
    private static String format(String time, String pattern) {
        try {
            Date date = new SimpleDateFormat(SERVER_PATTERN, Locale.CHINA).parse(time);
            return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
        } catch (Exception e) {
            // Any parse failure, including null or a different layout, returns the input
            // unchanged; "2019-01-01 12:00:00" gives "01-01 12:00" in formatTime.
            return time;
        }
    }
}
