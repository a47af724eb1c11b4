/*
 * Checks the message screen in the two modes chosen by its type extra: the member's own messages
 * with refresh, and the bulletins, each under its own toolbar title.
 */
package com.abc.toutiao.main.mine.message;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.abc.toutiao.AppTest;
import com.abc.toutiao.R;
import com.abc.toutiao.main.mine.OwnMember;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class MessageTest extends AppTest {

    private static MessageActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class);
        intent.putExtra("type", type);
        return start(MessageActivity.class, intent);
    }

    private static String title(MessageActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_toolbar_title)).getText().toString();
    }

    @Test
    public void messagesAndBulletinsEachWithTheirTitleAndRefresh() {
        OwnMember me = new OwnMember().signIn();
        // A row shows title, content and only the date part of create_time.
        me.add("messages", "2024-06-01 10:00:00", "title", "第一条", "content", "内容一");
        MessageActivity messages = open(216);
        RecyclerView list = messages.findViewById(R.id.rv_base);
        waitFor(() -> texts(list).equals("第一条\n内容一\n2024-06-01\n"));
        assertEquals("我的消息", title(messages));

        me.add("messages", "2024-06-02 10:00:00", "title", "第二条", "content", "内容二");
        SwipeRefreshLayout refresh = messages.findViewById(R.id.refresh_base);
        // Refreshing is set first so that its clearing marks the end of the reload.
        refresh.setRefreshing(true);
        messages.onRefresh();
        waitFor(() -> !refresh.isRefreshing());
        // After refresh the newer message is listed first.
        assertEquals("第二条\n内容二\n2024-06-02\n第一条\n内容一\n2024-06-01\n", texts(list));

        MessageActivity bulletins = open(217);
        // The bulletin list is only checked for one seeded entry, not for this member's rows.
        waitFor(() -> texts(bulletins.findViewById(R.id.rv_base)).contains("五一活动公告\n活动期间阅读奖励翻倍"));
        assertEquals("系统公告", title(bulletins));
    }
}
