// Stand-in for the Android-PickerView library (com.bigkoo): a date picker on the framework DatePicker in
// a dialog; confirming reports the chosen day.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final String title;
    private final int titleColor;
    private final String submit;
    private final int submitColor;
    private final String cancel;
    private final int cancelColor;
    private final boolean cancelableOutside;
    private final Calendar date;
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(Context context, OnTimeSelectListener listener, String title, int titleColor, String submit, int submitColor,
             String cancel, int cancelColor, boolean cancelableOutside,
             Calendar date, Calendar start, Calendar end) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.titleColor = titleColor;
        this.submit = submit;
        this.submitColor = submitColor;
        this.cancel = cancel;
        this.cancelColor = cancelColor;
        this.cancelableOutside = cancelableOutside;
        this.date = date;
        this.start = start;
        this.end = end;
    }

    public void show() {
        final DatePicker picker = new DatePicker(context);
        if (start != null && end != null) {
            picker.setMinDate(start.getTimeInMillis());
            picker.setMaxDate(end.getTimeInMillis());
        }
        Calendar shown = date != null ? date : Calendar.getInstance();
        picker.updateDate(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        // an empty button text keeps the usual label, so both buttons stay on screen
        OptionsPickerView.showDialog(context, title, titleColor, picker,
                TextUtils.isEmpty(submit) ? "确定" : submit, submitColor,
                TextUtils.isEmpty(cancel) ? "取消" : cancel, cancelColor, cancelableOutside,
                new Runnable() {
                    @Override
                    public void run() {
                        // Only year, month and day are set after clear(), so the reported Date is
                        // always midnight in the default time zone; the hour, minute and second
                        // wheels the library can show are never offered.
                        Calendar chosen = Calendar.getInstance();
                        chosen.clear();
                        chosen.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                        listener.onTimeSelect(chosen.getTime(), picker);
                    }
                });
    }
}
