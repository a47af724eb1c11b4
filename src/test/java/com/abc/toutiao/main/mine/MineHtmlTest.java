/*
 * Checks the about pages. The mine tab's about entry opens MineHtmlActivity on the server's page,
 * once the app has stored the mineAbout value. AboutActivity and AgreementActivity show their
 * fixed texts.
 */
package com.abc.toutiao.main.mine;

import android.content.Intent;
import android.text.TextUtils;

import com.abc.toutiao.AppTest;
import com.abc.toutiao.MainActivity;
import com.abc.toutiao.R;
import com.abc.toutiao.main.mine.setting.AgreementActivity;
import com.example.feng.core.base.fragments.BaseWebFragment;
import com.example.feng.core.utils.storage.TokenUtil;

import org.junit.Test;



import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineHtmlTest extends AppTest {

    @Test
    public void aboutEntryOfMineTabLoadsTheServersPage() throws ReflectiveOperationException {
        login();
        MainActivity main = start(MainActivity.class);
        // The about entry needs the stored mineAbout address, so the test waits until it is
        // non-empty before tapping.
        waitFor(() -> !TextUtils.isEmpty(TokenUtil.getString("mineAbout")));
        main.findViewById(R.id.tv_main_mine).performClick();
        // The mine tab fragment is tagged 2; tapping about before it exists would find no view.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("2") != null);
        main.findViewById(R.id.tv_mine_about).performClick();

        MineHtmlActivity html = start(MineHtmlActivity.class, nextActivity(main));
        assertTrue(texts(html.getWindow().getDecorView()).startsWith("关于我们\n"));
        BaseWebFragment page = (BaseWebFragment) html.getSupportFragmentManager().findFragmentById(R.id.layout_detail);
        // The WebView in layout_detail must have loaded the about page's address.
        assertEquals("https://s.app-server.example/pages/about.html", shadowOf(page.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void aboutAndAgreementShowTheirTexts() {
        // Started with an empty Intent, since these screens need no extras.
        String about = texts(start(AboutActivity.class, new Intent()).getWindow().getDecorView());
        // The text after the title line starts with four spaces of indent, and a later paragraph
        // starts the same way.
        assertTrue(about, about.startsWith("关于我们\n    "));
        assertTrue(about, about.contains("以用户为核心的新闻阅读类产品"));
        assertTrue(about, about.contains("\n    通过为用户提供"));
        String agreement = texts(start(AgreementActivity.class, new Intent()).getWindow().getDecorView());
        assertTrue(agreement, agreement.startsWith("用户协议\n用户协议用户协议"));
    }
}
