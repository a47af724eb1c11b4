package com.abc.toutiao;

import android.content.Intent;

import com.abc.toutiao.main.sign.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTest {

    @Test
    public void newsTabShowsAndTabsSwitch() {
        MainActivity main = start(MainActivity.class);
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("推荐"));
        main.findViewById(R.id.tv_main_mine).performClick();
        Intent login = nextActivity(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(303, login.getIntExtra("type", 0));
    }
}
