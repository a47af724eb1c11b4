// Stand-in for the Android-PickerView library (com.bigkoo): called with the date chosen in a date picker.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
