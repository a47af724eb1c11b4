/*
 * Builds a spannable text whose tail after a separator is drawn at an absolute pixel size.
 */
package com.example.feng.core.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/**
 * 文字样式
 */
public class StringUtils {

    /**
     * text中separator之后的部分以size像素的字号显示；没有separator时原样返回
     */
    public static CharSequence appendWithSize(String text, String separator, int size) {
        int start = text.indexOf(separator);
        if (start < 0) return text;
        SpannableString spannable = new SpannableString(text);
        // The span starts where the first separator ends: for "12.50" with "." only "50" is
        // resized, and a separator at the very end gives an empty span.
        spannable.setSpan(new AbsoluteSizeSpan(size), start + separator.length(), text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
