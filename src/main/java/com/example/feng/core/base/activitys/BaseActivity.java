/*
 * Base for activities. onCreate() runs onPreCreate(), sets the content view from getLayout(),
 * tints the status bar, binds ButterKnife views and only then calls initData(), so subclasses can
 * use bound views there. onResume() and onPause() report to MobclickAgent. onDestroy() cancels any
 * Retrofit call stored in AppGlobals under "retrofitCall".
 */
package com.example.feng.core.base.activitys;

import retrofit2.Call;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.feng.core.R;
import com.example.feng.core.config.AppGlobals;
import com.example.feng.core.utils.StatusBarUtils;
import com.example.feng.core.utils.image.ImageLoader;
import com.example.feng.core.utils.common.Logger;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity {
    public String tag = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any content view exists, so overrides cannot find layout views yet.
        onPreCreate();
        // getLayout() may be called twice here. A View return is set directly and an Integer is
        // taken as a layout resource id; anything else, null included, throws.
        if (getLayout() instanceof View) {
            setContentView((View) getLayout());
        } else if (getLayout() instanceof Integer) {
            setContentView((int) getLayout());
        } else {
            throw new NullPointerException("setLayout must be int or View");
        }
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor
                (this, R.color.status_bar_color));
        // Binding must follow setContentView(), because ButterKnife looks the views up in the
        // content that now exists.
        ButterKnife.bind(this);
        initData(savedInstanceState);
    }

    public abstract void initData(Bundle savedInstanceState);

    public void onPreCreate() {

    }

    public abstract Object getLayout();

    public void loadImage(String url, ImageView imageView, int placeholder_img) {
        ImageLoader.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                .placeholder(placeholder_img).dontAnimate().into(imageView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel a retrofit request that is still running
        Call<String> retrofitCall;
        // If another type is stored under "retrofitCall", this assignment throws when the activity is
        // destroyed.
        if ((retrofitCall = AppGlobals.
                get("retrofitCall")) != null && !retrofitCall.isCanceled()) {
            Logger.log("retrofit请求不为空，并且请求没有取消");
            // Only the one stored call is handled, and a request that is already cancelled is left
            // alone.
            retrofitCall.cancel();
        }
    }
}
