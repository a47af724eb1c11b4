/*
 * Checks that the friend screen lists members whose parent_id is the signed-in member's id, shows
 * their loaded avatars and picks up a new one on refresh.
 */
package com.abc.toutiao.main.mine.friend;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.abc.toutiao.AppTest;
import com.abc.toutiao.R;
import com.abc.toutiao.main.mine.OwnMember;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class FriendTest extends AppTest {

    @Test
    public void pupilsWithNamesAndAvatarsAndRefresh() {
        OwnMember teacher = new OwnMember().signIn();
        // This member's parent_id points at teacher, so it must appear in teacher's list.
        new OwnMember().set("parent_id", teacher.id()).set("nickname", "好友甲");
        FriendActivity screen = start(FriendActivity.class, new Intent(RuntimeEnvironment.getApplication(), FriendActivity.class));
        RecyclerView list = screen.findViewById(R.id.rv_base);
        waitFor(() -> texts(list).equals("好友甲\n"));
        ImageView avatar = list.getChildAt(0).findViewById(R.id.iv_mine_friend_head_item);
        // the avatar from the server, sized to the view (the 48px placeholder is not)
        waitFor(() -> ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == avatar.getWidth());

        new OwnMember().set("parent_id", teacher.id()).set("nickname", "好友乙");
        SwipeRefreshLayout refresh = screen.findViewById(R.id.refresh_base);
        // Refreshing is set by hand so that its clearing marks the end of the reload.
        refresh.setRefreshing(true);
        screen.onRefresh();
        waitFor(() -> !refresh.isRefreshing());
        // Both friends show, in the order they were created.
        assertEquals("好友甲\n好友乙\n", texts(list));
    }
}
