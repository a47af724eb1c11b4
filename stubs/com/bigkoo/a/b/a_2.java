// Stand-in for the Android-PickerView library (com.bigkoo): builder of the options picker (com.bigkoo.a.f.b).
package com.bigkoo.a.b;

import android.content.Context;

import com.bigkoo.a.d.e;

public class a_2 {
    private final Context context;
    private final e listener;
    private String title = "";
    private int titleColor;
    private int submitColor;
    private int cancelColor;

    public a_2(Context context, e listener) {
        this.context = context;
        this.listener = listener;
    }

    public a_2 a(String title) {
        this.title = title;
        return this;
    }

    public a_2 c(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public a_2 a(int submitColor) {
        this.submitColor = submitColor;
        return this;
    }

    public a_2 b(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    // wheel text colours and size: the framework NumberPicker keeps its theme's
    public a_2 e(int color) {
        return this;
    }

    public a_2 f(int color) {
        return this;
    }

    public a_2 d(int size) {
        return this;
    }

    public com.bigkoo.a.f.b a() {
        return new com.bigkoo.a.f.b(context, listener, title, titleColor, submitColor, cancelColor);
    }
}
