/*
 * Covers the settings screen as the main screen's mine tab opens it. The first test checks the
 * version and cache display, cache clearing, the password and agreement links, the font size
 * dialog and logout. The helpers share one pattern: every tap is followed by idling the main
 * looper, and a screen that another screen started is picked up from nextActivity and started by
 * hand. The night-mode test follows the settings screen as it reopens itself and then a new main.
 * It then checks that logging out there still ends on the news tab after main is recreated.
 */
package com.abc.toutiao.main.mine.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.widget.TextView;

import com.abc.toutiao.AppTest;
import com.abc.toutiao.MainActivity;
import com.abc.toutiao.R;
import com.abc.toutiao.main.mine.MineHtmlActivity;
import com.example.feng.core.utils.storage.TokenUtil;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends AppTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps a view, then runs what the tap posted (butterknife re-enables taps there). */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Runs every task queued on the main looper. Without it, a second tap on the same screen
        // could be dropped, and checks made right after the tap would see the state from before
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The settings screen as the mine tab of main opens it. */
    private static SettingActivity fromMine(MainActivity main) throws ReflectiveOperationException {
        click(main, R.id.tv_main_mine);
        // The settings icon is tapped only after the loaded mine tab shows RD1001. Later, that
        // same text going missing is what proves the logout.
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("RD1001"));
        click(main, R.id.iv_mine_setting);
        // The tap only records the started intent; start builds the SettingActivity from it so the
        // test holds the instance.
        return start(SettingActivity.class, nextActivity(main));
    }

    @Test
    public void settingsEntriesAndLogoutBackToTheNewsTab() throws Exception {
        login();
        MainActivity main = start(MainActivity.class);
        // Waits until mineAgreement has been stored, so main's startup work is done before the
        // cache is filled and measured.
        waitFor(() -> !TokenUtil.getString("mineAgreement").isEmpty());
        // Writes 2048 zero bytes into the cache directory so there is something to clear. Only the
        // KB suffix is checked because other cached files also count, and clearing must bring the
        // display to exactly 0B.
        try (FileOutputStream out = new FileOutputStream(new File(main.getCacheDir(), "page.tmp"))) {
            out.write(new byte[2048]);
        }
        SettingActivity settings = fromMine(main);
        assertEquals("1.0", text(settings, R.id.tv_setting_version));
        assertTrue(text(settings, R.id.tv_setting_cache).endsWith("KB"));
        click(settings, R.id.rl_setting_cache);
        assertEquals("0B", text(settings, R.id.tv_setting_cache));

        click(settings, R.id.tv_setting_change_pwd);
        // Only the class of the started intent is checked; the password screen itself is never
        // started here.
        assertEquals(ChangePwdActivity.class.getName(), nextActivity(settings).getComponent().getClassName());
        click(settings, R.id.tv_setting_agreement);
        Intent agreement = nextActivity(settings);
        assertEquals(MineHtmlActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("https://s.app-server.example/pages/agreement.html", agreement.getStringExtra("link"));

        click(settings, R.id.tv_setting_font_size);
        Dialog font = ShadowDialog.getLatestDialog();
        font.findViewById(R.id.tv_dialog_font_big).performClick();
        font.findViewById(R.id.tv_dialog_font_sure).performClick();
        // Choosing the big option and then confirming must store a font size of 24.
        assertEquals(24, TokenUtil.getFontSize());

        click(settings, R.id.tv_setting_exit_login);
        // Logout must finish the settings screen, empty the token and send main back to the news
        // tab, where 推荐 shows and the member text is gone.
        assertTrue(settings.isFinishing());
        assertEquals("", TokenUtil.getToken());
        String shown = texts(main.getWindow().getDecorView());
        assertTrue(shown.contains("推荐"));
        assertFalse(shown.contains("RD1001"));
    }

    @Test
    public void nightModeToggleReturnsToMainOnItsMineTab() throws Exception {
        login();
        MainActivity main = start(MainActivity.class);
        SettingActivity settings = fromMine(main);
        click(settings, R.id.tv_setting_night);
        // The choice is saved under themeTag, and the default night mode of the whole process
        // changes as well.
        assertTrue(TokenUtil.getBoolean("themeTag"));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // the screen reopens itself in the new theme, then back goes to a new main
        SettingActivity again = start(SettingActivity.class, nextActivity(settings));
        click(again, R.id.iv_toolbar_back);
        // Back on the reopened settings screen finishes the original main and starts a new one
        // carrying a type extra of 222.
        assertTrue(main.isFinishing());
        Intent next = nextActivity(again);
        assertEquals(222, next.getIntExtra("type", 0));
        // The controller is kept so that this main can be recreated later, the way the framework
        // does once the night mode changes back.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity newMain = controller.get();
        waitFor(() -> texts(newMain.getWindow().getDecorView()).contains("RD1001"));

        // logout there opens the news tab, whose channels load before the framework applies day mode by recreating main
        click(fromMine(newMain), R.id.tv_setting_exit_login);
        waitFor(() -> texts(newMain.getWindow().getDecorView()).contains("推荐"));
        // recreate swaps in a new activity under the same controller. That new main must start
        // nothing else and must settle on the news tab without the member text.
        View shown = controller.recreate().get().getWindow().getDecorView();
        assertNull(nextActivity(controller.get()));
        waitFor(() -> texts(shown).contains("推荐"));
        assertFalse(texts(shown).contains("RD1001"));
    }
}
