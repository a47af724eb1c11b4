/*
 * Exercises the change-password screen against the test server. In the first test a signed-in
 * member changes the password. The member record on the server must then hold the new value, and a
 * fresh login with it must store that member's token again. The second test leaves each field
 * empty in turn and expects a distinct toast each time, with the screen left open.
 */
package com.abc.toutiao.main.mine.setting;

import android.content.Intent;
import android.widget.EditText;

import com.abc.toutiao.AppTest;
import com.abc.toutiao.R;
import com.abc.toutiao.main.mine.OwnMember;
import com.abc.toutiao.main.sign.LoginActivity;
import com.example.feng.core.utils.storage.TokenUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ChangePwdTest extends AppTest {

    private static ChangePwdActivity open() {
        return start(ChangePwdActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChangePwdActivity.class));
    }

    /**
     * Fills the three fields and taps confirm. SettingTest.click also drains the main looper, so
     * whatever the tap posted has run before the caller reads the toast.
     */
    private static void type(ChangePwdActivity screen, String old, String pwd, String again) throws Exception {
        ((EditText) screen.findViewById(R.id.et_change_pwd_old)).setText(old);
        ((EditText) screen.findViewById(R.id.et_change_pwd_new)).setText(pwd);
        ((EditText) screen.findViewById(R.id.et_change_pwd_new_second)).setText(again);
        SettingTest.click(screen, R.id.tv_change_pwd_sure);
    }

    @Test
    public void theServerTakesTheNewPasswordAndLoginWorksWithIt() throws Exception {
        // The old password typed below, 123456, must be this member's current one, or the change
        // would not succeed.
        OwnMember me = new OwnMember().signIn();
        ChangePwdActivity screen = open();
        type(screen, "123456", "abc12345", "abc12345");
        waitFor(screen::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("abc12345", me.member.get("password"));

        // Clearing the token makes the final wait meaningful: it can only pass once this login has
        // stored the member's token again.
        TokenUtil.setToken("");
        LoginActivity login = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_login_name)).setText((String) me.member.get("mobile"));
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("abc12345");
        SettingTest.click(login, R.id.tv_login_sure);
        waitFor(() -> me.member.get("token").equals(TokenUtil.getToken()));
    }

    @Test
    public void emptyFieldsToastInTurn() throws Exception {
        ChangePwdActivity screen = open();
        // Each call leaves one field empty and fills the others validly, so the expected toast
        // shows which check fails: first the old password, then the new one, then the repeat.
        type(screen, "", "abc12345", "abc12345");
        assertEquals("请输入原密码", toast());
        type(screen, "123456", "", "abc12345");
        assertEquals("请输入新密码", toast());
        type(screen, "123456", "abc12345", "");
        assertEquals("请再次输入新密码", toast());
        assertFalse(screen.isFinishing());
    }
}
