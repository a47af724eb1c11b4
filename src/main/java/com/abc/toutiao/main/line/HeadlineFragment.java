/*
 * Hosts the channel tabs for one feed type and a ViewPager with one HeadlineChildFragment per
 * channel. initView reads the type from the arguments and, if it is non-empty, requests the
 * channel list, using the video URL for "vedio". The success callback appends each channel's id
 * and name to two parallel lists. It then builds the pages and tab titles from those lists in the
 * same order, so tab i shows page i. Without arguments or a type nothing is loaded.
 */
package com.abc.toutiao.main.line;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.abc.toutiao.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.feng.core.base.fragments.OverlayFragment;
import com.example.feng.core.net.HttpRequest;
import com.example.feng.core.callback.SuccessCallback;
import com.example.feng.core.utils.common.Logger;
import com.example.feng.ui.tab.ScrollTab;
import com.example.feng.ui.weight.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HeadlineFragment extends OverlayFragment {

    @BindView(R.id.tab_headline)
    ScrollTab mTab;

    @BindView(R.id.vp_headline)
    ViewPager mViewPager;

    /**
     * titles and channelIds are parallel lists, so index i of each describes the same channel.
     * Code here only ever appends to them.
     */
    private List<String> titles = new ArrayList<>();
    private List<String> channelIds = new ArrayList<>();

    private String type;


    public static HeadlineFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        HeadlineFragment fragment = new HeadlineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_headline;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        // The type is kept both to pick the channel URL and to pass to each child page.
        type = bundle.getString("type");

        loadChannels();
    }


    private void loadChannels() {
        if (TextUtils.isEmpty(type)) {
            return;
        }

        String mainUrl = "https://s.feed.example/api/g/channel/list";

        if ("vedio".equals(type)) {
            mainUrl = "https://s.feed.example/api/g/vedio/channel/list";
        }

        // withDefaultLoader shows a loading indicator on the activity. No error callback is set,
        // so the tabs are built only on success.
        HttpRequest.create()
                .setUrl(mainUrl)
                .withDefaultLoader(getActivity())
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // A reply without a data array returns here before either list is touched.
                        JSONArray data = JSON.parseObject(response).getJSONArray("data");

                        if (data == null) {
                            return;
                        }

                        int dataLength = data.size();

                        // Each channel adds one id and one title, which keeps the lists aligned.
                        // For example, three channels give pages 0 to 2.
                        for (int i = 0; i < dataLength; i++) {
                            JSONObject channelItem = data.getJSONObject(i);

                            String channelTitle = channelItem.getString("name");
                            Logger.log("title: " + channelTitle);

                            String channelId = channelItem.getString("id");

                            channelIds.add(channelId);
                            titles.add(channelTitle);
                        }

                        setupViewPager();
                    }
                })
                .build()
                .get();
    }


    /**
     * The child fragment manager makes the pages children of this fragment.
     */
    private void setupViewPager() {
        List<Fragment> fragments = new ArrayList<>();

        for (int i = 0; i < titles.size(); i++) {
            fragments.add(HeadlineChildFragment.newInstance(type, channelIds.get(i)));
        }

        // TabPagerAdapter receives the pages in channel order, which matches the titles handed to
        // the tab next.
        mViewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragments));

        mTab.setTitles(titles);
        mTab.setViewPager(mViewPager);

        // A tab click moves the pager to the page at the same index.
        mTab.setOnTabListener(new ScrollTab.OnTabListener() {
            @Override
            public void onTabClick(int position, View view) {
                mViewPager.setCurrentItem(position);
            }
        });
    }
}
