/*
 * Drives the profile tab around one member-info request whose reply both updates the views and
 * rewrites the TokenUtil keys that initView reads, so each visit starts from the last server
 * state. Amounts from that reply stay in fields and are forwarded by openWallet; most clicks just
 * start other activities, some with a type extra. An empty invitation code in the reply is handled
 * by logout, which clears the session and opens LoginActivity. WeChat binding chains an auth
 * request into a server post and updates the header when it succeeds.
 */
package com.abc.toutiao.main.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.abc.toutiao.R;
import com.abc.toutiao.wechat.ResultCallback;
import com.abc.toutiao.wechat.WeChatShare;
import com.abc.toutiao.main.mine.collection.CollectionActivity;
import com.abc.toutiao.main.mine.friend.FriendActivity;
import com.abc.toutiao.main.mine.history.HistoryActivity;
import com.abc.toutiao.main.mine.info.MineInfoActivity;
import com.abc.toutiao.main.mine.message.MessageActivity;
import com.abc.toutiao.main.mine.setting.SettingActivity;
import com.abc.toutiao.main.mine.share.MineShareActivity;
import com.abc.toutiao.main.mine.wallet.WalletActivity;
import com.abc.toutiao.main.mine.withdraw.WithdrawActivity;
import com.abc.toutiao.main.sign.LoginActivity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.feng.core.config.AppGlobals;
import com.example.feng.core.net.HttpRequest;
import com.example.feng.core.net.RequestBuilder;
import com.example.feng.core.callback.SuccessCallback;
import com.example.feng.core.base.fragments.OverlayFragment;
import com.example.feng.core.utils.storage.TokenUtil;
import com.example.feng.core.utils.common.Logger;
import com.example.feng.core.utils.common.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;

/**
 * Profile tab. It shows cached binding flags at once, then refreshes account data from the server
 * in initView, onHiddenChanged and onStart.
 */
public class MineFragment extends OverlayFragment {
    // 主页数据
    @BindView(R.id.iv_mine_head)
    CircleImageView mIvHead;
    @BindView(R.id.tv_mine_i_code)
    TextView mTvICode;
    @BindView(R.id.tv_mine_name)
    TextView mTvName;
    @BindView(R.id.tv_mine_gold)
    TextView mTvGold;
    @BindView(R.id.tv_mine_balance)
    TextView mTvBalance;
    @BindView(R.id.tv_mine_read)
    TextView mTvRead;
    @BindView(R.id.tv_mine_we_chat)
    TextView mTvWeChat;
    @BindView(R.id.tv_mine_code)
    TextView mTvEditICode;
    @BindView(R.id.tv_mine_problem)
    TextView mTvReadGuide;

    /**
     * Filled by loadUserInfo: coin counts arrive as integers, balances as the server amount
     * divided by 100, so 1234 becomes 12.34. All four stay 0.00 until a load succeeds, and
     * openWallet forwards whatever they hold.
     */
    private double gold = 0.00;
    private double goldHistory = 0.00;
    private double balance = 0.00;
    private double balanceHistory = 0.00;

    // 关于我们、阅读指南的链接
    private String aboutLink;
    /**
     * Read once in initView, so a link stored later is not picked up until the view is built
     * again.
     */
    private String guideLink;

    @OnClick(R.id.iv_setting)
    void onClickSetting() {
        // The stored theme flag goes to SettingActivity as the type extra; logout resets this flag
        // to false.
        boolean isNight = TokenUtil.getBoolean("themeTag");
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        intent.putExtra("type", isNight);
        startActivity(intent);
    }

    @OnClick(R.id.iv_mine_head)
    void onClickHead() {
        startActivity(new Intent(getActivity(), MineInfoActivity.class));
    }

    @OnClick(R.id.tv_mine_gold)
    void onClickGold() {
        // The gold entry and the wallet entry both open WalletActivity with 213; the balance entry
        // uses 214.
        openWallet(213);
    }

    @OnClick(R.id.tv_mine_balance)
    void onClickBalance() {
        openWallet(214);
    }

    @OnClick(R.id.tv_mine_withdraw)
    void onClickWithdraw() {
        startActivity(new Intent(getActivity(), WithdrawActivity.class));
    }

    @OnClick(R.id.tv_mine_invitation)
    void onClickInvitation() {
        startActivity(new Intent(getActivity(), MineShareActivity.class));
    }

    @OnClick(R.id.tv_mine_wallet)
    void onClickWallet() {
        openWallet(213);
    }

    @OnClick(R.id.tv_mine_we_chat)
    void onClickWeChat() {
        bindWeChat();
    }

    @OnClick(R.id.tv_mine_code)
    void onClickInvitationCode() {
        startActivity(new Intent(getActivity(), InvitationCodeActivity.class));
    }

    @OnClick(R.id.tv_mine_message)
    void onClickMessage() {
        Intent intent = new Intent(getActivity(), MessageActivity.class);
        // The message and service-public entries share MessageActivity and differ only in the type
        // extra, 216 or 217.
        intent.putExtra("type", 216);
        startActivity(intent);
    }

    @OnClick(R.id.tv_mine_service_public)
    void onClickServicePublic() {
        Intent intent = new Intent(getActivity(), MessageActivity.class);
        intent.putExtra("type", 217);
        startActivity(intent);
    }

    @OnClick(R.id.tv_mine_income)
    void onClickIncome() {
        ToastUtils.show(getContext(), "我的收入");
    }

    @OnClick(R.id.tv_mine_info)
    void onClickInfo() {
    }

    @OnClick(R.id.tv_mine_friend)
    void onClickFriend() {
        startActivity(new Intent(getActivity(), FriendActivity.class));
    }

    @OnClick(R.id.tv_mine_collection)
    void onClickCollection() {
        startActivity(new Intent(getActivity(), CollectionActivity.class));
    }

    @OnClick(R.id.tv_mine_history)
    void onClickHistory() {
        startActivity(new Intent(getActivity(), HistoryActivity.class));
    }

    @OnClick(R.id.tv_mine_problem)
    void onClickProblem() {
        openHtmlPage(guideLink, getString(R.string.mine_problem));
    }

    @OnClick(R.id.tv_mine_about)
    void onClickAbout() {
        openHtmlPage(aboutLink, getString(R.string.mine_about));
    }

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        // Cached flags set the entries' visibility at once, before the server reply, which later
        // overwrites both the views and the cache.
        int isBindWeChat = TokenUtil.getInt("isBindWeChat");
        int isBindInvitationCode = TokenUtil.getInt("isBindInvitationCode");
        int isReadGuide = TokenUtil.getInt("isReadGuide");
        updateBindingVisibility(isBindWeChat, isBindInvitationCode, isReadGuide);
        aboutLink = TokenUtil.getString("mineAbout");
        guideLink = TokenUtil.getString("mineGuide");
        // Only this first load shows the loading view. Later reloads from onHiddenChanged and onStart pass false.
        loadUserInfo(true);
        updateReadTime();
    }

    private void loadUserInfo(boolean isShowLoading) {
        RequestBuilder builder = HttpRequest.create();
        // This is the only difference between the two modes; showLoader is called on both paths.
        if (isShowLoading) {
            builder.withDefaultLoader(getContext());
        }
        // 获取我的信息
        builder.setUrl("api/app/member/info")
                .showLoader()
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The reply must contain data.info; both levels are read without checks.
                        JSONObject parsed = JSON.parseObject(result);
                        JSONObject data = parsed.getJSONObject("data");
                        JSONObject info = data.getJSONObject("info");
                        String icode = info.getString("icode");
                        // A missing or empty invitation code logs the user out and leaves the
                        // views and cached flags untouched.
                        if (TextUtils.isEmpty(icode)) {
                            logout();
                            return;
                        }
                        String id = info.getString("id");
                        String mobile = info.getString("mobile");
                        String password = info.getString("password");
                        String nickname = info.getString("nickname");
                        String headImgUrl = info.getString("headimgurl");
                        String country = info.getString("country");
                        String province = info.getString("province");
                        String city = info.getString("city");
                        String status = info.getString("status");
                        String pupilTotal = info.getString("pupil_total");
                        String createTime = info.getString("create_time");
                        String modifyTime = info.getString("modify_time");
                        // getInteger values are unboxed into int, so each of these numeric keys
                        // must be present in info.
                        int balanceAmount = info.getInteger("balance_amount");
                        int balanceHistoryAmount = info.getInteger("balance_history_amount");
                        gold = info.getInteger("coin_amount");
                        goldHistory = info.getInteger("coin_history_amount");
                        int isBindWeChat = info.getInteger("is_bind_wechat");
                        int isBindParent = info.getInteger("is_bind_parent");
                        int isCompleteNewbieTask = info.getInteger("is_complete_newbie_task");

                        // 金额以分为单位
                        balance = balanceAmount / 100.0;
                        balanceHistory = balanceHistoryAmount / 100.0;

                        // Writing the flags back lets the next initView show the right entries
                        // before its own request returns.
                        TokenUtil.putInt("isBindWeChat", isBindWeChat);
                        TokenUtil.putInt("isBindInvitationCode", isBindParent);
                        TokenUtil.putInt("isReadGuide", isCompleteNewbieTask);

                        updateBindingVisibility(isBindWeChat, isBindParent, isCompleteNewbieTask);

                        // Both values are doubles, so a balance_amount of 1200 prints as 12.0 and
                        // 150 coins as 150.0.
                        mTvBalance.setText(String.valueOf(balance));
                        mTvGold.setText(String.valueOf(gold));
                        loadImage(headImgUrl, mIvHead, R.mipmap.icon_logo_round);
                        mTvName.setText(nickname);
                        mTvICode.setText("邀请码：" + icode);
                    }
                })
                .build().get();
    }

    /**
     * Clears login state and token, restores the day theme and font size type 16, then closes the
     * host activity and opens LoginActivity.
     */
    private void logout() {
        TokenUtil.setLoginState(false);
        TokenUtil.setToken("");
        TokenUtil.putBoolean("themeTag", false);
        TokenUtil.putInt("fontSizeType", 16);
        // The flag was just set to false, so this always applies MODE_NIGHT_NO.
        AppCompatDelegate.setDefaultNightMode(TokenUtil.getBoolean("themeTag") ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        // Once detached there is no activity to finish or start from, so the screen switch is
        // skipped while the stored state is still reset.
        if (getActivity() != null) {
            getActivity().finish();
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    /**
     * Title and link go to MineHtmlActivity as extras; the link is whatever initView read from the
     * cache.
     */
    private void openHtmlPage(String link, String title) {
        Intent intent = new Intent(getActivity(), MineHtmlActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("link", link);
        startActivity(intent);
    }

    /**
     * The current amounts travel as extras, so WalletActivity sees the values of the last
     * successful loadUserInfo.
     */
    private void openWallet(int type) {
        Intent intent = new Intent(getActivity(), WalletActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("gold", gold);
        intent.putExtra("balance", balance);
        intent.putExtra("goldHistory", goldHistory);
        intent.putExtra("balanceHistory", balanceHistory);
        startActivity(intent);
    }

    // 绑定微信
    private void bindWeChat() {
        Logger.log("开始绑定");
        WeChatShare.getInstance().init(getActivity()).setCallback(new ResultCallback() {
            @Override
            public void onResult(String res) {
                JSONObject response = JSON.parseObject(res);
                String openId = response.getString("openid");
                String nickname = response.getString("nickname");
                String sex = response.getString("sex");
                String language = response.getString("language");
                String city = response.getString("city");
                String province = response.getString("province");
                String country = response.getString("country");
                String headImgUrl = response.getString("headimgurl");
                String unionId = response.getString("unionid");
                // 绑定微信
                HttpRequest.create().setUrl("/api/app/member/wechatbinding")
                        .addParam("openid", openId)
                        .addParam("unionid", unionId)
                        .addParam("sex", sex)
                        .addParam("country", country)
                        .addParam("province", province)
                        .addParam("city", city)
                        .addParam("nickname", nickname)
                        .addParam("headimgurl", headImgUrl)
                        .withDefaultLoader(getContext())
                        .showLoader()
                        .setSuccessCallback(new SuccessCallback() {
                            // nickname and headImgUrl here are the WeChat values captured from the
                            // auth result, not from the server reply.
                            @Override
                            public void onSuccess(String result) {
                                mTvWeChat.setVisibility(View.GONE);
                                mTvName.setText(nickname);
                                loadImage(headImgUrl, mIvHead, R.mipmap.icon_logo_round);
                                ToastUtils.show(getContext(), "绑定成功");
                            }
                        })
                        .build().post();
            }
        }).sendAuthRequest();
    }

    /**
     * Fires when the fragment is shown or hidden within its activity; only the shown case
     * refreshes read time, turns off the global auto refresh and reloads account data without the
     * loader.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.log("个人中心可见 onHiddenChanged： " + hidden);
        if (!hidden) {
            updateReadTime();
            AppGlobals.getConfig().setAutoRefresh(false);
            loadUserInfo(false);
        }
    }

    @Override
    public void onStart() {
        // Reloads quietly on every start and also turns off auto refresh; unlike the hidden-change
        // path it does not update read time.
        super.onStart();
        Logger.log("个人中心可见 onStart");
        AppGlobals.getConfig().setAutoRefresh(false);
        loadUserInfo(false);
    }

    private void updateReadTime() {
        // readTime is treated as milliseconds and divided by DateUtils.MINUTE_IN_MILLIS; the 1.0
        // factor makes the division floating-point, so 90000 gives 1.5, shown as 1.50, instead of
        // truncating to 1.
        double total = TokenUtil.getLong("readTime") * 1.0 / DateUtils.MINUTE_IN_MILLIS;
        mTvRead.setText(new DecimalFormat("0.00").format(total));
    }

    /**
     * Each entry is handled on its own: value 2 hides it and any other value shows it.
     */
    private void updateBindingVisibility(int isBindWeChat, int isBindInvitationCode, int isReadGuide) {
        if (2 == isBindWeChat) {
            mTvWeChat.setVisibility(View.GONE);
        } else {
            mTvWeChat.setVisibility(View.VISIBLE);
        }
        if (2 == isBindInvitationCode) {
            mTvEditICode.setVisibility(View.GONE);
        } else {
            mTvEditICode.setVisibility(View.VISIBLE);
        }
        if (2 == isReadGuide) {
            mTvReadGuide.setVisibility(View.GONE);
        } else {
            mTvReadGuide.setVisibility(View.VISIBLE);
        }
    }
}
