/*
 * Runs the settings screen, whose click handlers cover password change, font size, day/night
 * theme, cache clearing, upgrade check, the agreement page and logout. initData reads the stored
 * theme flag, the agreement link and the caller's theme flag, then fills the version and cache
 * labels. Toggling the theme saves the flag and restarts this screen while forwarding the caller's
 * flag, so goBack can later tell whether the theme really changed and rebuild MainActivity. An
 * upgrade check may start an APK download whose progress arrives as broadcasts to
 * DownloadReceiver, which drives DownloadProgressDialog.
 */
package com.abc.toutiao.main.mine.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.abc.toutiao.MainActivity;
import com.abc.toutiao.R;
import com.abc.toutiao.main.detail.FontSizeDialog;
import com.abc.toutiao.main.mine.MineHtmlActivity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.feng.core.base.activitys.BaseActivity;
import com.example.feng.core.config.AppGlobals;
import com.example.feng.core.config.listener.Listener;
import com.example.feng.core.config.listener.ListenerRegistry;
import com.example.feng.core.net.HttpRequest;
import com.example.feng.core.callback.SuccessCallback;
import com.example.feng.core.utils.common.CacheUtils;
import com.example.feng.core.utils.common.Logger;
import com.example.feng.core.utils.common.ToastUtils;
import com.example.feng.core.utils.storage.TokenUtil;
import com.example.feng.ui.dialog.IntListener;
import com.example.feng.ui.dialog.StringListener;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_toolbar_title)
    TextView mTvTitle;
    @BindView(R.id.tv_setting_version)
    TextView mTvVersion;
    @BindView(R.id.tv_setting_cache)
    TextView mTvCache;

    /**
     * Current theme as stored under "themeTag"; flipped by toggleNightMode and compared with
     * previousNightMode in goBack.
     */
    private boolean nightMode;
    private boolean previousNightMode; // 上个页面是否为夜间模式
    /**
     * Installed version code, set by showVersionName during initData and sent with the upgrade
     * check; stays 0 if the package lookup fails.
     */
    private int versionCode;

    private DownloadReceiver downloadReceiver;
    /**
     * Replaced on every downloadApk call, so DownloadReceiver always updates the most recently
     * shown dialog.
     */
    private DownloadProgressDialog downloadDialog;
    /**
     * Read from storage in initData and passed unchanged as the "link" extra, even when empty.
     */
    private String agreementUrl;

    @OnClick(R.id.iv_toolbar_back)
    void onClickBack() {
        goBack();
    }

    @OnClick(R.id.tv_setting_change_pwd)
    void onClickChangePwd() {
        startActivity(new Intent(this, ChangePwdActivity.class));
    }

    @OnClick(R.id.tv_setting_font_size)
    void onClickFontSize() {
        FontSizeDialog.newInstance(this)
                .setListener(new IntListener() {
                    @Override
                    public void onSelected(int position) {

                    }
                })
                .show();
    }

    @OnClick(R.id.tv_setting_night)
    void onClickNight() {
        toggleNightMode();
    }

    @OnClick(R.id.rl_setting_cache)
    void onClickClearCache() {
        CacheUtils.clearAllCache(this);
        // The size is read again right after clearing, so the label shows what remains.
        refreshCacheSize();
    }

    @OnClick(R.id.rl_setting_version)
    void onClickVersion() {
        checkUpgrade();
    }

    @OnClick(R.id.tv_setting_agreement)
    void onClickAgreement() {
        Intent intent = new Intent(this, MineHtmlActivity.class);
        intent.putExtra("title", getString(R.string.mine_setting_agreement));
        intent.putExtra("link", agreementUrl);
        startActivity(intent);
    }

    @OnClick(R.id.tv_setting_exit_login)
    void onClickExitLogin() {
        logout();
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_mine_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("设置");
        nightMode = TokenUtil.getBoolean("themeTag");
        agreementUrl = TokenUtil.getString("mineAgreement");
        Intent intent = getIntent();
        // Defaults to false when the extra is absent; toggleNightMode forwards this value on
        // restart, so it keeps describing the screen this one was first opened from.
        previousNightMode = intent.getBooleanExtra("type", false);
        Logger.log("上个页面是否为夜间模式: " + previousNightMode);
        Logger.log("shared存储是否为夜间模式" + nightMode);
        showVersionName();
        refreshCacheSize();
    }

    /**
     * 退出登录
     */
    private void logout() {
        // Login state, token, theme flag and font size are reset in storage first; the night-mode
        // call below then reads back the flag just written, so the app falls back to day mode.
        TokenUtil.setLoginState(false);
        TokenUtil.setToken("");
        TokenUtil.putBoolean("themeTag", false);
        TokenUtil.putInt("fontSizeType", 16);
        AppCompatDelegate.setDefaultNightMode(TokenUtil.getBoolean("themeTag")
                ? AppCompatDelegate.MODE_NIGHT_YES
                : AppCompatDelegate.MODE_NIGHT_NO);

        // When a listener is registered under this key, it is sent "openHeadline" before the
        // screen closes.
        Listener listener = ListenerRegistry.getInstance().getListener("mainChangeFragmentType");
        if (listener != null) {
            listener.onEvent("openHeadline");
        }

        AppGlobals.getConfig().setLoggedIn(false);

        finish();
    }

    /**
     *  刷新缓存显示大小
     */
    private void refreshCacheSize() {
        // Any failure while measuring the cache is only printed, and the label keeps its previous
        // text.
        try {
            String cacheSize = CacheUtils.getTotalCacheSize(this);
            mTvCache.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示版本号
     */
    private void showVersionName() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = info.versionName;
            versionCode = info.versionCode;
            mTvVersion.setText(versionName);
            Logger.log("versionCode: " + versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换夜间(日间)模式
     */
    private void toggleNightMode() {
        // Example: a stored false becomes true, is saved, and the default night mode is set to yes
        // before the restart.
        nightMode = !nightMode;
        Logger.log("是否为夜间模式: " + nightMode);
        TokenUtil.putBoolean("themeTag", nightMode);
        refreshTheme();

        AppCompatDelegate.setDefaultNightMode(nightMode
                ? AppCompatDelegate.MODE_NIGHT_YES
                : AppCompatDelegate.MODE_NIGHT_NO);

        // Relaunches this activity so it is rebuilt under the new theme; the zero transition makes
        // the swap look like an in-place change.
        Intent intent = new Intent(this, SettingActivity.class);
        intent.putExtra("type", previousNightMode);
        startActivity(intent);
        finish();
        overridePendingTransition(0,0);
    }

    /**
     * 按保存的标记刷新日夜主题
     */
    private void refreshTheme() {
        AppCompatDelegate.setDefaultNightMode(TokenUtil.getBoolean("themeTag")
                ? AppCompatDelegate.MODE_NIGHT_YES
                : AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back-key press is routed through goBack, so a theme change still reaches MainActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goBack() {
        // Example: opened from a day screen (false) and toggled once to night (true), the values
        // differ, so the theme listener is notified and MainActivity is restarted with "type" 222;
        // toggled twice, both are false again and the screen simply finishes.
        if (previousNightMode != nightMode) {
            Listener listener = ListenerRegistry.getInstance().getListener("themeDarkChange");
            if (listener != null) {
                listener.onEvent("");
            }
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("type", 222);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.close_enter_alpha, R.anim.close_exit_activity);
        } else {
            finish();
        }
    }

    /**
     *  检查版本信息
     */
    private void checkUpgrade() {
        // Sends the installed versionCode as a GET parameter with a loading indicator; on success
        // it reads data.versionCode, is_force_upgrade, url and text.
        HttpRequest.create()
                .setUrl("/api/app/upgrade")
                .addParam("versionCode", versionCode)
                .withDefaultLoader(this)
                .enableLoading()
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        JSONObject data = jsonObject.getJSONObject("data");
                        int newVersionCode = data.getIntValue("versionCode");
                        int forceUpgrade = data.getIntValue("is_force_upgrade");
                        final String url = data.getString("url");
                        String message = data.getString("text");
                        Logger.log("最新版本号： " + newVersionCode);
                        // 强制升级
                        if (forceUpgrade == 2) {
                            downloadApk(url);
                            // 检查是否有新版本
                        } else if (newVersionCode > versionCode) {
                            showUpdateDialog(url, message);
                        } else {
                            ToastUtils.show(SettingActivity.this, "当前已是最新版本");
                        }
                    }
                }).build().get();
    }

    /**
     *  更新对话框
     * @param message 更新提示
     */
    private void showUpdateDialog(final String url, String message) {
        // Only the confirm button invokes this callback, which starts the download with the url
        // captured here.
        VersionUpdateDialog.create(this).setMessage(message)
                .setCallback(new StringListener() {
                    @Override
                    public void onResult(String value) {
                        downloadApk(url);
                    }
                })
                .show();
    }

    /**
     * 下载apk
     */
    private void downloadApk(String url) {
        // An empty or null url does nothing: no dialog, no receiver and no request.
        if (TextUtils.isEmpty(url)) {
            return ;
        }

        // The dialog is shown before the request, so the first progress broadcast already has a
        // bar to update.
        downloadDialog = DownloadProgressDialog.create(this);
        downloadDialog.show();
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcastActionDownload");
        // 只注册一次，onDestroy 注销
        if (downloadReceiver == null) {
            downloadReceiver = new DownloadReceiver();
            registerReceiver(downloadReceiver, filter);
        }
        Logger.log("activity url: " + url);
        // Downloads to a fixed file name; progress is expected back as "broadcastActionDownload"
        // intents.
        HttpRequest.create()
                .setUrl(url)
                .setFileName("闪电头条.apk")
                .build()
                .download();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver exists only if a download was started, so this check avoids unregistering
        // something never registered.
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
    }

    private class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Progress comes in the "count" extra, 0 when missing, and goes straight to the
            // dialog, which closes itself at 100.
            int progress = intent.getIntExtra("count", 0);
            Logger.log("activity progress: " + progress);
            downloadDialog.setProgress(progress);
        }
    }
}
