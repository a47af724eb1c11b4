/*
 * Binds HeadlineFragment's tab strip and ViewPager fields to the views in its layout and clears
 * them on unbind. A second unbind throws IllegalStateException.
 */
package com.abc.toutiao.main.line;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.abc.toutiao.R;
import com.example.feng.ui.tab.ScrollTab;

public class HeadlineFragment_ViewBinding<T extends HeadlineFragment> implements Unbinder {
    protected T target;

    public HeadlineFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Both views are required, so a missing or mistyped id makes binding fail at this point.
        target.mTab = Utils.findRequiredViewAsType(source, R.id.tab_headline, "field 'mTab'", ScrollTab.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_headline, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // From here on the fragment's mTab and mViewPager are null, so code that runs later must
        // not use them.
        target.mTab = null;
        target.mViewPager = null;

        this.target = null;
    }
}
