/*
 * Wires a toolbar whose layout must contain tv_toolbar_title and iv_toolbar_back, and makes the
 * back icon finish the activity.
 */
package com.example.feng.core.base.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.feng.core.R;

//BaseActivity already has butterknife
public abstract class ToolbarActivity extends BaseActivity {
    private TextView titleView;
    private ImageView backView;

    /**
     * Works only after initData() has run, because before that titleView is null.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Subclasses that override this must call super, or the toolbar views stay unset.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        titleView = findViewById(R.id.tv_toolbar_title);
        backView = findViewById(R.id.iv_toolbar_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
