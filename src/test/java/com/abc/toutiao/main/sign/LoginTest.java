/*
 * Tests the login screen. It is opened from main's mine tab without a token, its password toggle
 * and agreement link are checked, and a valid login stores READER as the token and returns to the
 * mine tab showing the member's name. Invalid input must toast and send nothing. The last test
 * calls LoginNavigator directly for several login types and records, per type, whether the screen
 * finished, what it started and which events reached mainChangeFragmentType.
 */
package com.abc.toutiao.main.sign;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.abc.toutiao.AppTest;
import com.abc.toutiao.MainActivity;
import com.abc.toutiao.R;
import com.example.feng.core.config.listener.Listener;
import com.example.feng.core.config.listener.ListenerRegistry;
import com.example.feng.core.utils.storage.TokenUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.abc.toutiao.main.mine.MemberKit.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {

    private static void fill(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_login_name)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
        tap(login.findViewById(R.id.tv_login_sure));
    }

    @Test
    public void loginSavesTokenAndOpensMineTab() {
        MainActivity main = start(MainActivity.class);
        // The login screen hands mineAgreement to the agreement page as its link, so that value
        // must already be stored before the comparison below.
        waitFor(() -> !TokenUtil.getString("mineAgreement").isEmpty());
        main.findViewById(R.id.tv_main_mine).performClick();
        LoginActivity login = start(LoginActivity.class, nextActivity(main));

        // The toggle switches the password field to plain text.
        tap(login.findViewById(R.id.iv_login_pwd_change));
        assertTrue(((EditText) login.findViewById(R.id.et_login_pwd)).getTransformationMethod()
                instanceof HideReturnsTransformationMethod);
        tap(login.findViewById(R.id.tv_login_agreement));
        assertEquals(TokenUtil.getString("mineAgreement"), nextActivity(login).getStringExtra("link"));

        fill(login, "13800000001", "123456");
        waitFor(login::isFinishing);
        assertEquals(READER, TokenUtil.getToken());
        // 303: back on the mine tab, which loads the member
        waitFor(() -> main.findViewById(R.id.tv_mine_name) != null
                && "头条读者".contentEquals(((TextView) main.findViewById(R.id.tv_mine_name)).getText()));
    }

    @Test
    public void loginChecksToastAndSendNothing() {
        LoginActivity login = start(LoginActivity.class);
        // Three refusals in turn: a ten-digit phone, a five-character password, and finally valid
        // input with the agreement box unchecked.
        fill(login, "1380000000", "123456");
        assertEquals("请输入正确的手机号", toast());
        fill(login, "13800000001", "12345");
        assertEquals("请输入6-20位密码", toast());
        ((CheckBox) login.findViewById(R.id.cb_login_agreement)).setChecked(false);
        fill(login, "13800000001", "123456");
        assertTrue(toast().startsWith("请勾选同意"));
        // a request would have shown the loader
        assertNull(ShadowDialog.getLatestDialog());
        // The token stays empty, so no login took place.
        assertEquals("", TokenUtil.getToken());
    }

    @Test
    public void navigatorFollowsLoginType() {
        List<Object> events = new ArrayList<>();
        // Records every event sent to mainChangeFragmentType. The list grows across the loop and
        // is never cleared.
        ListenerRegistry.getInstance().register("mainChangeFragmentType", (Listener<Object>) events::add);
        StringBuilder out = new StringBuilder();
        for (int type : new int[]{301, 303, -1}) {
            LoginActivity login = start(LoginActivity.class, new Intent().putExtra("type", type));
            // The navigator is called directly on each fresh login screen. From the expected
            // output: 301 only finishes, 303 finishes and sends openMine, and -1 finishes and
            // starts MainActivity. -1 sends no event of its own, because the list still holds the
            // single openMine entry from 303.
            LoginNavigator.obtain().setLoginType(type).navigateAfterLogin(login);
            Intent next = nextActivity(login);
            out.append(type).append(login.isFinishing() ? " finished " : " open ")
                    .append(next == null ? "-" : next.getComponent().getShortClassName()).append(' ').append(events).append('\n');
        }
        assertEquals("301 finished - []\n303 finished - [openMine]\n-1 finished .MainActivity [openMine]\n", out.toString());
    }
}
