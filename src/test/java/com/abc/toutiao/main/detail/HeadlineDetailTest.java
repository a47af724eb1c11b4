/*
 * Tests HeadlineDetailActivity against StandInServer. Each test publishes a fresh article, opens
 * it from the first row of the first news channel, drives the page's WebView through Robolectric
 * shadows and checks the server's record lists. openNewArticle keeps the article and its opening
 * Intent in fields, so later steps can reopen the same article. records() counts reader 1's rows
 * under the server's class lock. Tests that need rewards, likes or history call login() first; the
 * font test runs without it.
 */
package com.abc.toutiao.main.detail;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.abc.toutiao.AppTest;
import com.abc.toutiao.MainActivity;
import com.abc.toutiao.R;
import com.abc.toutiao.main.line.HeadlineChildFragment;
import com.abc.toutiao.main.line.HeadlineTest;
import com.abc.toutiao.wxapi.WXEntryActivity;
import com.example.feng.core.base.fragments.WebFragmentImpl;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HeadlineDetailTest extends AppTest {

    /**
     * The server's map for the article published by openNewArticle; records() compares its id with
     * each row's article_id, so openNewArticle must run first.
     */
    private Map<String, Object> article;

    /**
     * The channel list the article was opened from, kept so the font test can check that its rows
     * re-render.
     */
    private HeadlineChildFragment list;
    /**
     * The Intent sent by the row click, reused to open the same article again in a new activity.
     */
    private Intent opened;

    /** Publishes an article in the first news channel and opens it from its row, as a reader does. */
    private HeadlineDetailActivity openNewArticle() {
        // Publishing makes this the newest article of channel 101, so it is shown first and row 0
        // is this article.
        article = HeadlineTest.server("publish", "101", "详情页测试文章");
        MainActivity main = start(MainActivity.class);
        list = HeadlineTest.page(HeadlineTest.tab(main, 0), 0);
        HeadlineTest.row(list, 0).performClick();
        // Robolectric only records started activities, so the recorded Intent is taken and built
        // into a real activity.
        opened = nextActivity(main);
        return start(HeadlineDetailActivity.class, opened);
    }

    private static WebView page(HeadlineDetailActivity detail) {
        // The article page is the WebFragmentImpl in layout_detail; its WebView is what the
        // shadows inspect.
        return ((WebFragmentImpl) detail.getSupportFragmentManager().findFragmentById(R.id.layout_detail)).getWebView();
    }

    private static View dialog(int id) {
        // Reads the most recently shown dialog, so it must be called after the tap that opens that
        // dialog.
        return ShadowDialog.getLatestDialog().getWindow().findViewById(id);
    }

    /** Reader 1's rows in a list of the server (likes, collections, history, coinRecords) for this article. */
    @SuppressWarnings("unchecked")
    private int records(String key, String typeId) {
        int n = 0;
        // Iterates under the StandInServer class lock, the same one server() takes.
        synchronized (StandInServer.class) {
            for (Object o : (List<Object>) HeadlineTest.server("state").get(key)) {
                Map<String, Object> r = (Map<String, Object>) o;
                // The number type of user_id is not fixed, so it is compared through
                // Number.longValue.
                boolean mine = ((Number) r.get("user_id")).longValue() == 1;
                // A null typeId counts rows for this article; otherwise rows whose type_id
                // matches, whatever their article, as share rewards are counted.
                boolean type = typeId == null ? article.get("id").equals(r.get("article_id")) : typeId.equals(r.get("type_id"));
                n += mine && type ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void pageLoadsLikeCollectToggleHistoryRecordedLinkOpensDetailBackCloses() {
        login();
        HeadlineDetailActivity detail = openNewArticle();
        WebView web = page(detail);
        // The WebView loads the article's own url as the server gives it.
        assertEquals(article.get("url"), shadowOf(web).getLastLoadedUrl());
        // Robolectric runs no pages, so onPageFinished is called by hand to fire the script the
        // page runs on load.
        shadowOf(web).getWebViewClient().onPageFinished(web, (String) article.get("url"));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("document.body.style.backgroundColor=\"white\""));
        // The history row is written by the server after the page opens, so the test waits for it.
        waitFor(() -> records("history", null) == 1);

        // Each button is tapped twice: the first tap selects it and adds one row, the second
        // unselects it and removes that row, so the count goes 1, then 0.
        for (String key : new String[]{"likes", "collections"}) {
            View button = detail.findViewById("likes".equals(key) ? R.id.iv_headline_detail_like : R.id.iv_headline_detail_collection);
            button.performClick();
            waitFor(button::isSelected);
            assertEquals(1, records(key, null));
            button.performClick();
            waitFor(() -> !button.isSelected());
            assertEquals(0, records(key, null));
        }

        String link = "https://s.feed.example/a/101001.html";
        // true means the client handled the link itself by opening a new detail activity instead
        // of loading it in this WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        HeadlineDetailActivity linked = start(HeadlineDetailActivity.class, nextActivity(detail));
        assertEquals(link, shadowOf(page(linked)).getLastLoadedUrl());

        detail.findViewById(R.id.iv_toolbar_back).performClick();
        assertTrue(detail.isFinishing());

        // re-created (say on rotation) while the reader reads: the page is the restored one, back closes it
        ActivityController<HeadlineDetailActivity> turned = Robolectric.buildActivity(HeadlineDetailActivity.class, opened).setup();
        turned.recreate();
        turned.get().findViewById(R.id.iv_toolbar_back).performClick();
        assertTrue(turned.get().isFinishing());
    }

    /** Touches the page every 300 ms until the ring shows 100. */
    private static void readTo100(HeadlineDetailActivity detail) {
        // At most 200 rounds of 300 ms, that is 60 s of looper time, before the assert fails.
        for (int i = 0; i < 200 && detail.mRoundProgressbar.getProgress() < 100; i++) {
            // An ACTION_UP on the page counts as reader activity and keeps the ring running.
            page(detail).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertEquals(100, detail.mRoundProgressbar.getProgress());
    }

    @Test
    public void readingRingRunsWhileReadingAndRewardsOncePerArticle() throws InterruptedException {
        login();
        HeadlineDetailActivity detail = openNewArticle();
        // the ring runs while the reader is active; five seconds (by the wall clock) without a touch stop it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        int running = detail.mRoundProgressbar.getProgress();
        // Three seconds of looper time must take the ring to at least 9.
        assertTrue(String.valueOf(running), running >= 9);
        // The stop is timed by the wall clock, so the test really sleeps 5.1 s; idling the looper
        // alone would not reach it.
        Thread.sleep(5100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // No change after another 3 s of looper time shows the ring has stopped.
        assertEquals(running, detail.mRoundProgressbar.getProgress());
        // a tap, then a scroll at once, starts it again
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE}) {
            page(detail).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 5, 0));
        }

        readTo100(detail);
        // The reward comes from the server's reply, so the +10 label is waited for.
        waitFor(() -> detail.mTvReadCount.getVisibility() == View.VISIBLE);
        assertEquals("+10", detail.mTvReadCount.getText().toString());
        assertEquals(View.GONE, detail.mIvReadGif.getVisibility());
        // Exactly one coin row for this article after the first full read.
        assertEquals(1, records("coinRecords", null));

        // the same article again: the server refuses a second reward and the ring goes
        HeadlineDetailActivity again = start(HeadlineDetailActivity.class, opened);
        readTo100(again);
        waitFor(() -> again.mRlRead.getVisibility() == View.GONE);
        assertEquals(100, again.mRoundProgressbar.getProgress());
        assertEquals(1, records("coinRecords", null));
    }

    @Test
    public void fontSizeIsSavedListsRerenderAndPageZooms() {
        HeadlineDetailActivity detail = openNewArticle();
        detail.findViewById(R.id.iv_headline_detail_menu).performClick();
        dialog(R.id.tv_dialog_font_big).performClick();
        dialog(R.id.tv_dialog_font_sure).performClick();
        // Picking big and confirming sets the page's text zoom to 150 at once.
        assertEquals(150, page(detail).getSettings().getTextZoom());
        // Idling lets the list re-render; the row title must then be 24 sp, converted to px with
        // the display's metrics.
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = HeadlineTest.row(list, 0).findViewById(R.id.tv_headline_item_info);
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, detail.getResources().getDisplayMetrics()),
                title.getTextSize(), 0.1);

        // A new detail activity reads the saved choice: its page opens at 150 and the dialog shows
        // big selected.
        HeadlineDetailActivity next = start(HeadlineDetailActivity.class, opened);
        assertEquals(150, page(next).getSettings().getTextZoom());
        next.findViewById(R.id.iv_headline_detail_menu).performClick();
        assertTrue(dialog(R.id.tv_dialog_font_big).isSelected());
    }

    @Test
    public void shareCopiesLinkAndWeChatShareClaimsReward() {
        login();
        HeadlineDetailActivity detail = openNewArticle();
        detail.findViewById(R.id.iv_headline_detail_share).performClick();
        dialog(R.id.tv_dialog_share_copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy link puts the article's url on the clipboard as the first item.
        assertEquals(article.get("url"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板", toast());

        // Share rows are counted by type_id across all articles, so the count before sharing is
        // the baseline.
        int shares = records("coinRecords", "share");
        detail.findViewById(R.id.iv_headline_detail_share).performClick();
        dialog(R.id.tv_dialog_share_we_chat).performClick();
        // The WeChat Intent is started after the tap, so the test waits until Robolectric records
        // it.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent weChat = nextActivity(detail);
        assertEquals(WXEntryActivity.class.getName(), weChat.getComponent().getClassName());
        assertEquals(article.get("url"), weChat.getStringExtra("wx_webpage_url"));
        // The default of -1 makes a missing scene extra fail the check.
        assertEquals(SendMessageToWX.Req.WXSceneSession, weChat.getIntExtra("wx_scene", -1));
        // Starting WXEntryActivity with that Intent plays WeChat's reply; success brings a toast
        // and one more share row.
        start(WXEntryActivity.class, weChat);
        waitFor(() -> "分享成功".equals(toast()));
        assertEquals(shares + 1, records("coinRecords", "share"));

        detail.findViewById(R.id.iv_headline_detail_share).performClick();
        // The moments option sends the timeline scene instead of the session scene.
        dialog(R.id.tv_dialog_share_we_chat_circle).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, nextActivity(detail).getIntExtra("wx_scene", -1));
    }
}
