/*
 * Shows a titled toolbar screen that hosts a MineHtmlFragment. initData reads the "title" and
 * "link" extras from the starting intent and sets the title. initFragment then adds a fragment for
 * that link into R.id.layout_detail.
 */
package com.abc.toutiao.main.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.abc.toutiao.R;
import com.example.feng.core.base.activitys.ToolbarActivity;
import com.example.feng.core.utils.common.Logger;

/**
 * $我的-的网页详情页面$
 */
public class MineHtmlActivity extends ToolbarActivity {
    private String link;
    private MineHtmlFragment htmlFragment;

    @Override
    public Object getLayout() {
        return R.layout.activity_html_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        link = intent.getStringExtra("link");
        initFragment(savedInstanceState);
    }

    private void initFragment(Bundle savedInstanceState) {
        // Only the first creation adds the fragment. After recreation the fragment manager
        // restores the one already added, and adding again would stack a second page over it.
        if (savedInstanceState == null) {
            Logger.log("savedInstanceState == null");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            htmlFragment = MineHtmlFragment.newInstance(link);
            transaction.add(R.id.layout_detail, htmlFragment);
            transaction.commit();
        } else {
            Logger.log("savedInstanceState != null");
        }
    }
}
