/*
 * Starts the pay entry screen with a pay response whose error code is -2, then expects the cancel
 * toast and the screen to finish.
 */
package com.abc.toutiao.wxapi;

import android.content.Intent;

import com.abc.toutiao.AppTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WXPayEntryActivityTest extends AppTest {

    @Test
    public void payResponseToastsAndCloses() {
        // WeChat hands the pay result to the app's pay entry as the stand-in reads it
        Intent intent = new Intent().putExtra("wx_command", 5).putExtra("wx_err_code", -2);
        // The response is handled while the screen starts, so both checks can follow right away.
        WXPayEntryActivity pay = start(WXPayEntryActivity.class, intent);
        assertEquals("支付取消", toast());
        assertTrue(pay.isFinishing());
    }
}
