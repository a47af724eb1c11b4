/*
 * Base for Robolectric tests of the app. Each test starts with static state reset and ends by
 * waiting for HTTP calls still in flight. In between, start creates activities, waitFor pumps the
 * main looper until a condition holds, and texts, toast and nextActivity read what the app shows;
 * call login before starting a screen that needs a signed-in reader.
 */
package com.abc.toutiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.feng.core.loader.LoadingDialog;
import com.example.feng.core.net.NetworkManager;
import com.example.feng.core.utils.storage.TokenUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.robolectric.Shadows.shadowOf;

/** What the job tests share: the app's start, waiting for the stand-in server, and reading the screen. */
@RunWith(AppTestRunner.class)
public abstract class AppTest {

    /**
     * The token that login stores for the signed-in reader.
     */
    protected static final String READER = "token-reader-1";

    /**
     * Undoes what an earlier test may have left in the app's static state: butterknife drops
     * clicks until a runnable it posted has run, and a loader left open keeps the next from showing.
     */
    @Before
    public void fresh() throws ReflectiveOperationException {
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        // A static field, so it is set with a null target.
        clicks.set(null, true);
        LoadingDialog.dismissAll();
    }

    /**
     * Lets the replies still on their way arrive in this test, not the next one (a late member
     * info reply would log the next test's reader out), and runs what a last click left.
     */
    @After
    public void settle() throws ReflectiveOperationException {
        // The client is read by reflection from NetworkManager's nested ClientHolder, so renaming
        // either of them breaks the teardown of every test.
        Field client = Class.forName(NetworkManager.class.getName() + "$ClientHolder").getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) client.get(null)).dispatcher();
        // Only running calls are counted; waitFor also idles the main looper so that their replies
        // get delivered.
        waitFor(() -> dispatcher.runningCallsCount() == 0);
    }

    /**
     * Runs the main looper until the condition holds (replies arrive from OkHttp's threads); a
     * condition that throws, say on a view not shown yet, counts as not holding.
     */
    protected static void waitFor(Callable<Boolean> condition) {
        // Twenty-second limit; each round idles the main looper, checks the condition, then sleeps
        // 20ms so OkHttp threads can post their results.
        long end = System.currentTimeMillis() + 20000;
        Exception last = null;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.call()) {
                    return;
                }
            } catch (Exception e) {
                // Only the latest exception is kept, and it becomes the cause of the timeout
                // error.
                last = e;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption ends the wait as a failure rather than a silent return.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting", last);
    }

    protected static void login() {
        // Call this before start so that the new screen reads the token.
        TokenUtil.setToken(READER);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // setup runs create, start, postCreate, resume and visible, so the activity is on screen
        // when it is returned.
        return controller.setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        // A null intent lets Robolectric build a default one for the class.
        return start(type, null);
    }

    /** All texts on the screen of an activity, one string. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Views that are invisible or gone are skipped together with all their children, so hidden
        // text never counts.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Each text is followed by a newline, in depth-first view order.
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    protected static String toast() {
        // Text of the most recent toast that Robolectric recorded.
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent nextActivity(Activity activity) {
        // Takes the next recorded start intent off the activity's queue, so a second call returns
        // the one after it.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }
}
