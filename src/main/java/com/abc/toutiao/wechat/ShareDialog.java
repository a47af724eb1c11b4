/*
 * Share dialog for an article: callers set link, image, title and description through chained
 * setters, then show it. A tap on friends or moments records the scene, starts loading the image
 * URL as a bitmap, and cancels the dialog at once. When the image is ready, imageTarget hands it
 * to shareBitmap, which wraps the link as a web page message with a 150 by 150 thumbnail and sends
 * it through WeChatShare. Copy link puts the link on the clipboard instead. scene is written on
 * click and read later in the asynchronous send, so it must be set before loadImage.
 */
package com.abc.toutiao.wechat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.abc.toutiao.R;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.feng.core.config.AppGlobals;
import com.example.feng.core.utils.common.Logger;
import com.example.feng.core.utils.common.ToastUtils;
import com.example.feng.core.utils.image.ImageLoader;
import com.example.feng.ui.dialog.BaseDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public class ShareDialog extends BaseDialog implements View.OnClickListener {
    // 121 表示微信好友
    // 122 表示发表到朋友圈
    private int scene = 121;
    private String link;
    /**
     * Fallback for copyLink when link is empty.
     */
    private String backupLink;
    private String title;
    private String description;
    private String imageUrl;

    /**
     * Receives the loaded bitmap; nothing is sent unless the load succeeds.
     */
    private SimpleTarget<Bitmap> imageTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
            shareBitmap(resource);
        }
    };

    protected ShareDialog(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * Static factory, since the constructor is protected.
     */
    public static ShareDialog create(AppCompatActivity activity) {
        return new ShareDialog(activity);
    }

    @Override
    public void show() {
        // The four option views on the dialog window get their listeners after the base show, and
        // this dialog handles all of them.
        super.show();
        // 设置这些点击监听事件
        window.findViewById(R.id.tv_dialog_share_we_chat).setOnClickListener(this);
        window.findViewById(R.id.tv_dialog_share_we_chat_circle).setOnClickListener(this);
        window.findViewById(R.id.tv_dialog_share_copy_link).setOnClickListener(this);
        window.findViewById(R.id.tv_dialog_share_cancel).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_share_copy_link:
                // 处理复制链接
                copyLink();
                dialog.cancel();
                break;
            // The two share buttons differ only in scene: 121 targets a friend chat and 122
            // targets moments, as the field comment states.
            case R.id.tv_dialog_share_we_chat:
                AppGlobals.getConfig().setWeChatShareType("weChatShareArticle");
                scene = 121;
                loadImage();
                dialog.cancel();
                break;
            case R.id.tv_dialog_share_we_chat_circle:
                Logger.log(imageUrl);
                AppGlobals.getConfig().setWeChatShareType("weChatShareArticle");
                scene = 122;
                loadImage();
                dialog.cancel();
                break;
            case R.id.tv_dialog_share_cancel:
                // 处理处理点击取消事件
                dialog.cancel();
                break;

        }
    }

    // 处理复制链接事件
    private void copyLink() {
        // Prefers link and falls back to backupLink; with neither set, url keeps its initial
        // value.
        String url = "";
        if (!TextUtils.isEmpty(this.link)) {
            url = this.link;
        } else if (!TextUtils.isEmpty(backupLink)){
            url = backupLink;
        }
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", url);
        // getSystemService may return null, so that case shows the failure toast instead of
        // copying.
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clipData);
            ToastUtils.show(activity, "已复制到剪切板");
        } else {
            ToastUtils.show(activity, "复制失败");
        }
    }

    /**
     * The load is asynchronous, so the bitmap reaches imageTarget after the dialog has already
     * been cancelled.
     */
    private void loadImage() {
        ImageLoader.with(activity).asBitmap()
                .load(imageUrl)
                .into(imageTarget);
    }


    private void shareBitmap(Bitmap bitmap) {
        // A null bitmap ends the share without sending anything.
        if (bitmap == null){
            return;
        }
        Logger.log("bitmap不为null");
        // 网页对象
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = link;
        sendToWeChat(new WXMediaMessage(wxWebpageObject), bitmap);
    }

    private void sendToWeChat(WXMediaMessage message, Bitmap bitmap) {
        message.title = title;
        message.description = description;
        // The thumbnail is scaled to 150 by 150 with filtering, then encoded to JPEG and recycled
        // by toJpegBytes.
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        message.thumbData = BitmapUtils.toJpegBytes(thumbBitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = message;
        // Any scene other than 121 or 122 returns before sending.
        if (scene == 121) {
            // 好友
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (scene == 122) {
            // 朋友圈
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            return;
        }
        // 以时间戳作为事务标识
        req.transaction = createTransaction("");
        // init creates and registers a fresh API object on every share; the result only tells
        // whether the request was handed to WeChat.
        boolean result = WeChatShare.getInstance().init(activity).getApi().sendReq(req);
        Logger.log("微信是否调用成功" + result);
    }

    /**
     * The transaction id is the prefix followed by the current time in milliseconds, or the time
     * alone for a null prefix.
     */
    private String createTransaction(String prefix) {
        return prefix == null ? String.valueOf(System.currentTimeMillis()) : prefix + System.currentTimeMillis();
    }

    /**
     * Each setter returns this so calls can be chained before show.
     */
    public ShareDialog setLink(String link) {
        this.link = link;
        return this;
    }

    public ShareDialog setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public ShareDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareDialog setDescription(String description) {
        this.description = description;
        return this;
    }
}
