/*
 * Tests the mine tab against StandInServer's members. mineTab sets a token, waits until the app
 * has stored mineAbout, then opens the tab. The tests check the member fields shown, the screen
 * each entry opens, that an account without an invite code is logged out, and that binding an
 * invite code or WeChat hides its entry. Tests that change a member use new ones from
 * MemberKit.add, so member 1 stays as it was.
 */
package com.abc.toutiao.main.mine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.abc.toutiao.AppTest;
import com.abc.toutiao.MainActivity;
import com.abc.toutiao.R;
import com.abc.toutiao.main.sign.LoginActivity;
import com.abc.toutiao.wxapi.WXEntryActivity;
import com.example.feng.core.utils.storage.TokenUtil;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import static com.abc.toutiao.main.mine.MemberKit.tap;
import static org.junit.Assert.assertEquals;

public class MineTest extends AppTest {

    /** MainActivity with the mine tab open for the reader with token, once the member info has shown. */
    private static MainActivity mineTab(String token) {
        // Set before start, so the activity starts as that reader.
        TokenUtil.setToken(token);
        MainActivity main = start(MainActivity.class);
        waitFor(() -> !TokenUtil.getString("mineAbout").isEmpty());
        main.findViewById(R.id.tv_main_mine).performClick();
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void mineTabShowsMemberAndOpensEntries() {
        MainActivity main = mineTab(READER);
        // The invite code shows only once the member info has arrived, so the reads below see
        // loaded values.
        waitFor(() -> text(main, R.id.tv_mine_i_code).equals("邀请码：RD1001"));
        @SuppressWarnings("unchecked")
        Map<String, Object> m = (Map<String, Object>) ((List<?>) MemberKit.state().get("members")).get(0);
        assertEquals("头条读者", text(main, R.id.tv_mine_name));
        // Coins show as a double: a coin_amount of 100 shows as 100.0.
        assertEquals(String.valueOf((double) (int) MemberKit.get(m, "coin_amount")), text(main, R.id.tv_mine_gold));
        // Balance is kept in hundredths: 1250 shows as 12.5.
        assertEquals(String.valueOf((int) MemberKit.get(m, "balance_amount") / 100.0), text(main, R.id.tv_mine_balance));
        assertEquals("0.00", text(main, R.id.tv_mine_read));

        // Each entry is tapped in turn, and the activity it starts is recorded with its type extra
        // and the link's page, if present.
        int[] entries = {R.id.iv_mine_head, R.id.iv_mine_setting, R.id.ly_mine_gold, R.id.ly_mine_balance,
                R.id.tv_mine_withdraw, R.id.tv_mine_invitation, R.id.tv_mine_code, R.id.tv_mine_message,
                R.id.tv_mine_service_public, R.id.tv_mine_friend, R.id.tv_mine_collection, R.id.tv_mine_history,
                R.id.tv_mine_problem, R.id.tv_mine_about};
        StringBuilder opened = new StringBuilder();
        for (int id : entries) {
            // tap idles the looper after each click, so ButterKnife's debounce lets the next
            // entry's click through.
            tap(main.findViewById(id));
            Intent next = nextActivity(main);
            // The first replaceAll leaves the simple class name, cutting up to the last dot; the
            // second keeps only what follows the link's last slash.
            opened.append(next.getComponent().getShortClassName().replaceAll(".*\\.", ""))
                    .append(next.hasExtra("type") ? " " + next.getExtras().get("type") : "")
                    .append(next.hasExtra("link") ? " " + next.getStringExtra("link").replaceAll(".*/", "") : "")
                    .append('\n');
        }
        // Gold and balance both open WalletActivity, told apart by type 213 and 214; the two html
        // entries differ only by page.
        assertEquals("MineInfoActivity\nSettingActivity false\nWalletActivity 213\nWalletActivity 214\n"
                + "WithdrawActivity\nMineShareActivity\nInvitationCodeActivity\nMessageActivity 216\nMessageActivity 217\n"
                + "FriendActivity\nCollectionActivity\nHistoryActivity\nMineHtmlActivity guide.html\nMineHtmlActivity about.html\n",
                opened.toString());
    }

    @Test
    public void accountWithoutInviteCodeIsLoggedOut() {
        // A font size type is saved first so the test can check that logging out resets the font
        // size to 16.
        TokenUtil.putInt("fontSizeType", 20);
        // token-reader-3 is the server's account without an invite code.
        MainActivity main = mineTab("token-reader-3");
        waitFor(main::isFinishing);
        // Logging out leaves an empty token.
        assertEquals("", TokenUtil.getToken());
        assertEquals(16, TokenUtil.getFontSize());
        assertEquals(LoginActivity.class.getName(), nextActivity(main).getComponent().getClassName());
    }

    @Test
    public void invitationCodeBindsAndHidesEntry() {
        // Two fresh members: teacher gives the code and pupil enters it.
        Map<String, Object> teacher = MemberKit.add();
        Map<String, Object> pupil = MemberKit.add();
        MainActivity main = mineTab((String) pupil.get("token"));
        waitFor(() -> text(main, R.id.tv_mine_i_code).endsWith((String) pupil.get("icode")));
        View entry = main.findViewById(R.id.tv_mine_code);
        assertEquals(View.VISIBLE, entry.getVisibility());
        tap(entry);
        InvitationCodeActivity screen = start(InvitationCodeActivity.class, nextActivity(main));

        // Confirming with an empty field only toasts and keeps the screen open.
        tap(screen.findViewById(R.id.tv_invitation_code));
        assertEquals("请输入邀请码", toast());
        ((EditText) screen.findViewById(R.id.et_invitation_code)).setText((String) teacher.get("icode"));
        tap(screen.findViewById(R.id.tv_invitation_code));
        waitFor(screen::isFinishing);
        // Compared as strings, since the number types on the two sides may differ.
        assertEquals(String.valueOf(teacher.get("id")), String.valueOf(MemberKit.get(pupil, "parent_id")));

        // Leaving the tab and coming back lets the mine tab show the bound member, with the entry
        // hidden.
        main.findViewById(R.id.tv_main_news).performClick();
        main.findViewById(R.id.tv_main_mine).performClick();
        waitFor(() -> entry.getVisibility() == View.GONE);
    }

    @Test
    public void weChatBindingHidesEntryAndShowsName() {
        Map<String, Object> m = MemberKit.add();
        MainActivity main = mineTab((String) m.get("token"));
        waitFor(() -> text(main, R.id.tv_mine_i_code).endsWith((String) m.get("icode")));
        View entry = main.findViewById(R.id.tv_mine_we_chat);
        assertEquals(View.VISIBLE, entry.getVisibility());
        tap(entry);
        // Starting WXEntryActivity with the recorded Intent plays WeChat's reply; the server then
        // stores the openid and the WeChat name shown on the tab.
        start(WXEntryActivity.class, nextActivity(main));
        waitFor(() -> entry.getVisibility() == View.GONE);
        assertEquals("微信读者", text(main, R.id.tv_mine_name));
        assertEquals("wx-openid-reader", MemberKit.get(m, "openid"));
    }
}
