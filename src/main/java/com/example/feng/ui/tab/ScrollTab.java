/*
 * Horizontally scrolling tab strip. setTitles rebuilds one TextView per title inside a single
 * LinearLayout, clicks go to the OnTabListener with their index, and select recolors the tabs and
 * centers the chosen one. setViewPager keeps the highlight in step with page changes, but a tab
 * click changes the page only if the listener does so.
 */
package com.example.feng.ui.tab;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 可横向滚动的标签栏：点击标签交给 OnTabListener，ViewPager 翻页时高亮对应标签并滚到可见处
 */
public class ScrollTab extends HorizontalScrollView {
    /**
     * The scroll view's only child; tab positions are its child indexes.
     */
    private final LinearLayout container;
    private OnTabListener onTabListener;
    private static final int COLOR_NORMAL = 0xFF333333;
    private static final int COLOR_SELECT = 0xFFF44336;

    public interface OnTabListener {
        void onTabClick(int position, View view);
    }

    public ScrollTab(Context context) {
        this(context, null);
    }

    public ScrollTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        // Wrap-content width lets the row grow wider than the screen, so the scroll view has
        // something to scroll.
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTitles(List<String> titles) {
        container.removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        for (int i = 0; i < titles.size(); i++) {
            // Copied into a final local so that each click listener keeps its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after setTitles still
                    // receives clicks; clicks made before any listener is set are dropped.
                    if (onTabListener != null) {
                        onTabListener.onTabClick(position, v);
                    }
                }
            });
            container.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // New titles always start with the first tab highlighted, even if a pager is on another
        // page.
        select(0);
    }

    public void setViewPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Syncs at once, because onPageSelected fires only on later changes; call this after
        // setTitles, or there are no tabs to highlight yet.
        select(viewPager.getCurrentItem());
    }

    public void setOnTabListener(OnTabListener onTabListener) {
        this.onTabListener = onTabListener;
    }

    private void select(int position) {
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView tab = (TextView) container.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? COLOR_SELECT : COLOR_NORMAL);
        }
        // An out-of-range position gives null here, so only the colors change and no scroll
        // happens.
        final View selected = container.getChildAt(position);
        if (selected != null) {
            // 选中的标签滚到中间
            post(new Runnable() {
                @Override
                public void run() {
                    // Posted so that it runs after layout has given the tabs real sizes: a 100px
                    // tab at left 400 in a 300px view scrolls to 400-(300-100)/2 = 300, and
                    // smoothScrollTo clamps negative targets to 0.
                    smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
                }
            });
        }
    }
}
