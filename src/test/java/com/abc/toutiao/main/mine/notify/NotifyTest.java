/*
 * Drives the notification screen for a logged-in user. It waits until the list holds ten rows and
 * checks that the two notice headings open the screen's text. It then triggers a refresh by hand
 * and waits for the spinner to stop.
 */
package com.abc.toutiao.main.mine.notify;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.abc.toutiao.AppTest;
import com.abc.toutiao.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NotifyTest extends AppTest {

    @Test
    public void opensLoadsAndStopsRefreshing() {
        login();
        NotifyActivity screen = start(NotifyActivity.class, new Intent(RuntimeEnvironment.getApplication(), NotifyActivity.class));
        RecyclerView list = screen.findViewById(R.id.rv_base);
        // The adapter fills asynchronously, so the row count is polled here rather than read once.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertTrue(texts(screen.getWindow().getDecorView()).startsWith("系统公告\n系统通知\n"));

        SwipeRefreshLayout refresh = screen.findViewById(R.id.refresh_base);
        // The spinner is switched on before onRefresh so that the wait below can only pass after
        // the screen itself has turned it off.
        refresh.setRefreshing(true);
        screen.onRefresh();
        waitFor(() -> !refresh.isRefreshing());
        // a refresh replaces the rows, it doesn't add to them
        assertEquals(10, list.getAdapter().getItemCount());
    }
}
