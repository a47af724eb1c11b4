// Stand-in for the Android-PickerView library (com.bigkoo): builder of the date picker (TimePickerView).
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private String title = "";
    private String submit = "";
    private String cancel = "";
    private int titleColor;
    private int submitColor;
    private int cancelColor;
    private boolean cancelableOutside = true;
    private Calendar date;
    private Calendar start;
    private Calendar end;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setTitleText(String title) {
        this.title = title;
        return this;
    }

    public TimePickerBuilder setSubmitText(String submit) {
        this.submit = submit;
        return this;
    }

    public TimePickerBuilder setCancelText(String cancel) {
        this.cancel = cancel;
        return this;
    }

    public TimePickerBuilder setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int submitColor) {
        this.submitColor = submitColor;
        return this;
    }

    public TimePickerBuilder setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelableOutside) {
        this.cancelableOutside = cancelableOutside;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        return this;
    }

    // The framework DatePicker always shows year, month and day in its theme's look: the shown
    // fields, labels, wheel colours and sizes, backgrounds and wheel looping are taken as given.
    public TimePickerBuilder setType(boolean[] type) {
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String minutes, String seconds) {
        return this;
    }

    /**
     * Ignored: the picker always opens in a dialog here, while in the library this flag chooses
     * between a dialog and a panel at the bottom of the activity.
     */
    public TimePickerBuilder isDialog(boolean isDialog) {
        return this;
    }

    public TimePickerBuilder isCyclic(boolean cyclic) {
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        return this;
    }

    public TimePickerBuilder setBgColor(int color) {
        return this;
    }

    public TimePickerBuilder setTitleBgColor(int color) {
        return this;
    }

    public TimePickerBuilder setDividerColor(int color) {
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int color) {
        return this;
    }

    public TimePickerBuilder setTextColorOut(int color) {
        return this;
    }

    /**
     * Ignored here, so the title keeps the dialog's default text size, while the library applies
     * the given size.
     */
    public TimePickerBuilder setTitleSize(int size) {
        return this;
    }

    public TimePickerBuilder setContentTextSize(int size) {
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, listener, title, titleColor, submit, submitColor,
                cancel, cancelColor, cancelableOutside, date, start, end);
    }
}
