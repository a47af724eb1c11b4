/*
 * Base screen for an article detail page. It reads the article's id, title, summary, link and
 * image from the launching intent. When an id is present, it asks the server for the current like
 * and collection states and records a history entry. The like and collection icons toggle through
 * add or remove requests, and the cached status ints change only in success callbacks, so icon and
 * field follow the last server answer. Subclasses call requestReward to claim the reading reward
 * and use the getters to reach the article data, while onStart and onStop add each visible session
 * to a stored running total.
 */
package com.abc.toutiao.main.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.abc.toutiao.R;
import com.alibaba.fastjson.JSON;
import com.example.feng.core.base.activitys.BaseActivity;
import com.example.feng.core.net.HttpRequest;
import com.example.feng.core.callback.ErrorCallback;
import com.example.feng.core.callback.SuccessCallback;
import com.example.feng.core.utils.common.Logger;
import com.example.feng.core.utils.storage.TokenUtil;
import com.example.feng.ui.weight.RoundProgressBarWidthNumber;

/**
 * The annotated views are injected by the matching binding class, and every request below posts
 * the article_id captured in initData.
 */
public abstract class BaseHeadlineDetailActivity extends BaseActivity {

    /**
     * 标注第一个字段收藏
     */
    @BindView(R.id.iv_headline_detail_collection)
    ImageView mIvCollection;

    /**
     * 关于点赞的处理
     */
    @BindView(R.id.iv_headline_detail_like)
    ImageView mIvLike;

    /**
     * 阅读进度条
     */
    @BindView(R.id.progressbar_headline_detail)
    RoundProgressBarWidthNumber mRoundProgressbar;

    /**
     * 阅读金币的显示
     */
    @BindView(R.id.iv_headline_detail_read_gif)
    ImageView mIvReadGif;

    /**
     * 阅读数量
     */
    @BindView(R.id.tv_headline_read_count)
    TextView mTvReadCount;

    /**
     * 阅读文件模块的活动容器
     */
    @BindView(R.id.rl_headline_read)
    RelativeLayout mRlRead;

    /**
     * All five come from intent extras in initData and stay null when the launcher omits them;
     * articleId also gates every startup request.
     */
    private String articleId;
    private String articleTitle;
    private String info;
    private String articleLink;
    private String imageUrl;

    // 收藏、点赞状态
    private int collectionStatus = 0;
    /**
     * Both statuses use 1 for set and any other value for unset; they start at 0, so a click
     * before the status reply arrives sends an add request.
     */
    private int likeStatus = 0;

    //关于阅读时间的处理方式
    private long startTime;

    /**
     * The three startup requests run only when an id arrived; they are independent, may finish in
     * any order, and each touches only its own status field or none.
     */
    @Override
    public void initData(Bundle bundle) {
        //从Intent中获取文章信息
        Intent intent = getIntent();
        this.articleId = intent.getStringExtra("idOnly");
        this.articleTitle = intent.getStringExtra("title");
        this.info = intent.getStringExtra("info");
        this.articleLink = intent.getStringExtra("link");
        this.imageUrl = intent.getStringExtra("imageUrl");

        if (!TextUtils.isEmpty(this.articleId)) {
            //判断点赞的状态
            loadLikeStatus();
            //收藏的状态
            loadCollectionStatus();
            //历史记录
            addToHistory();
        }
    }

    @OnClick(R.id.iv_headline_detail_like)
    void onClickLike() {
        // The request is chosen from the cached status, not the icon; the status changes only
        // after the server confirms, so after a failed request the next click repeats the same
        // action.
        if (likeStatus == 1) {
            removeLike();
        } else {
            addLike();
        }
    }

    @OnClick(R.id.iv_headline_detail_collection)
    void onClickCollection() {
        // Same toggle rule as likes: status 1 sends a remove, anything else sends an add.
        if (collectionStatus == 1) {
            removeCollection();
        } else {
            addCollection();
        }
    }

    /**
     * Posts article_id to the reward endpoint; on success it reads data.amount from the JSON body
     * and swaps the animated icon for a "+amount" label, so an amount of 10 shows "+10", while any
     * error hides the whole reading container instead.
     */
    public void requestReward() {
         Logger.log("article_id" + articleId);
        HttpRequest.create().setUrl("/api/app/reward/read")
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String stringBody) {
                        String amount = JSON.parseObject(stringBody)
                                .getJSONObject("data")
                                .getString("amount");
                        mIvReadGif.setVisibility(View.GONE);
                        mTvReadCount.setVisibility(View.VISIBLE);
                        mTvReadCount.setText("+" + amount);
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        mRlRead.setVisibility(View.GONE);
                    }
                })
                .addParam("article_id", articleId)
                .build()
                .post();
    }

    // 添加到历史记录
    private void addToHistory() {
        // No callbacks are set, so a failed history add is neither retried nor reported.
        HttpRequest.create()
                .setUrl("/api/app/article/history/add")
                .addParam("article_id", articleId)
                .addParam("article_title", articleTitle)
                .addParam("article_url", articleLink)
                .addParam("article_img_url", imageUrl)
                .build()
                .post();

    }
    // 加载点赞状态
    private void loadLikeStatus() {
        // Reads data.status from the reply; fastjson's getIntValue yields 0 for a missing key,
        // which leaves the icon unselected and the next click adding.
        HttpRequest.create().setUrl("/api/app/article/like/status")
                .addParam("article_id", articleId)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String stringBody) {
                        likeStatus = JSON.parseObject(stringBody)
                                .getJSONObject("data")
                                .getIntValue("status");
                        if (likeStatus == 1) {
                            mIvLike.setSelected(true);
                        } else {
                            mIvLike.setSelected(false);
                        }
                    }
                })
                .build()
                .post();
    }

    /**
     * Sends title and link along with the id and shows a loader while in flight; only success
     * marks the icon selected and sets the status to 1.
     */
    private void addLike() {
        HttpRequest.create()
                .setUrl("/api/app/article/like/add")
                .addParam("article_id", articleId)
                .addParam("article_title", articleTitle)
                .addParam("article_url", articleLink)
                .withShowLoader(this)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String stringBody) {
                        mIvLike.setSelected(true);
                        likeStatus = 1;
                    }
                })
                .build()
                .post();
    }

    /**
     * Needs only the id; success clears both the icon and the status.
     */
    private void removeLike() {
        HttpRequest.create()
                .setUrl("/api/app/article/like/del")
                .addParam("article_id", articleId)
                .withShowLoader(this)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String stringBody) {
                        mIvLike.setSelected(false);
                        likeStatus = 0;
                    }
                })
                .build()
                .post();
    }

    /**
     * Same flow as loadLikeStatus, driving the collection icon and collectionStatus.
     */
    private void loadCollectionStatus() {
        HttpRequest.create().setUrl("/api/app/article/collection/status")
                .addParam("article_id", articleId)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String stringBody) {
                        collectionStatus = JSON.parseObject(stringBody)
                                .getJSONObject("data")
                                .getIntValue("status");
                        if (collectionStatus == 1) {

                            mIvCollection.setSelected(true);
                        } else {
                            mIvCollection.setSelected(false);
                        }
                    }
                })
                .build()
                .post();
    }


    /**
     * Unlike addLike, this request also sends the image URL.
     */
    private void addCollection() {
        HttpRequest.create().setUrl("/api/app/article/collection/add")
                .addParam("article_id", articleId)
                .addParam("article_title", articleTitle)
                .addParam("article_url", articleLink)
                .addParam("article_img_url",imageUrl)
                .withShowLoader(this)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String stringBody) {
                        mIvCollection.setSelected(true);
                        collectionStatus = 1;
                    }
                })
                .build()
                .post();
    }

    /**
     * Success clears the collection icon and resets the status to 0.
     */
    private void removeCollection() {
        HttpRequest.create().setUrl("/api/app/article/collection/del")
                .addParam("article_id",articleId)
                .withShowLoader(this)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String stringBody) {
                        mIvCollection.setSelected(false);
                        collectionStatus = 0;
                    }
                })
                .build()
                .post();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Reset on every start so time between onStop and the next onStart is not counted.
        startTime = System.currentTimeMillis();
    }

    //用户在这个活动界面逗留的是实践
    @Override
    protected void onStop() {
        super.onStop();
        // Adds this session's length to the stored total: started at 1000 ms, stopped at 61000 ms
        // with 5000 already stored gives 65000.
        TokenUtil.putLong("readTime",
                System.currentTimeMillis() - startTime + TokenUtil.getLong("readTime"));
    }

    /**
     * The getters give the subclass read access to the extras for sharing, the timer check and the
     * web page link.
     */
    public String getArticleId() {
        return articleId;
    }

    public String getArticleLink() {
        return articleLink;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }


}
