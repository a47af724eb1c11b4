/*
 * Turns a timestamp in seconds into a short label relative to the device clock. The label is just
 * now, seconds, minutes or hours ago, yesterday, or the day before yesterday, and from three days
 * back a full date.
 */
package com.abc.toutiao.main.line;

import com.example.feng.core.utils.common.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatter {

    public static String formatTime(long originTime) {
        // Both values are in seconds, so originTime must be epoch seconds, not milliseconds.
        long curTime = System.currentTimeMillis() / 1000;
        long elapsedSeconds = curTime - originTime;
        String resultStr;

        // The bounds are tested in order and the first match wins, so a future timestamp also
        // gives the just-now label. Counts are floored by integer division; for example, 3599
        // seconds gives 59 minutes and 86399 gives 23 hours.
        if (elapsedSeconds < 0) {
            resultStr = "刚刚";

        } else if (elapsedSeconds < 1) {
            resultStr = "刚刚";

        } else if (elapsedSeconds < 60) {
            // Below a day the count carries its unit. For example, 150 seconds gives "2分钟前" and
            // 7200 gives "2小时前".
            resultStr = String.valueOf((int) (elapsedSeconds / 1)) + "秒前";

        } else if (elapsedSeconds < 3600) {
            // 小于1小时
            resultStr = String.valueOf((int) (elapsedSeconds / 60)) + "分钟前";
        } else if (elapsedSeconds < 86400) {
            // 小于1天
            resultStr = String.valueOf((int) (elapsedSeconds / 3600)) + "小时前";
        } else if (elapsedSeconds < 86400 * 2) {
            // 小于2天
            resultStr = "昨天";

        } else if (elapsedSeconds < 86400 * 3) {
            // 小于3天
            resultStr = "前天";

        } else {
            // 大于3天
            resultStr = formatDate(originTime);
        }

        Logger.log("result: " + resultStr);

        return resultStr;
    }


    // 格式化日期
    private static String formatDate(long originTime) {
        // From three days back the label is the absolute local date and time, with a new formatter
        // made on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The seconds value is multiplied by 1000 because Date takes milliseconds.
        return sdf.format(new Date(originTime * 1000));
    }
}
