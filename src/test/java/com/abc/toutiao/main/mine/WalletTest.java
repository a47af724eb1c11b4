/*
 * Drives the share, wallet, exchange, withdraw and withdraw-record screens under Robolectric and
 * checks both what they show and what they wrote to the StandInServer state. Each test first makes
 * its own member through member(), with gold and balance in fen, and signs it in. It then starts a
 * screen, taps views and waits with waitUntil, which advances the main looper in 50 ms steps until
 * a condition holds. Server rows are made with record() and read back with get() and last(), all
 * under the server class lock. settle() runs after every test and between taps, so pending posts
 * are drained before the next click.
 */
package com.abc.toutiao.main.mine;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.abc.toutiao.AppTest;
import com.abc.toutiao.MainActivity;
import com.abc.toutiao.R;
import com.abc.toutiao.main.mine.share.MineShareActivity;
import com.abc.toutiao.main.mine.wallet.WalletActivity;
import com.abc.toutiao.main.mine.wallet.balance.BalanceActivity;
import com.abc.toutiao.main.mine.wallet.exchange.ExchangeActivity;
import com.abc.toutiao.main.mine.withdraw.WithdrawActivity;
import com.abc.toutiao.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share app, wallet, exchange, withdraw and withdraw records, each for a new member of the stand-in server. */
public class WalletTest extends AppTest {

    // ---- jobs

    @Test
    public void shareApp() {
        // Gold starts at 0, so the 20 gold asserted at the end is the whole share reward.
        Map<String, Object> m = member(0, 0);
        MineShareActivity share = start(MineShareActivity.class);
        RecyclerView rewards = share.findViewById(R.id.vp_mine_share);
        // The invitation code and reward rows arrive from the server after start, so the test
        // waits for them instead of reading them at once.
        waitUntil(() -> m.get("icode").equals(text(share, R.id.tv_mine_share_invitation_code))
                && rewards.getChildCount() > 0);
        assertEquals("成功邀请一个用户立赚300金币", text(share, R.id.tv_mine_share_gold));
        // the reward list moves on by itself
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(((LinearLayoutManager) rewards.getLayoutManager()).findFirstVisibleItemPosition() > 0);

        share.findViewById(R.id.tv_mine_share_qr_code).performClick();
        // A successful share info gives the QR button an AlertDialog; qrCodeWithoutLinkToasts
        // covers the failing case.
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr instanceof AlertDialog && qr.isShowing());
        // Drains posts so the next performClick is taken.
        settle();
        share.findViewById(R.id.tv_mine_share_copy_code).performClick();
        ClipboardManager clip = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(m.get("icode"), clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板", toast());
        settle();

        share.findViewById(R.id.tv_mine_share_we_chat).performClick();
        // A one-element array lets the lambda keep the intent it found.
        Intent[] wx = new Intent[1];
        waitUntil(() -> (wx[0] = nextActivity(share)) != null);
        assertEquals(WXEntryActivity.class.getName(), wx[0].getComponent().getClassName());
        // Robolectric only records started intents, so the captured intent is started by hand; the
        // share is then reported and the reward checked.
        start(WXEntryActivity.class, wx[0]);
        waitUntil(() -> "分享成功".equals(toast()));
        assertEquals(20, get(m, "coin_amount"));
        assertEquals("分享应用给好友", last("coinRecords", m).get("remark"));
    }

    @Test
    public void wallet() {
        // 350 fen is shown as 3.5 on the mine tab (350 / 100).
        Map<String, Object> m = member(5200, 350);
        // The balance tab must show this 1250 fen row as -12.5元, and the gold tab the next row as
        // +300金币.
        record("balanceRecords", m, "2", 1250, "提现");
        record("coinRecords", m, "1", 300, "邀请奖励");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tv_main_mine).performClick();
        waitUntil(() -> "3.5".equals(text(main, R.id.tv_mine_balance)));
        main.findViewById(R.id.ly_mine_balance).performClick();
        WalletActivity wallet = start(WalletActivity.class, nextActivity(main));
        assertEquals(1, ((ViewPager) wallet.findViewById(R.id.vp_mine_wallet)).getCurrentItem());

        // Tabs are found by their fragment's type argument: 214 carries the balance texts asserted
        // below, 213 the gold ones.
        View balance = tab(wallet, 214);
        View gold = tab(wallet, 213);
        waitUntil(() -> texts(balance).contains("-12.5元") && texts(gold).contains("+300金币"));
        // The history totals from member(), 1350 fen and 8600 gold, appear as 13.5 and 8600.0.
        assertTrue(texts(balance).startsWith("当前余额\n3.5\n13.5\n立即提现\n提现\n"));
        assertTrue(texts(gold).startsWith("当前金币\n5200.0\n8600.0\n立即兑换\n邀请奖励\n"));

        balance.findViewById(R.id.tv_gold_next).performClick();
        Intent withdraw = nextActivity(wallet);
        assertEquals(BalanceActivity.class.getName(), withdraw.getComponent().getClassName());
        // The balance is passed on in yuan as the double extra count.
        assertEquals(3.5, withdraw.getDoubleExtra("count", 0), 0);
        settle();
        // A result with code 200 and count 1.5 must change only the balance tab; the gold tab
        // keeps 5200.0.
        shadowOf(wallet).receiveResult(withdraw, 200, new Intent().putExtra("count", 1.5));
        assertEquals("1.5", text(balance, R.id.tv_gold_current));
        assertEquals("5200.0", text(gold, R.id.tv_gold_current));
        // the next withdrawal starts from the returned balance
        balance.findViewById(R.id.tv_gold_next).performClick();
        assertEquals(1.5, nextActivity(wallet).getDoubleExtra("count", 0), 0);
        settle();

        gold.findViewById(R.id.tv_gold_next).performClick();
        Intent exchange = nextActivity(wallet);
        assertEquals(ExchangeActivity.class.getName(), exchange.getComponent().getClassName());
        // The gold tab hands its whole gold count, as a double, to the exchange screen.
        assertEquals(5200.0, exchange.getDoubleExtra("count", 0), 0);
    }

    @Test
    public void exchange() {
        // The count extra matches the server's coin_amount, so the shown and stored gold agree.
        Map<String, Object> m = member(2500, 0);
        ExchangeActivity exchange = start(ExchangeActivity.class, new Intent().putExtra("count", 2500.0));
        RecyclerView grid = exchange.findViewById(R.id.rv_exchange);
        waitUntil(() -> grid.getChildCount() == 6);
        // Six cells load, the first at 1000.0 gold, and the first is selected by default.
        assertEquals("1元\n售价1000.0金币", text(grid.getChildAt(0), R.id.tv_exchange_item));
        assertEquals(0, selected(grid));
        grid.getChildAt(1).performClick();
        waitUntil(() -> selected(grid) == 1);

        // Cell 1 is 2元: 2500 gold minus 2000 leaves 500, and the balance gains 200 fen.
        exchange.findViewById(R.id.tv_exchange_sure).performClick();
        waitUntil(() -> "500.0".equals(text(exchange, R.id.tv_exchange_gold)));
        assertEquals("兑换成功", toast());
        assertEquals(500, get(m, "coin_amount"));
        assertEquals(200, get(m, "balance_amount"));
        assertEquals("兑换2元", last("coinRecords", m).get("remark"));
        assertEquals("兑换2元", last("balanceRecords", m).get("remark"));
        // The screen returns its remaining gold with code 200, the same shape wallet() feeds back.
        assertEquals(200, shadowOf(exchange).getResultCode());
        assertEquals(500.0, shadowOf(exchange).getResultIntent().getDoubleExtra("count", 0), 0);
    }

    @Test
    public void withdraw() {
        Map<String, Object> m = member(0, 700);
        // 700 fen arrives as count 7.0 and is shown unchanged.
        BalanceActivity balance = start(BalanceActivity.class, new Intent().putExtra("count", 7.0));
        assertEquals("7.0", text(balance, R.id.tv_exchange_gold));
        RecyclerView grid = balance.findViewById(R.id.rv_exchange);
        waitUntil(() -> grid.getChildCount() == 6);
        assertEquals(0, selected(grid));
        grid.getChildAt(1).performClick();
        waitUntil(() -> selected(grid) == 1);

        // Cell 1 withdraws 500 fen: 700 minus 500 leaves 200, and the withdrawal row gets status
        // 1.
        balance.findViewById(R.id.tv_exchange_sure).performClick();
        waitUntil(() -> "已发起提现申请".equals(toast()));
        Map<String, Object> w = last("withdrawals", m);
        assertEquals(500, w.get("amount"));
        assertEquals(1, w.get("status"));
        assertEquals(200, get(m, "balance_amount"));
    }

    /**
     * The tall h1000dp screen lets all five rows be laid out as children at once, which getChildAt
     * below relies on.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void withdrawRecordsWithStatusTitles() {
        Map<String, Object> m = member(0, 0);
        // Titles are indexed by status 0 to 4.
        String[] titles = {"提现异常", "申请中", "提现成功", "打款失败", "拒绝打款"};
        for (int status = 0; status < titles.length; status++) {
            // Amount is (status + 1) * 100 + 50 fen: status 2 gets 350 fen, shown as +3.5元; mode
            // and type_text stay null.
            Map<String, Object> w = record("withdrawals", m, null, (status + 1) * 100 + 50, null);
            w.put("status", status);
            w.put("reason", "理由" + status);
        }
        WithdrawActivity records = start(WithdrawActivity.class);
        RecyclerView list = records.findViewById(R.id.rv_base);
        waitUntil(() -> list.getChildCount() == titles.length);
        for (int status = 0; status < titles.length; status++) {
            // newest first: the last record added is the first row
            String row = texts(list.getChildAt(titles.length - 1 - status));
            assertTrue(row, row.startsWith(titles[status] + "\n理由" + status + "\n"));
            assertTrue(row, row.endsWith("\n+" + (status + 1) + ".5元\n"));
        }
    }

    // ---- rules

    /** One cell of a grid stays selected: a second tap on it keeps it. Not enough gold: the 4xx ends the spinner, nothing changes. */
    @Test
    public void exchangeSelectionAndNotEnoughGold() {
        // The taps end on cell 3, which 1500 gold cannot buy, so the request is refused.
        Map<String, Object> m = member(1500, 0);
        ExchangeActivity exchange = start(ExchangeActivity.class, new Intent().putExtra("count", 1500.0));
        RecyclerView grid = exchange.findViewById(R.id.rv_exchange);
        waitUntil(() -> grid.getChildCount() == 6);
        // The repeated 2 checks that a second tap keeps the cell, and selected() fails if two
        // cells are ever selected together.
        for (int tap : new int[]{2, 2, 0, 3}) {
            grid.getChildAt(tap).performClick();
            waitUntil(() -> selected(grid) == tap);
        }
        // Counting toasts first makes any failure toast show as a change.
        int toasts = ShadowToast.shownToastCount();
        exchange.findViewById(R.id.tv_exchange_sure).performClick();
        // The loader opens on confirm and must close once the error comes back.
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader.isShowing());
        waitUntil(() -> !loader.isShowing());
        assertEquals("1500.0", text(exchange, R.id.tv_exchange_gold));
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(1500, get(m, "coin_amount"));
        // No coin row was written for this member.
        assertEquals(null, last("coinRecords", m));
    }

    @Test
    public void withdrawNotEnoughBalance() {
        // 300 fen is below the 500 fen that cell 1 withdraws.
        Map<String, Object> m = member(0, 300);
        BalanceActivity balance = start(BalanceActivity.class, new Intent().putExtra("count", 3.0));
        RecyclerView grid = balance.findViewById(R.id.rv_exchange);
        waitUntil(() -> grid.getChildCount() == 6);
        grid.getChildAt(1).performClick();
        waitUntil(() -> selected(grid) == 1);
        int toasts = ShadowToast.shownToastCount();
        balance.findViewById(R.id.tv_exchange_sure).performClick();
        Dialog loader = ShadowDialog.getLatestDialog();
        waitUntil(() -> !loader.isShowing());
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(300, get(m, "balance_amount"));
        assertEquals(null, last("withdrawals", m));
    }

    /** With no goods and no withdraw options listed, confirming sends nothing. */
    @Test
    public void confirmWithEmptyListsSendsNothing() {
        // Gold and balance are both sufficient, so only the empty lists can keep a request from
        // being sent.
        Map<String, Object> m = member(2500, 700);
        List<Object> goods;
        List<Object> options;
        // The rows are saved under the lock and restored in finally, so other tests see the seeded
        // goods and options even if this one fails.
        synchronized (server.StandInServer.class) {
            goods = new ArrayList<>(OwnMember.list("goods"));
            options = new ArrayList<>(OwnMember.list("withdrawOptions"));
            OwnMember.list("goods").clear();
            OwnMember.list("withdrawOptions").clear();
        }
        try {
            for (Class<? extends android.app.Activity> screen : Arrays.asList(ExchangeActivity.class, BalanceActivity.class)) {
                android.app.Activity shown = start(screen, new Intent().putExtra("count", 1.0));
                // This is the loader of the list request; the confirm check compares against it.
                Dialog loader = ShadowDialog.getLatestDialog();
                waitUntil(() -> !loader.isShowing());
                shown.findViewById(R.id.tv_exchange_sure).performClick();
                // no request, so no loader
                assertEquals(loader, ShadowDialog.getLatestDialog());
                settle();
            }
        } finally {
            synchronized (server.StandInServer.class) {
                OwnMember.list("goods").addAll(goods);
                OwnMember.list("withdrawOptions").addAll(options);
            }
        }
        assertEquals(2500, get(m, "coin_amount"));
        assertEquals(null, last("withdrawals", m));
    }

    /** Without a token the share info fails: the spinner ends and the QR button only toasts. */
    @Test
    public void qrCodeWithoutLinkToasts() {
        MineShareActivity share = start(MineShareActivity.class);
        // The loader closing means the share info request has ended.
        Dialog loader = ShadowDialog.getLatestDialog();
        waitUntil(() -> !loader.isShowing());
        share.findViewById(R.id.tv_mine_share_qr_code).performClick();
        assertEquals("获取二维码失败", toast());
        // The latest dialog is still the loader, not a QR AlertDialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    // ---- helpers

    /** Runs what is due: butterknife takes clicks again (in every later test too) only after its post has run. */
    @After
    public void settle() {
        // Runs every main looper task already due, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitUntil(java.util.concurrent.Callable<Boolean> condition) {
        // Each check first moves the main looper clock on 50 ms, so timed posts come due between
        // checks.
        waitFor(() -> {
            // lets frames and Glide's posts run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    private static String text(Object root, int id) {
        // root may be a view or an activity; the view found must be a TextView.
        View view = root instanceof View ? ((View) root).findViewById(id) : ((android.app.Activity) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /**
     * Returns -1 when no cell is selected and fails at once if two are.
     */
    private static int selected(RecyclerView grid) {
        int found = -1;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).findViewById(R.id.tv_exchange_item).isSelected()) {
                assertEquals("one cell selected", -1, found);
                found = i;
            }
        }
        return found;
    }

    private static View tab(WalletActivity wallet, int type) {
        // Searches only the fragments the manager holds now; throws if none carries this type.
        for (Fragment f : wallet.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("type") == type) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + type);
    }

    // The server's objects come from the class loader outside the sandbox: read as Map and List, made by reflection.
    /** A JSONObject of the server's class loader with the entries of from. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> copy(Map<String, Object> from) {
        try {
            // Uses the Map constructor of state()'s class, so the row is of the server's own kind
            // and can go into its lists.
            return OwnMember.state().getClass().getConstructor(Map.class).newInstance(new HashMap<>(from));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A new member like member 1 with this gold and balance (fen), signed in. */
    private static Map<String, Object> member(int coins, int fen) {
        // Every member gets the same history totals, 8600 gold and 1350 fen, so the wallet texts
        // can be asserted.
        return new OwnMember().set("coin_amount", coins).set("balance_amount", fen)
                .set("coin_history_amount", 8600).set("balance_history_amount", 1350).signIn().member;
    }

    private static Map<String, Object> record(String key, Map<String, Object> m, String mode, int amount, String typeText) {
        synchronized (server.StandInServer.class) {
            Map<String, Object> r = copy(new HashMap<>());
            // Same id scheme as OwnMember.add: 900000 plus the list's size.
            r.put("id", 900000 + OwnMember.list(key).size());
            r.put("user_id", m.get("id"));
            r.put("mode", mode);
            r.put("amount", amount);
            r.put("type_text", typeText);
            r.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            OwnMember.list(key).add(r);
            return r;
        }
    }

    private static Object get(Map<String, Object> m, String key) {
        // Read under the lock because the server may be writing this map.
        synchronized (server.StandInServer.class) {
            return m.get(key);
        }
    }

    /** The member's last row of a server list, or null. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> last(String key, Map<String, Object> m) {
        // Scans the whole list and keeps the last match, so the newest row added wins. Ids are
        // compared as strings so that a long id still matches an int or String user_id.
        synchronized (server.StandInServer.class) {
            Map<String, Object> found = null;
            for (Object o : OwnMember.list(key)) {
                if (m.get("id").toString().equals(String.valueOf(((Map<String, Object>) o).get("user_id")))) {
                    found = (Map<String, Object>) o;
                }
            }
            return found;
        }
    }
}
