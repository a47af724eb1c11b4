/*
 * Hosts the three bottom tabs of the home screen, each backed by one fragment held in fragments by
 * tab index. initData wires the tab views, recovers or creates the fragments, registers two event
 * listeners and opens the first tab. Clicks go through openTab, which sends a user without a token
 * to login when the mine tab is chosen; otherwise it calls showTab, which hides the current
 * fragment and shows or adds the target. Fragment tags are the tab index as a string, and recovery
 * after recreation depends on that.
 */
package com.abc.toutiao;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.abc.toutiao.main.line.HeadlineFragment;
import com.abc.toutiao.main.mine.MineFragment;
import com.abc.toutiao.main.sign.LoginActivity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.feng.core.base.activitys.BaseActivity;
import com.example.feng.core.callback.SuccessCallback;
import com.example.feng.core.config.listener.Listener;
import com.example.feng.core.config.listener.ListenerRegistry;
import com.example.feng.core.net.HttpRequest;
import com.example.feng.core.utils.storage.TokenUtil;

/**
 * 首页：头条、视频、我的三个 tab，Fragment 首次显示时才添加，之后只做显示和隐藏
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Index i of tabViews and fragments is the same tab: 0 headline, 1 video, 2 mine.
     */
    private TextView[] tabViews;
    private Fragment[] fragments;
    /**
     * The fragment now shown, or null before the first showTab; showTab uses it to skip a repeat
     * and to know what to hide.
     */
    private Fragment currentFragment;

    @Override
    public Object getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tabViews = new TextView[]{findViewById(R.id.tv_main_news), findViewById(R.id.tv_main_video),
                findViewById(R.id.tv_main_mine)};
        for (TextView tab : tabViews) {
            tab.setOnClickListener(this);
        }
        // 重建时取回 FragmentManager 恢复的 Fragment，避免重复添加
        FragmentManager manager = getSupportFragmentManager();
        // Tags "0" to "2" are the ones showTab gives when it adds a fragment, so after recreation
        // the restored instances are found here instead of new ones being added on top.
        fragments = new Fragment[]{manager.findFragmentByTag("0"), manager.findFragmentByTag("1"),
                manager.findFragmentByTag("2")};
        if (fragments[0] == null) fragments[0] = HeadlineFragment.newInstance("news");
        if (fragments[1] == null) fragments[1] = HeadlineFragment.newInstance("vedio");
        if (fragments[2] == null) fragments[2] = MineFragment.newInstance();
        // 恢复时可见的 Fragment 即当前页，打开头条时将它隐藏
        for (Fragment fragment : fragments) {
            if (fragment.isAdded() && !fragment.isHidden()) currentFragment = fragment;
        }

        ListenerRegistry.getInstance()
                .register("mainChangeFragmentType", new Listener<String>() {
                    @Override
                    public void onEvent(String type) {
                        // 退出登录回到头条，登录成功（303）打开我的
                        if ("openMine".equals(type)) {
                            // This calls showTab rather than openTab, so no token check is made on
                            // this path.
                            showTab(2);
                        } else if ("openHeadline".equals(type)) {
                            showTab(0);
                        }
                    }
                })
                .register("themeDarkChange", new Listener<String>() {
                    @Override
                    public void onEvent(String data) {
                        // 设置页切换了日夜模式，会以 type 222 重新打开首页，旧的首页关闭
                        finish();
                    }
                });

        // 222：从设置页切换日夜模式后返回，回到我的；页面重建（如退出登录后换回日间）时不再用它
        openTab(savedInstanceState == null && getIntent().getIntExtra("type", -1) == 222 ? 2 : 0);
        loadLinks();
    }

    @Override
    public void onClick(View v) {
        // The loop maps the clicked view back to its tab index by identity.
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i] == v) {
                openTab(i);
            }
        }
    }

    /**
     * 未登录时点我的，先去登录（303：登录后回到我的）
     */
    private void openTab(int index) {
        // With an empty or missing token the tab is not switched, so the current fragment and the
        // tab colors stay unchanged.
        if (index == 2 && TextUtils.isEmpty(TokenUtil.getToken())) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("type", 303);
            startActivity(intent);
            return;
        }
        showTab(index);
    }

    private void showTab(int index) {
        Fragment target = fragments[index];
        for (int i = 0; i < tabViews.length; i++) {
            // Colors are updated before the early return, so choosing the tab that is already
            // current still repaints the tabs.
            tabViews[i].setTextColor(ContextCompat.getColor(this,
                    i == index ? R.color.main_tab_select : R.color.main_tab_normal));
        }
        if (target == currentFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (target.isAdded()) {
            transaction.show(target);
        } else {
            // The index becomes the tag that findFragmentByTag looks up in initData.
            transaction.add(R.id.layout_main, target, String.valueOf(index));
        }
        // 监听可能在其他页面位于前台时触发，此时状态已保存
        transaction.commitAllowingStateLoss();
        currentFragment = target;
    }

    /**
     * 关于我们、阅读指南、用户协议的链接，只取一次并保存
     */
    private void loadLinks() {
        // Only mineAbout is checked; once it is non-empty the request is never sent again.
        if (!TextUtils.isEmpty(TokenUtil.getString("mineAbout"))) {
            return;
        }
        HttpRequest.create()
                .setUrl("/api/app/links")
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The links are read from the data object of the response; storing a
                        // non-empty mineAbout is what stops later launches from requesting again.
                        JSONObject data = JSON.parseObject(response).getJSONObject("data");
                        TokenUtil.putString("mineAbout", data.getString("about"));
                        TokenUtil.putString("mineGuide", data.getString("guide"));
                        TokenUtil.putString("mineAgreement", data.getString("agreement"));
                    }
                })
                .build()
                .get();
    }
}
