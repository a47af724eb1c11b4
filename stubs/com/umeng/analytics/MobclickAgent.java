// Stand-in for the Umeng analytics SDK (com.umeng.analytics): page statistics are not collected here.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    /**
     * A page was paused.
     */
    public static void onPause(Context context) {
    }

    /**
     * A page was resumed.
     */
    public static void onResume(Context context) {
    }
}
