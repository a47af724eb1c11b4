/*
 * Shows a bottom date picker limited to year, month and day and hands the chosen date, as
 * "yyyy-MM-dd" text, to a string listener. show builds and opens a new picker on each call. The
 * picker's callback formats the selected Date through formatDate before calling whichever listener
 * the most recent show stored.
 */
package com.abc.toutiao.main.mine.info;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.abc.toutiao.R;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.example.feng.ui.dialog.StringListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 出生年月选择器
 */
public class BirthdayPicker {

    private AppCompatActivity activity;
    private StringListener listener;

    private BirthdayPicker(AppCompatActivity activity) {
        this.activity = activity;
    }

    public static BirthdayPicker of(AppCompatActivity activity) {
        return new BirthdayPicker(activity);
    }

    public void show(StringListener listener) {
        // Stored in a field so the callback reads it when the user confirms, not when the picker
        // is built.
        this.listener = listener;

        // 控制时间范围的Calendar
        Calendar selectedDate = Calendar.getInstance();
        // Calendar.set below changes only year, month and day, so the time of day in these bounds
        // stays the current time.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based constants, so this makes 1970-01-01 the earliest pickable
        // day and 2030-12-31 the latest.
        startDate.set(1970, Calendar.JANUARY, 1);
        endDate.set(2030, Calendar.DECEMBER, 31);

        // 时间选择器，设置选择器的各种属性
        new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String formatTime = formatDate(date);
                if (BirthdayPicker.this.listener != null) {
                    BirthdayPicker.this.listener.onResult(formatTime);
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 分别代表（年月日时分秒）是否显示
                .setCancelText("")
                .setSubmitText("")
                .setContentTextSize(16)
                .setTitleSize(16)
                .setTitleText("请选择出生年月")
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setDate(selectedDate)// 默认展示当前日期
                .setRangDate(startDate, endDate)// 设置合法的日期范围
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .setDividerColor(ContextCompat.getColor(activity, R.color.text_title_color))
                .setTextColorCenter(ContextCompat.getColor(activity, R.color.text_title_color))
                .setTextColorOut(ContextCompat.getColor(activity, R.color.text_info_color))
                .setTitleColor(ContextCompat.getColor(activity, R.color.text_title_color))
                .setSubmitColor(ContextCompat.getColor(activity, R.color.main))
                .setCancelColor(ContextCompat.getColor(activity, R.color.main))
                .setContentTextSize(20)
                .build()
                .show();
    }

    /**
     * Uses the device's default time zone and locale; choosing 5 March 1990 returns "1990-03-05".
     * The millisecond value is only logged.
     */
    private String formatDate(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // A new SimpleDateFormat is made per call, so no instance is shared between calls or
        // threads.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }
}
