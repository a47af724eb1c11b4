// Stand-in for the Android-PickerView library (com.bigkoo): builder of the date picker (com.bigkoo.a.f.c).
package com.bigkoo.a.b;

import android.content.Context;

import com.bigkoo.a.d.g;

import java.util.Calendar;

public class b {
    private final Context context;
    private final g listener;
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

    public b(Context context, g listener) {
        this.context = context;
        this.listener = listener;
    }

    public b c(String title) {
        this.title = title;
        return this;
    }

    public b a(String submit) {
        this.submit = submit;
        return this;
    }

    public b b(String cancel) {
        this.cancel = cancel;
        return this;
    }

    public b e(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public b a(int submitColor) {
        this.submitColor = submitColor;
        return this;
    }

    public b b(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public b c(boolean cancelableOutside) {
        this.cancelableOutside = cancelableOutside;
        return this;
    }

    public b a(Calendar date) {
        this.date = date;
        return this;
    }

    public b a(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        return this;
    }

    // The framework DatePicker always shows year, month and day in its theme's look: the shown
    // fields, labels, wheel colours and sizes, backgrounds and wheel looping are taken as given.
    public b a(boolean[] type) {
        return this;
    }

    public b a(String year, String month, String day, String hours, String minutes, String seconds) {
        return this;
    }

    public b a(boolean isDialog) {
        return this;
    }

    public b b(boolean cyclic) {
        return this;
    }

    public b d(boolean centerLabel) {
        return this;
    }

    public b c(int color) {
        return this;
    }

    public b d(int color) {
        return this;
    }

    public b h(int color) {
        return this;
    }

    public b i(int color) {
        return this;
    }

    public b j(int color) {
        return this;
    }

    public b f(int size) {
        return this;
    }

    public b g(int size) {
        return this;
    }

    public com.bigkoo.a.f.c a() {
        return new com.bigkoo.a.f.c(context, listener, title, titleColor, submit, submitColor,
                cancel, cancelColor, cancelableOutside, date, start, end);
    }
}
