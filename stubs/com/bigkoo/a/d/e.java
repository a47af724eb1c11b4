// Stand-in for the Android-PickerView library (com.bigkoo): called with the chosen positions of an options picker.
package com.bigkoo.a.d;

import android.view.View;

public interface e {
    void a(int options1, int options2, int options3, View v);
}
