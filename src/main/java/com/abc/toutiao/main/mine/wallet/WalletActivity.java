/*
 * Hosts the wallet screen, with one gold tab and one balance tab in a ViewPager linked to a
 * TabLayout. initData reads the starting type and the four amounts from the launching intent, and
 * setupViewPager creates one GoldFragment per tab from them. A missing amount defaults to 0.0, and
 * a missing type (-1) leaves the gold tab selected.
 */
package com.abc.toutiao.main.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.abc.toutiao.R;
import com.example.feng.core.base.activitys.ToolbarActivity;
import com.example.feng.ui.weight.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class WalletActivity extends ToolbarActivity {
    @BindView(R.id.tab_mine_wallet)
    TabLayout mTab;
    @BindView(R.id.vp_mine_wallet)
    ViewPager mViewPager;
    private int type;
    private double balance;
    private double gold;
    private double balanceHistory;
    private double goldHistory;

    @Override
    public Object getLayout() {
        return R.layout.activity_mine_wallet;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", -1);
        gold = intent.getDoubleExtra("gold", 0.0);
        goldHistory = intent.getDoubleExtra("goldHistory", 0.0);
        balance = intent.getDoubleExtra("balance", 0.0);
        balanceHistory = intent.getDoubleExtra("balanceHistory", 0.0);
        setTitle(getString(R.string.mine_wallet));
        setupViewPager();
    }

    private void setupViewPager() {
        // Titles are matched to fragments by position, so this order must stay the same as the
        // order of the fragments added below.
        List<String> titles = new ArrayList<>();
        titles.add("金币");
        titles.add("零钱");
        List<Fragment> fragments = new ArrayList<>();
        // 213: gold coins, 214: balance
        fragments.add(GoldFragment.newInstance(213, gold, goldHistory));
        fragments.add(GoldFragment.newInstance(214, balance, balanceHistory));
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitles(titles);
        mViewPager.setAdapter(pagerAdapter);
        mTab.setupWithViewPager(mViewPager);
        if (type == 214) {
            // Index 1 is the balance fragment added second. Passing false jumps straight to it
            // without a scroll animation.
            mViewPager.setCurrentItem(1, false);
        }
    }
}
