/*
 * Static helpers for the member tests: state() and add() hand off to OwnMember, and get() reads a
 * member map under the StandInServer class lock that the other server helpers also take.
 */
package com.abc.toutiao.main.mine;

import android.os.Looper;
import android.view.View;

import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the member tests share: taps, and the stand-in server's state. The server's fastjson objects
 * belong to the class loader outside the sandbox, so they are read here as Map and List, and state()
 * is called by reflection.
 */
public final class MemberKit {

    private MemberKit() {
    }

    /** A tap, then the main looper runs, which also lets ButterKnife's debounced clicks through again. */
    public static void tap(View view) {
        view.performClick();
        // Idling runs what the click posted before the next tap is made.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Map<String, Object> state() {
        return OwnMember.state();
    }

    /** A new member like member 1, with its own token, mobile and invite code, no parent and no WeChat. */
    public static Map<String, Object> add() {
        // Returns the new OwnMember's member map, from which tests read token, icode and id.
        return new OwnMember().member;
    }

    /** One field of a member, read under the server's lock. */
    public static Object get(Map<String, Object> member, String key) {
        synchronized (server.StandInServer.class) {
            return member.get(key);
        }
    }
}
