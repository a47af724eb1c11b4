/*
 * Checks the reading history screen for a fresh member. It covers a first page of ten, load-more
 * up to twelve, pull-to-refresh with a new row on top, and a row tap that opens the detail with
 * the article's id, link and title.
 */
package com.abc.toutiao.main.mine.history;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.abc.toutiao.AppTest;
import com.abc.toutiao.R;
import com.abc.toutiao.main.detail.HeadlineDetailActivity;
import com.abc.toutiao.main.mine.OwnMember;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class HistoryTest extends AppTest {

    private static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    @Test
    public void pagesOfTenRefreshAndARowOpensTheDetail() {
        OwnMember me = new OwnMember().signIn();
        String[] times = new String[12];
        // Hours count down from 20, zero-padded (i = 11 gives 09), so 文章0 is the newest and rows
        // arrive in index order.
        for (int i = 0; i < 12; i++) {
            times[i] = String.format("2024-06-01 %02d:00:00", 20 - i);
        }
        me.addArticles("history", times);
        HistoryActivity screen = start(HistoryActivity.class, new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class));
        RecyclerView list = screen.findViewById(R.id.rv_base);
        // Eleven items: ten articles plus the load-more footer.
        waitFor(() -> list.getAdapter().getItemCount() == 11 && texts(list).startsWith("文章0\n文章1\n"));

        // load-more appends the second page; the next, empty page ends paging
        scrollToEnd(list);
        // Thirteen items: all twelve articles plus the footer.
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        scrollToEnd(list);
        waitFor(() -> texts(list).endsWith("文章10\n文章11\n没有更多了\n"));

        // pull-to-refresh at the top replaces the list with the first page, a new reading on top
        list.scrollToPosition(0);
        me.add("history", "2024-06-02 07:00:00", "article_id", "101099", "article_title", "新读的");
        screen.onRefresh();
        waitFor(() -> texts(list).startsWith("新读的\n文章0\n"));
        // Back to eleven: the new row and nine older ones, plus the footer.
        assertEquals(11, list.getAdapter().getItemCount());

        // With the new row at 0, position 2 is 文章1, id 101002.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent detail = nextActivity(screen);
        assertEquals(HeadlineDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101002", detail.getStringExtra("idOnly"));
        assertEquals("https://s.feed.example/a/101002.html", detail.getStringExtra("link"));
        assertEquals("文章1", detail.getStringExtra("title"));
    }
}
