/*
 * Shows the app-sharing screen: it lays out a touch-locked reward list that scrolls itself one row
 * every two seconds, and fetches share info (image URL, QR URL, invite code, coin amount) and the
 * reward lines from the server. The two WeChat buttons store a target scene in shareScene and then
 * load the share image as a bitmap. When the bitmap arrives, shareImage builds a WeChat image
 * message and sends it for that scene. The QR button passes qrUrl to QrCodeDialog and the copy
 * button puts inviteCode on the clipboard. Until the share info request succeeds, qrUrl,
 * inviteCode and shareImageUrl are null.
 */
package com.abc.toutiao.main.mine.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.abc.toutiao.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.feng.core.config.AppGlobals;
import com.example.feng.core.callback.SuccessCallback;
import com.example.feng.core.net.HttpRequest;
import com.example.feng.core.base.activitys.ToolbarActivity;
import com.example.feng.core.utils.handler.CountdownHandler;
import com.example.feng.core.utils.handler.HandlerCallback;
import com.example.feng.core.utils.common.Logger;
import com.example.feng.core.utils.common.ToastUtils;
import com.example.feng.core.utils.image.ImageLoader;
import com.abc.toutiao.wechat.WeChatShare;
import com.abc.toutiao.wechat.BitmapUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

/**
 * 分享APP的界面
 */
public class MineShareActivity extends ToolbarActivity {
    @BindView(R.id.tv_mine_share_invitation_code)
    TextView mTvInviteCode;
    @BindView(R.id.tv_mine_share_gold)
    TextView mTvGold;
    @BindView(R.id.vp_mine_share)
    RecyclerView mRecyclerView;
    /**
     * Drives the auto-scroll loop; each message it handles posts the next one.
     */
    private CountdownHandler scrollHandler;
    private MineShareAdapter adapter;
    private ShareRewardList rewardList;
    private String qrUrl;
    private String shareImageUrl;
    private String inviteCode;
    /**
     * Set to 121 (chat) or 122 (timeline) by the buttons before the image loads; shareImage reads
     * it only once the bitmap arrives, so the button tapped last decides the scene.
     */
    private int shareScene;
    /**
     * Row the auto-scroll aims at: the layout listener resets it to the last visible row, and each
     * handler tick adds one.
     */
    private int lastPosition = 0;

    @Override
    public Object getLayout() {
        return R.layout.activity_mine_share;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        setTitle(getString(R.string.mine_share_app));
        // The views are set up and the scroll loop is started before the share info request; the
        // two network requests run independently of each other.
        initViews();
        loadShareInfo();
    }

    private void loadShareInfo() {
        // Only a success callback is set, and the default loader is shown while the request runs;
        // on success the share fields are filled from the response's "data" object.
        HttpRequest.create()
                .setUrl("/api/app/shareUrl")
                .withDefaultLoader(this)
                .enableLoading()
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject data = JSON.parseObject(response).getJSONObject("data");
                        shareImageUrl = data.getString("shareImg");
                        String coin = data.getString("coin");
                        qrUrl = data.getString("qrUrl");
                        inviteCode = data.getString("icode");
                        // Example: a coin value of "100" gives 成功邀请一个用户立赚100金币.
                        mTvGold.setText("成功邀请一个用户立赚" + coin + "金币");
                        mTvInviteCode.setText(inviteCode);
                    }
                })
                .build()
                .get();

    }

    @OnClick(R.id.tv_mine_share_we_chat)
    void onClickWeChat() {
        // The share type is recorded in the global config before sharing; in shareImage, scene 121
        // maps to WXSceneSession.
        AppGlobals.getConfig().setWeChatShareType("weChatShareApp");
        shareScene = 121;
        loadShareImage();
    }

    @OnClick(R.id.tv_mine_share_we_chat_circle)
    void onClickWeChatCircle() {
        // Scene 122 maps to WXSceneTimeline in shareImage.
        AppGlobals.getConfig().setWeChatShareType("weChatCircleShareApp");
        shareScene = 122;
        loadShareImage();
    }

    @OnClick(R.id.tv_mine_share_qr_code)
    void onClickQrCode() {
        // If share info has not loaded yet, qrUrl is null and show() only toasts an error.
        QrCodeDialog
                .create(this)
                .setQrCodeUrl(qrUrl)
                .show();
    }

    @OnClick(R.id.tv_mine_share_copy_code)
    void onClickCopyCode() {
        copyInviteCode();
    }

    /**
     * One shared target receives every requested bitmap and passes the loaded image straight to
     * shareImage.
     */
    private SimpleTarget bitmapTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
            shareImage(resource);
        }
    };

    /**
     * Loading is asynchronous, so the share uses whatever value shareScene holds when the bitmap
     * is ready.
     */
    private void loadShareImage() {
        ImageLoader.with(this)
                .asBitmap()
                .load(shareImageUrl)
                .into(bitmapTarget);

    }

    private void copyInviteCode() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip text is inviteCode, which is null until share info has loaded.
        ClipData clipData = ClipData.newPlainText("Label", inviteCode);
        // getSystemService may return null; in that case a failure toast is shown and nothing is
        // copied.
        if (clipboard != null) {
            clipboard.setPrimaryClip(clipData);

            ToastUtils.show(MineShareActivity.this, "已复制到剪切板");
        } else {
            ToastUtils.show(MineShareActivity.this, "复制失败");
        }
    }

    private void shareImage(Bitmap resource) {
        // 初始化一个WXImageObject对象，填充位图
        WXImageObject imgObj = new WXImageObject(resource);

        // 用WXImageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        msg.title = "邀请好友";

        // 设置缩略图
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(resource, 150, 150, true);
        // The 150x150 filtered copy of the image is encoded as JPEG bytes to serve as the message
        // thumbnail.
        msg.thumbData = BitmapUtils.toJpegBytes(thumbBitmap, true);

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // Any other shareScene value, such as the initial 0, returns without sending anything.
        if (shareScene == 121) {
            // 微信好友
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (shareScene == 122) {
            // 微信朋友圈
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            return;
        }
        // With an empty type, the transaction id is just the digits of System.currentTimeMillis().
        req.transaction = buildTransaction("");
        // 调用api接口发送数据到微信
        WeChatShare.getInstance().init(this).getApi().sendReq(req);
    }

    /**
     * Returns type followed by the current time in milliseconds, or the time alone when type is
     * null.
     */
    private String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    private void initViews() {
        // This custom manager sets its own smooth-scroll speed for the timed row-by-row scroll.
        ScrollLinearLayoutManager layoutManager = new ScrollLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        rewardList = new ShareRewardList();
        adapter = new MineShareAdapter(rewardList.items);
        mRecyclerView.setAdapter(adapter);
        // Every touch is consumed so the user cannot drag the list; only the handler moves it.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 禁用触屏操作，使RecyclerView不能滑动
                return true;
            }
        });

        // On each layout pass of the view tree, lastPosition is reset to the last visible row, so
        // the next tick scrolls one row past what is shown.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                lastPosition = layoutManager.findLastVisibleItemPosition();
                Logger.log("最后一个position： " + lastPosition);
            }
        });
        // Each tick adds one to lastPosition, smooth-scrolls to it and posts message 123 again
        // after 2000 ms, which keeps the loop going.
        scrollHandler = new CountdownHandler(this, new HandlerCallback() {
            @Override
            public void handleMessage(Message message) {
                lastPosition++; // 向下移动1行
                mRecyclerView.smoothScrollToPosition(lastPosition);
                scrollHandler.sendEmptyMessageDelayed(123, 2000);
            }
        });
        Logger.log("position: " + lastPosition);
        // Starts the loop at once; a tick that runs before any layout finds lastPosition at 0 and
        // scrolls to position 1.
        scrollHandler.sendEmptyMessage(123);
        loadRewardList();
    }

    /**
     * No loader is shown for this request; old items are cleared first because
     * ShareRewardList.getItems appends to its list instead of replacing it.
     */
    private void loadRewardList() {
        HttpRequest
                .create()
                .setUrl("/api/app/share/reward/list")
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        rewardList.clearItems();
                        // setData stores the raw response; the chained getItems parses it into
                        // rows, and those rows replace the adapter's data.
                        adapter.setNewData(rewardList.setData(response).getItems());
                    }
                })
                .build()
                .get();

    }
}
