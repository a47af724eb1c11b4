// Stand-in for the Android-PickerView library (com.bigkoo): an options picker (first level, second level)
// on two framework NumberPickers in a dialog; confirming reports the chosen positions.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.lang.reflect.Method;
import java.util.List;

public class OptionsPickerView {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title;
    private final int titleColor;
    private final int submitColor;
    private final int cancelColor;
    private List<?> options1;
    private List<? extends List<?>> options2;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, int titleColor, int submitColor, int cancelColor) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.titleColor = titleColor;
        this.submitColor = submitColor;
        this.cancelColor = cancelColor;
    }

    /**
     * options2.get(i) holds the second-level items under options1.get(i).
     */
    public void setPicker(List<?> options1, List<? extends List<?>> options2) {
        this.options1 = options1;
        this.options2 = options2;
    }

    /**
     * Opens an AlertDialog holding two NumberPickers, while the library by default slides its
     * wheel panel up at the bottom of the activity; no third level can be set here.
     */
    public void show() {
        final NumberPicker first = new NumberPicker(context);
        final NumberPicker second = new NumberPicker(context);
        int count = Math.min(options1.size(), options2.size());
        String[] names = new String[Math.max(1, count)];
        names[0] = "";
        for (int i = 0; i < count; i++) {
            names[i] = text(options1.get(i));
        }
        fill(first, names);
        fillSecond(second, 0);
        first.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond(second, newVal);
            }
        });

        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        content.addView(first, new LinearLayout.LayoutParams(0, -2, 1));
        content.addView(second, new LinearLayout.LayoutParams(0, -2, 1));
        showDialog(context, title, titleColor, content, "确定", submitColor, "取消", cancelColor, true,
                new Runnable() {
                    @Override
                    public void run() {
                        listener.onOptionsSelect(first.getValue(), second.getValue(), 0, first);
                    }
                });
    }

    private void fillSecond(NumberPicker picker, int position) {
        List<?> items = position < options2.size() ? options2.get(position) : null;
        int count = items == null ? 0 : items.size();
        String[] names = new String[Math.max(1, count)];
        names[0] = "";
        for (int i = 0; i < count; i++) {
            names[i] = text(items.get(i));
        }
        fill(picker, names);
    }

    private static void fill(NumberPicker picker, String[] names) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
    }

    // an item shows its getPickerViewText() where it has one, else its string form
    private static String text(Object item) {
        try {
            // Any item with a public getPickerViewText method counts here, found by reflection,
            // while the library asks only items that implement IPickerViewData.
            Method m = item.getClass().getMethod("getPickerViewText");
            return String.valueOf(m.invoke(item));
        } catch (ReflectiveOperationException e) {
            return String.valueOf(item);
        }
    }

    static AlertDialog showDialog(Context context, String title, int titleColor, View content,
                                  String submit, int submitColor, String cancel, int cancelColor,
                                  boolean cancelableOutside, final Runnable onSubmit) {
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        titleView.setPadding(pad, pad, pad, pad / 2);
        if (titleColor != 0) {
            titleView.setTextColor(titleColor);
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setCustomTitle(titleView)
                .setView(content)
                .setPositiveButton(submit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        onSubmit.run();
                    }
                })
                .setNegativeButton(cancel, null)
                .create();
        dialog.setCanceledOnTouchOutside(cancelableOutside);
        dialog.show();
        if (submitColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(submitColor);
        }
        if (cancelColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelColor);
        }
        return dialog;
    }
}
