/*
 * Checks the collection screen against rows added for a fresh member. It covers rows grouped under
 * date headers, paging in tens with load-more, pull-to-refresh and opening an article's detail.
 * rows() flattens the adapter's data into one line, with headers in brackets and articles by
 * title, so whole pages can be compared in one assertion.
 */
package com.abc.toutiao.main.mine.collection;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.abc.toutiao.AppTest;
import com.abc.toutiao.R;
import com.abc.toutiao.main.detail.HeadlineDetailActivity;
import com.abc.toutiao.main.mine.OwnMember;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.feng.ui.recycler.entity.Entity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class CollectionTest extends AppTest {

    /** The list as the reader scrolls through it: headers as "[date]", rows by title. */
    static String rows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        // Reads the adapter's data rather than the views, so rows scrolled out of sight count too;
        // item type 12 is printed as a header from its time field.
        for (Object o : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            Entity e = (Entity) o;
            out.append(e.getItemType() == 12 ? "[" + e.getString("time") + "]" : e.getString("title")).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void rowsUnderDateHeadersAndARowOpensTheDetail() {
        OwnMember me = new OwnMember().signIn();
        // Three times on two days, newest first, give 文章0 to 文章2 with ids 101001 to 101003.
        me.addArticles("collections", "2024-06-02 09:30:00", "2024-06-02 08:00:00", "2024-06-01 20:00:00");
        CollectionActivity screen = start(CollectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CollectionActivity.class));
        RecyclerView list = screen.findViewById(R.id.rv_base);
        waitFor(() -> texts(list).contains("没有更多了"));
        // Headers show the full date, rows only month, day, hour and minute, and the footer text
        // closes the list.
        assertEquals("2024-06-02\n文章0\n06-02 09:30\n文章1\n06-02 08:00\n2024-06-01\n文章2\n06-01 20:00\n没有更多了\n",
                texts(list));

        // a date header opens nothing, an article row its detail
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Position 0 is a header, so no intent is recorded.
        assertNull(nextActivity(screen));
        // Position 2 is the second article, 文章1, with id 101001 + 1.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent detail = nextActivity(screen);
        assertEquals(HeadlineDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101002", detail.getStringExtra("idOnly"));
        assertEquals("https://s.feed.example/a/101002.html", detail.getStringExtra("link"));
        assertEquals("文章1", detail.getStringExtra("title"));
    }

    @Test
    public void pagesOfTenKeepTheirDateHeadersAndTheLastPageEndsLoadMore() {
        OwnMember me = new OwnMember().signIn();
        // Twelve times: four on the newest day, seven on the next, one on the oldest.
        me.addArticles("collections", "2024-06-03 12:00:00", "2024-06-03 11:00:00", "2024-06-03 10:00:00", "2024-06-03 09:00:00",
                "2024-06-02 23:00:00", "2024-06-02 22:00:00", "2024-06-02 21:00:00", "2024-06-02 20:00:00",
                "2024-06-02 19:00:00", "2024-06-02 18:00:00", "2024-06-02 17:00:00", "2024-06-01 08:00:00");
        CollectionActivity screen = start(CollectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CollectionActivity.class));
        RecyclerView list = screen.findViewById(R.id.rv_base);
        // Page one holds ten articles under two headers.
        String first = "[2024-06-03] 文章0 文章1 文章2 文章3 [2024-06-02] 文章4 文章5 文章6 文章7 文章8 文章9";
        waitFor(() -> rows(list).equals(first));

        // load-more appends page 2 (its first day goes on without a second header); the empty page 3 ends paging
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> rows(list).equals(first + " 文章10 [2024-06-01] 文章11"));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> texts(list).contains("没有更多了"));
        assertEquals(first + " 文章10 [2024-06-01] 文章11", rows(list));

        // pull-to-refresh at the top replaces the list with page 1
        list.scrollToPosition(0);
        // Its time is newer than all others, so this row leads page one.
        me.add("collections", "2024-06-04 07:00:00", "article_id", "101099", "article_title", "新收藏");
        screen.onRefresh();
        waitFor(() -> rows(list).startsWith("[2024-06-04] 新收藏 "));
        // Page one again holds ten articles, the new one and 文章0 to 文章8, so 文章9 moves out under
        // three headers.
        assertEquals("[2024-06-04] 新收藏 " + first.replace(" 文章9", ""), rows(list));
    }
}
