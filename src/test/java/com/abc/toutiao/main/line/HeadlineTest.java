/*
 * Tests the news and video tabs' channel lists against StandInServer and provides helpers other
 * tests reuse. The helpers find a main tab's fragment by its index tag, wait for a channel's first
 * rows, scroll a row into view and call StandInServer by reflection under its class lock. The
 * server's feeds keep articles oldest first, while the lists show them newest first, so tests
 * compare row i with the i-th entry from the end. Where a test changes server state, it does so
 * under the same lock and restores the old value in finally.
 */
package com.abc.toutiao.main.line;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.abc.toutiao.AppTest;
import com.abc.toutiao.MainActivity;
import com.abc.toutiao.R;
import com.example.feng.ui.recycler.entity.Entity;
import com.example.feng.ui.weight.TabPagerAdapter;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HeadlineTest extends AppTest {

    public static HeadlineFragment tab(MainActivity main, int index) {
        // Main tabs are tagged with their index as a string; the wait also needs the ViewPager's
        // adapter, which page() reads.
        String tag = String.valueOf(index);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((HeadlineFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).mViewPager.getAdapter() != null);
        return (HeadlineFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The list of one channel, once its first page has arrived. */
    public static HeadlineChildFragment page(HeadlineFragment tab, int index) {
        // getItem returns the adapter's fragment for that position; the wait covers its
        // RecyclerView, its adapter and at least one row.
        HeadlineChildFragment page = (HeadlineChildFragment) ((TabPagerAdapter) tab.mViewPager.getAdapter()).getItem(index);
        waitFor(() -> page.mRecyclerView != null && page.mRecyclerView.getAdapter() != null && rows(page).size() > 0);
        return page;
    }

    public static List<Entity> rows(HeadlineChildFragment page) {
        // The adapter's own list, so later reads see rows added by refresh and load-more.
        return ((HeadlineAdapter) page.mRecyclerView.getAdapter()).getData();
    }

    /** The row (or footer) at a position, scrolled into view. */
    public static View row(HeadlineChildFragment page, int position) {
        // The RecyclerView only binds holders for positions in view, so it scrolls first.
        page.mRecyclerView.scrollToPosition(position);
        waitFor(() -> page.mRecyclerView.findViewHolderForAdapterPosition(position) != null);
        return page.mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    public static View footer(HeadlineChildFragment page) {
        // The last adapter position is the footer, one past the rows; the tests scroll to it to
        // start load-more.
        return row(page, page.mRecyclerView.getAdapter().getItemCount() - 1);
    }

    /** The stand-in server's state; its objects come from the loader outside the sandbox, so Map and List here. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> server(String method, Object... args) {
        try {
            // Every argument is typed as String, so only StandInServer methods whose parameters
            // are all String can be reached; a wrong name or arity fails the test with an
            // AssertionError.
            Class<?>[] types = new Class<?>[args.length];
            Arrays.fill(types, String.class);
            // Callers that change the returned map do the same under this lock, as the tests below
            // do.
            synchronized (StandInServer.class) {
                return (Map<String, Object>) StandInServer.class.getMethod(method, types).invoke(null, args);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> channel(String kind, int index) {
        // kind is a key of the server's state and index picks a channel in that list;
        // channel("news", 1) is the second news channel.
        return (Map<String, Object>) ((List<Object>) server("state").get(kind)).get(index);
    }

    /** The feed's articles of a channel, oldest first. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> feed(String kind, int index) {
        return (List<Map<String, Object>>) channel(kind, index).get("list");
    }

    private static Map<String, Object> newest(String kind, int index) {
        List<Map<String, Object>> feed = feed(kind, index);
        // The last feed entry is the newest, which the list shows as row 0.
        return feed.get(feed.size() - 1);
    }

    private static void refresh(HeadlineChildFragment page) {
        // onRefresh is called directly rather than by a swipe, so the spinner is set by hand; the
        // wait ends when the reply turns it off.
        page.mRefresh.setRefreshing(true);
        page.onRefresh();
        waitFor(() -> !page.mRefresh.isRefreshing());
    }

    @Test
    public void channelsFillTabsAndTabTapSwitchesPage() {
        MainActivity main = start(MainActivity.class);
        HeadlineFragment news = tab(main, 0);
        assertEquals("推荐\n科技\n体育\n", texts(news.mTab));
        // a swipe to the third channel (settled at once: Robolectric draws no frames) lets the first page's view go
        news.mViewPager.setCurrentItem(2, false);
        // The third channel's first row must carry its feed's newest title.
        assertEquals(newest("news", 2).get("title"), rows(page(news, 2)).get(0).getString("title"));
        // a tap on the first tab brings that page back, with its rows
        ((ViewGroup) news.mTab.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(0, news.mViewPager.getCurrentItem());
        assertEquals(newest("news", 0).get("title"), rows(page(news, 0)).get(0).getString("title"));

        main.findViewById(R.id.tv_main_video).performClick();
        // The video tab is tagged 1 and has its own channels.
        assertEquals("热门\n搞笑\n", texts(tab(main, 1).mTab));
    }

    @Test
    public void rowsShowTypeTitleSourceTimeAndImages() {
        MainActivity main = start(MainActivity.class);
        HeadlineChildFragment recommend = page(tab(main, 0), 0);
        List<Map<String, Object>> feed = feed("news", 0);
        RecyclerView.Adapter adapter = recommend.mRecyclerView.getAdapter();
        // A first page holds 10 rows.
        assertEquals(10, rows(recommend).size());
        int threePictures = -1;
        for (int i = 0; i < 10; i++) {
            Map<String, Object> article = feed.get(feed.size() - 1 - i);
            Object dtype = article.get("dtype");
            // dtype picks the view type: threepic gives 22, bigpic 23, anything else 21. For
            // example, a threepic article at row 3 gives 22 and sets threePictures to 3, the last
            // such row seen.
            int type = "threepic".equals(dtype) ? 22 : "bigpic".equals(dtype) ? 23 : 21;
            assertEquals(type, adapter.getItemViewType(i));
            threePictures = type == 22 ? i : threePictures;
            String text = texts(row(recommend, i));
            // A row's text starts with the title, a newline, the source and four spaces; the time
            // comes after.
            assertTrue(text, text.startsWith(article.get("title") + "\n" + article.get("source") + "    "));
        }
        View row = row(recommend, threePictures);
        for (int id : new int[]{R.id.iv_headline_item, R.id.iv_headline_item_center, R.id.iv_headline_item_right}) {
            ImageView image = row.findViewById(id);
            // the picture from the feed, cropped to the view (the placeholder is 48 px)
            waitFor(() -> image.getWidth() > 48 && image.getDrawable().getIntrinsicWidth() == image.getWidth());
        }

        main.findViewById(R.id.tv_main_video).performClick();
        HeadlineChildFragment video = page(tab(main, 1), 0);
        // Video rows use view type 24.
        assertEquals(24, video.mRecyclerView.getAdapter().getItemViewType(0));
        assertEquals(newest("vedio", 0).get("title"), texts(row(video, 0)).split("\n")[0]);
    }

    @Test
    public void refreshPutsNewerOnTopLoadMoreAppendsOlderWithKeysPerChannel() {
        MainActivity main = start(MainActivity.class);
        HeadlineFragment news = tab(main, 0);
        HeadlineChildFragment recommend = page(news, 0);
        HeadlineChildFragment tech = page(news, 1);
        // The top row before publishing, checked later to have moved down to row 1.
        String top = rows(recommend).get(0).getString("idOnly");
        Map<String, Object> fresh = server("publish", "101", "刷新后的新文章");
        String added = (String) fresh.get("id");
        synchronized (StandInServer.class) {
            // Backdating the article by 150 s gives a whole two minutes, so its time label ends
            // with the two-minute text checked below.
            fresh.put("datetime", System.currentTimeMillis() / 1000 - 150);
        }

        refresh(recommend);
        // Refresh adds only the newer article on top, so 10 rows become 11.
        assertEquals(11, rows(recommend).size());
        assertEquals(added, rows(recommend).get(0).getString("idOnly"));
        assertTrue(rows(recommend).get(0).getString("time").endsWith("    2分钟前"));
        assertEquals(top, rows(recommend).get(1).getString("idOnly"));
        // the other channel asks from its own newest row: nothing new there
        refresh(tech);
        assertEquals(10, rows(tech).size());
        // and after that empty refresh, its older rows still load
        footer(tech);
        // Scrolling to the footer starts load-more; more than 10 rows shows it still works after
        // the empty refresh.
        waitFor(() -> rows(tech).size() > 10);

        // reaching the end loads older rows until the feed has none
        int all = feed("news", 0).size();
        // Each footer() scroll asks for one more page; at most six pages are tried before the end
        // text must show.
        for (int pages = 0; pages < 6 && !"没有更多了\n".equals(texts(footer(recommend))); pages++) {
            int shown = rows(recommend).size();
            waitFor(() -> rows(recommend).size() > shown || "没有更多了\n".equals(texts(footer(recommend))));
        }
        assertEquals(all, rows(recommend).size());
        // Every feed article ends up shown once, with idOnly strictly falling down the list, so no
        // page repeated or reordered rows.
        for (int i = 1; i < all; i++) {
            assertTrue(Long.parseLong(rows(recommend).get(i - 1).getString("idOnly"))
                    > Long.parseLong(rows(recommend).get(i).getString("idOnly")));
        }
    }

    @Test
    public void errorOrEmptyReplyEndsSpinnerAndLoadMore() {
        MainActivity main = start(MainActivity.class);
        HeadlineChildFragment tech = page(tab(main, 0), 1);
        Map<String, Object> channel = channel("news", 1);
        synchronized (StandInServer.class) {
            // With an unknown channel id the server answers 404; finally restores 102 so the rest
            // of the test and later tests see the channel.
            channel.put("id", "gone");
        }
        try {
            // load-more and refresh get 404
            waitFor(() -> "加载失败，点击重试\n".equals(texts(footer(tech))));
            refresh(tech);
            assertEquals("加载失败，点击重试\n", texts(footer(tech)));
        } finally {
            synchronized (StandInServer.class) {
                channel.put("id", "102");
            }
        }
        // The failed requests leave the 10 rows in place.
        assertEquals(10, rows(tech).size());
        // nothing newer: the spinner stops, the rows stay
        refresh(tech);
        assertEquals(10, rows(tech).size());
        // an article without pictures comes as a row without images
        Map<String, Object> plain = server("publish", "102", "没有图片的文章");
        Object images;
        synchronized (StandInServer.class) {
            // The images key is removed from the new article under the lock and restored in
            // finally, so the list must take an article without it.
            images = plain.remove("images");
        }
        try {
            refresh(tech);
        } finally {
            synchronized (StandInServer.class) {
                plain.put("images", images);
            }
        }
        assertEquals(plain.get("id"), rows(tech).get(0).getString("idOnly"));
        // The article still comes first, with an empty imageUrl list instead of a failure.
        assertTrue(rows(tech).get(0).<List<String>>getValue("imageUrl").isEmpty());
    }
}
