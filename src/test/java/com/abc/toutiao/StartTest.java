/*
 * Checks MainActivity's bottom tabs. The news and video tabs swap their channel labels, and a
 * reader without a token is sent to login from the mine tab. A re-created activity opens on the
 * news tab even when the mine tab was showing.
 */
package com.abc.toutiao;

import android.content.Intent;
import android.view.View;

import com.abc.toutiao.main.sign.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class StartTest extends AppTest {

    @Test
    public void newsTabShowsAndTabsSwitch() {
        MainActivity main = start(MainActivity.class);
        View screen = main.getWindow().getDecorView();
        waitFor(() -> texts(screen).contains("推荐"));
        main.findViewById(R.id.tv_main_video).performClick();
        // Each wait needs the new tab's label to appear and the old one's to go, so a screen that
        // still showed both pages would not pass.
        waitFor(() -> texts(screen).contains("热门") && !texts(screen).contains("推荐"));
        main.findViewById(R.id.tv_main_news).performClick();
        waitFor(() -> texts(screen).contains("推荐") && !texts(screen).contains("热门"));
        // a reader without a token is sent to login, which returns to the mine tab (303)
        main.findViewById(R.id.tv_main_mine).performClick();
        Intent login = nextActivity(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(303, login.getIntExtra("type", 0));
    }

    /** Re-created (say on rotation) on the mine tab: main opens on the news tab, and shows it alone. */
    @Test
    public void recreatedOnMineShowsNewsAlone() {
        // A token is set first so the mine tab opens instead of sending the reader to login, as
        // happens in the test above.
        login();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tv_main_mine).performClick();
        waitFor(() -> texts(main.get().getWindow().getDecorView()).contains("邀请码"));
        // recreate runs a full destroy and create with saved state, as a rotation does.
        main.recreate();
        View screen = main.get().getWindow().getDecorView();
        waitFor(() -> texts(screen).contains("推荐"));
        assertFalse(texts(screen).contains("邀请码"));
    }
}
