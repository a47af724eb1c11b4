/*
 * Article detail screen that hosts the article page in a WebFragmentImpl. For a signed-in user
 * with an article id, it runs a reading timer that fills a round progress bar and claims the
 * reward through the base class. The timer is a chain of delayed messages that stays alive only
 * while the page was touched within the last five seconds, and the web touch listener restarts the
 * chain after it lapses. Toolbar and bottom buttons share the article, open a font-size dialog, or
 * walk back through web history before finishing. A registered htmlStart listener opens a new
 * instance of this screen for each link it receives.
 */
package com.abc.toutiao.main.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.abc.toutiao.R;
import com.abc.toutiao.wechat.ShareDialog;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.feng.core.base.fragments.WebFragmentImpl;
import com.example.feng.core.config.listener.Listener;
import com.example.feng.core.config.listener.ListenerRegistry;
import com.example.feng.core.utils.common.Logger;
import com.example.feng.core.utils.handler.CountdownHandler;
import com.example.feng.core.utils.handler.HandlerCallback;
import com.example.feng.core.utils.image.ImageLoader;
import com.example.feng.core.utils.storage.TokenUtil;
import com.example.feng.ui.dialog.IntListener;

public class HeadlineDetailActivity extends BaseHeadlineDetailActivity {
    @BindView(R.id.iv_toolbar_share)
    ImageView mIvShare;

    private WebFragmentImpl webFragment;
    private CountdownHandler handler;
    private long lastActiveTime;// 最后一次点击的时间和状态
    private boolean touching;// 判断一个开始点击的状态
    /**
     * Counts timer ticks; each tick is 300 ms of active reading, so 100 ticks is 30 seconds.
     */
    private int readProgress = 0;


    @OnClick(R.id.iv_toolbar_back)
    void onClickBack() {
        // Webview 返回上一层  Webview.canGobacK()
        goBack();
    }

    @OnClick(R.id.iv_toolbar_share)
    void onCLickToolbarShare() {
        shareArticle();
    }

    @OnClick(R.id.iv_headline_detail_menu)
    void onClickMenu() {
        // 设置字体的大小
        showMenu();
    }

    @OnClick(R.id.iv_headline_detail_share)
    void onClickShare() {
        // 分享文章的网址
        shareArticle();
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_headline_html_detail;
    }

    /**
     * The base initData must run first because the timer and share checks below read the article
     * id it stores.
     */
    @Override
    public void initData(Bundle bundle) {
        //加载基类活动的初始化
        super.initData(bundle);
        setupWebFragment(bundle);
        // Without a token or an id no timer runs and the reading widget is hidden, so
        // requestReward is never reached.
        if (TokenUtil.hasToken() && !TextUtils.isEmpty(getArticleId())) {
            //阅读时间
            startReadTimer();
        } else {
            mRlRead.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(getArticleId())) {
            mIvShare.setVisibility(View.GONE);
        }
        //注册监听，收到链接时启动一个新的详情界面
        ListenerRegistry.getInstance().register("htmlStart", new Listener<String>() {
            @Override
            public void onEvent(String link) {
                // The new screen gets only a link and no id, so it hides share, skips the timer
                // and makes no status requests.
                Intent intent = new Intent(HeadlineDetailActivity.this, HeadlineDetailActivity.class);
                intent.putExtra("link", link);
                startActivity(intent);
            }
        });
    }

    /**
     * A null bundle means a fresh start, so a new fragment is added for the article link; on
     * recreation the FragmentManager has already restored the fragment, and adding another would
     * stack a second page in layout_detail.
     */
    private void setupWebFragment(Bundle bundle) {
        if (bundle == null) {
            Logger.log("savedInstanceState == null");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            //Fragment  事物的处理方式
            webFragment = WebFragmentImpl.newInstance(getArticleLink());
            transaction.add(R.id.layout_detail, webFragment);
            transaction.commit();
        } else {
            Logger.log("savedInstanceState != null");
            // 重建时取回 FragmentManager 恢复的网页 Fragment
            webFragment = (WebFragmentImpl) getSupportFragmentManager().findFragmentById(R.id.layout_detail);
        }
    }


    /**
     * Must run after setupWebFragment, since it attaches the touch listener to webFragment.
     */
    private void startReadTimer() {
        lastActiveTime = System.currentTimeMillis();
        //开启一个界面 倒计时生命周期监听管理器
        handler = new CountdownHandler(this, new HandlerCallback() {
            // A tick that arrives five or more seconds after the last activity is consumed without
            // rescheduling, which stops the chain until a touch restarts it.
            @Override
            public void handleMessage(Message msg) {
                // 最近一次操作在5秒以内才继续计时
                if (msg.what == 102 && System.currentTimeMillis() - lastActiveTime < 5000) {
                    readProgress++;
                    mRoundProgressbar.setProgress(readProgress);
                    // At tick 100 the reward is claimed and the chain continues; ticks 101 and 102
                    // reschedule, and tick 103 hides the widget and ends the chain about 0.9 s
                    // after the claim.
                    if (readProgress >= 103) {
                        mRlRead.setVisibility(View.GONE);
                    } else {
                        handler.sendEmptyMessageDelayed(102, 300);
                        if (readProgress == 100) {
                            // 领取阅读奖励
                            requestReward();
                        }
                    }
                }
            }
        });
        // 加载阅读动画
        ImageLoader.with(this)
                .asGif()
                .load(R.mipmap.icon_headline_read_gif)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(mIvReadGif);
        // The first tick is posted 300 ms after start; the listener is attached only here, after
        // handler exists, so scrollListener never sees a null handler.
        handler.sendEmptyMessageDelayed(102, 300);
        webFragment.setTouchListener(scrollListener);
    }

    // 监听网页的触摸，计时停止后再次滑动时恢复计时
    private WebFragmentImpl.TouchListener scrollListener = new WebFragmentImpl.TouchListener() {
        @Override
        public void onTouchEvent(MotionEvent ev) {
            // DOWN arms one restart, UP refreshes the activity time, and MOVE either keeps a
            // running chain fresh or restarts a lapsed one.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touching = true;
                    break;
                case MotionEvent.ACTION_UP:
                    lastActiveTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    long now = System.currentTimeMillis();
                    // 计时已停止（没有待处理的计时消息）时才重新开始，避免两条计时同时运行
                    if (!handler.hasMessages(102)) {
                        // touching limits restarts to one per press: a lapsed chain resumes only
                        // on the first move after a new ACTION_DOWN.
                        if (touching) {
                            touching = false;
                            lastActiveTime = now;
                            // 发消息去开始计时器
                            handler.sendEmptyMessageDelayed(102, 300);
                            Logger.log("onScroll ACTION_MOVE" + " 发送msg");
                        }
                    } else {
                        // While a tick is pending, movement only counts as activity and keeps the
                        // next tick from lapsing.
                        lastActiveTime = now;
                    }
                    break;
            }

        }
    };

    /**
     * 分享文章
     */
    private void shareArticle() {
        // Sharing is offered only when an article id exists; the description is sent empty.
        if (getArticleId() != null) {
            //采用一种链式调用的方式
            ShareDialog.create(this)
                    .setLink(getArticleLink())
                    .setImageUrl(getImageUrl())
                    .setTitle(getArticleTitle())
                    .setDescription("")
                    .show();
        }
    }

    /**
     * The size chosen in the dialog is applied to the whole page, and only when the fragment
     * exists.
     */
    private void showMenu() {
        FontSizeDialog.newInstance( this)
                .setListener(new IntListener() {
                    @Override
                    public void onSelected(int value) {
                        if (webFragment != null) {
                            // 设置整个页面的字体大小
                            webFragment.setTextSize(value);
                        }
                    }
                })
                .show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(tag, "onKeyDown: 执行了");
        // Back is consumed here so web history is walked first; the activity finishes only at the
        // first page.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //这是处理返回键的事件
            goBack();
            return true;//执行消费事件，不让父类去处理这个事件
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Finishes when there is no WebView or the page has no history to return to.
     */
    private void goBack() {
        if (webFragment.getWebView() != null) {
            if (webFragment.getWebView().canGoBack()) {
                webFragment.getWebView().goBack();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }
    


}
