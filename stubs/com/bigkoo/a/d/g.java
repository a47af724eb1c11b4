// Stand-in for the Android-PickerView library (com.bigkoo): called with the date chosen in a date picker.
package com.bigkoo.a.d;

import android.view.View;

import java.util.Date;

public interface g {
    void a(Date date, View v);
}
