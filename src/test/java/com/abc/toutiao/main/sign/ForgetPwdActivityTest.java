/*
 * Drives the screen shared by registration and password reset. smsCode goes through the captcha
 * dialog and reads the captcha and SMS codes that the test server keeps in its state; submit fills
 * the form and taps confirm. One test registers a fresh number from the login screen and checks
 * that the stored token is that member's. It then resets the password and checks the server
 * record. The other test feeds invalid forms and expects a toast each time, with no loader dialog.
 * It also checks that an empty captcha keeps the dialog open and leaves the number unverified.
 */
package com.abc.toutiao.main.sign;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.abc.toutiao.AppTest;
import com.abc.toutiao.MainActivity;
import com.abc.toutiao.R;
import com.abc.toutiao.main.mine.MemberKit;
import com.example.feng.core.utils.storage.TokenUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static com.abc.toutiao.main.mine.MemberKit.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ForgetPwdActivityTest extends AppTest {

    @SuppressWarnings("unchecked")
    private static String code(String kind, String key) {
        synchronized (server.StandInServer.class) {
            return (String) ((Map<String, Object>) MemberKit.state().get(kind)).get(key);
        }
    }

    /** The captcha dialog for phone: the image loads and refreshes, the right captcha sends the SMS. */
    private static String smsCode(ForgetPwdActivity screen, String phone, String action) {
        ((EditText) screen.findViewById(R.id.et_forget_mobile)).setText(phone);
        tap(screen.findViewById(R.id.tv_forget_sign_code));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView image = dialog.findViewById(R.id.iv_dialog_sign_code);
        // The image loads asynchronously. After a tap on it, a different drawable instance proves
        // that it reloaded.
        waitFor(() -> image.getDrawable() != null);
        Drawable first = image.getDrawable();
        tap(image);
        waitFor(() -> image.getDrawable() != first);
        ((EditText) dialog.findViewById(R.id.et_dialog_sign_code)).setText(code("captcha", action));
        tap(dialog.findViewById(R.id.tv_dialog_sign_code_sure));
        // The dialog closes once the send has succeeded, and only then does the server state hold
        // an SMS code for the phone.
        waitFor(() -> !dialog.isShowing());
        return code("sms", phone);
    }

    private static void submit(ForgetPwdActivity screen, String phone, String code, String password, String again) {
        ((EditText) screen.findViewById(R.id.et_forget_mobile)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_forget_code)).setText(code);
        ((EditText) screen.findViewById(R.id.et_forget_pwd)).setText(password);
        ((EditText) screen.findViewById(R.id.et_forget_pwd_sure)).setText(again);
        tap(screen.findViewById(R.id.tv_forget_sure));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void registerThenResetPassword() {
        // Appends the last eight digits of the clock to 137, always giving 11 digits. For example,
        // a clock ending in 12345678 gives 13712345678, a number earlier runs are unlikely to have
        // used.
        String phone = String.format("137%08d", System.currentTimeMillis() % 100000000);
        LoginActivity login = start(LoginActivity.class);
        tap(login.findViewById(R.id.tv_login_register));
        ForgetPwdActivity register = start(ForgetPwdActivity.class, nextActivity(login));
        submit(register, phone, smsCode(register, phone, "reg"), "abc123", "abc123");
        waitFor(register::isFinishing);
        assertEquals("注册成功", toast());
        // A completed registration finishes the screen and starts MainActivity.
        assertEquals(MainActivity.class.getName(), nextActivity(register).getComponent().getClassName());
        Map<String, Object> member = null;
        // Keeps the last member with this mobile. If none matches, member stays null and the next
        // assertion throws.
        for (Object m : (List<?>) MemberKit.state().get("members")) {
            member = phone.equals(((Map<?, ?>) m).get("mobile")) ? (Map<String, Object>) m : member;
        }
        assertEquals(member.get("token"), TokenUtil.getToken());

        // The login screen from the start is still the one in use, and the reset form is reached
        // through its forget link.
        tap(login.findViewById(R.id.tv_login_forget));
        ForgetPwdActivity reset = start(ForgetPwdActivity.class, nextActivity(login));
        submit(reset, phone, smsCode(reset, phone, "fotpwd"), "xyz789", "xyz789");
        waitFor(reset::isFinishing);
        assertEquals("修改成功", toast());
        // The server's record of the same member must now hold the new password.
        assertEquals("xyz789", MemberKit.get(member, "password"));
    }

    @Test
    public void formChecksToastAndSendNothing() {
        ForgetPwdActivity screen = start(ForgetPwdActivity.class, new Intent().putExtra("type", 210));
        // Each row holds the mobile, code, password, repeat and expected toast. 1390000000 has
        // only ten digits, and abc12 is five characters, below the minimum of six.
        String[][] cases = {{"1390000000", "1", "abc123", "abc123", "请输入正确的手机号"},
                {"13900009999", "", "abc123", "abc123", "请输入验证码"},
                {"13900009999", "1", "abc12", "abc12", "请输入6-20位密码"},
                {"13900009999", "1", "abc123", "abc124", "两次输入的密码不一致"}};
        for (String[] c : cases) {
            submit(screen, c[0], c[1], c[2], c[3]);
            assertEquals(c[4], toast());
        }
        // a request would have shown the loader
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) screen.findViewById(R.id.et_forget_mobile)).setText("1390000000");
        tap(screen.findViewById(R.id.tv_forget_sign_code));
        assertEquals("请输入正确的手机号", toast());
        // The short number is refused before any captcha dialog appears.
        assertNull(ShadowDialog.getLatestDialog());

        // the captcha dialog with no code typed
        ((EditText) screen.findViewById(R.id.et_forget_mobile)).setText("13900009999");
        tap(screen.findViewById(R.id.tv_forget_sign_code));
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.tv_dialog_sign_code_sure));
        assertEquals("请输入验证码", toast());
        assertTrue(dialog.isShowing());
        // The server's verified map has no entry for the number, so the empty captcha sent
        // nothing.
        assertFalse(((Map<?, ?>) MemberKit.state().get("verified")).containsKey("13900009999"));
    }
}
