/*
 * Serves a fixed list of fragments to a ViewPager by index, with optional titles for tab labels.
 */
package com.example.feng.ui.weight;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，标题可选（TabLayout 通过 getPageTitle 读取）
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public TabPagerAdapter(FragmentManager manager, List<Fragment> fragments) {
        super(manager);
        this.fragments = fragments;
    }

    public void setTitles(List<String> titles) {
        // Titles must line up with the fragments index by index, because getPageTitle reads the
        // same position from both.
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With no titles set this returns null, so the pages have no labels.
        return titles == null ? null : titles.get(position);
    }
}
