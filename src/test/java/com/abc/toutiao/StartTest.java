package com.abc.toutiao;

import android.content.Intent;
import android.view.View;

import com.abc.toutiao.main.sign.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTest {

    @Test
    public void newsTabShowsAndTabsSwitch() {
        MainActivity main = start(MainActivity.class);
        View screen = main.getWindow().getDecorView();
        waitFor(() -> texts(screen).contains("推荐"));
        main.findViewById(R.id.tv_main_video).performClick();
        waitFor(() -> texts(screen).contains("热门") && !texts(screen).contains("推荐"));
        main.findViewById(R.id.tv_main_news).performClick();
        waitFor(() -> texts(screen).contains("推荐") && !texts(screen).contains("热门"));
        // a reader without a token is sent to login, which returns to the mine tab (303)
        main.findViewById(R.id.tv_main_mine).performClick();
        Intent login = nextActivity(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(303, login.getIntExtra("type", 0));
    }
}
