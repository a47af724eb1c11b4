/*
 * Creates test members directly in the StandInServer's live state and adds rows for them, so each
 * test reads only its own data. All access to that state goes through state(), which reaches the
 * server class by reflection. Every change is made while holding the StandInServer class lock, as
 * state() asks. A new member is cloned from the first seeded one and given the next free id. It is
 * then tuned with set(), signed in by storing its token, and given rows through add() or
 * addArticles().
 */
package com.abc.toutiao.main.mine;

import com.example.feng.core.utils.storage.TokenUtil;

import java.util.List;
import java.util.Map;

/**
 * A member of a test's own on the stand-in server, so that what other tests do to the seeded
 * members never shows in its lists. The server's state is reached by reflection and used through
 * Map and List: its fastjson classes belong to the test JVM, not to Robolectric's sandbox.
 */
@SuppressWarnings("unchecked")
public final class OwnMember {
    /**
     * The very map that was added to the server's members list, not a copy, so later puts show on
     * the server at once.
     */
    public final Map<String, Object> member;

    /** A new member: a copy of the first seeded one with its own id, phone, token and code. */
    public OwnMember() {
        synchronized (server.StandInServer.class) {
            // The seeded list must hold at least one member, or members.get(0) below throws.
            List<Object> members = list("members");
            // The new id is one above the largest existing id, so ids stay unique even after other
            // tests added members: with ids 1, 2 and 7 present the new one is 8.
            long id = 0;
            for (Object m : members) {
                id = Math.max(id, ((Number) ((Map<String, Object>) m).get("id")).longValue());
            }
            id++;
            member = map();
            // Copying the first seeded member fills every field the screens read; the lines after
            // overwrite what must differ per member and reset openid and parent_id instead of
            // inheriting them.
            member.putAll((Map<String, Object>) members.get(0));
            member.put("id", id);
            member.put("mobile", String.valueOf(13900000000L + id));
            member.put("token", "token-own-" + id);
            member.put("icode", "OWN" + id);
            member.put("openid", "");
            member.put("parent_id", 0);
            members.add(member);
        }
    }

    public OwnMember signIn() {
        // Tests call this before starting the screen under test.
        TokenUtil.setToken((String) member.get("token"));
        return this;
    }

    public OwnMember set(String key, Object value) {
        // Done under the lock because the server may read this same map while handling a request.
        synchronized (server.StandInServer.class) {
            member.put(key, value);
        }
        return this;
    }

    public long id() {
        return ((Number) member.get("id")).longValue();
    }

    /** Adds a row of this member to the list key (collections, history, messages...), its other fields given as key, value. */
    public Map<String, Object> add(String key, String createTime, Object... kv) {
        synchronized (server.StandInServer.class) {
            Map<String, Object> row = map();
            // Row ids are 900000 plus the list's current size, so a row added to a list of two
            // gets 900002.
            row.put("id", 900000L + list(key).size());
            row.put("user_id", id());
            row.put("create_time", createTime);
            // kv alternates key and value: an odd length throws at the last key, and a non-String
            // key throws a ClassCastException.
            for (int i = 0; i < kv.length; i += 2) {
                row.put((String) kv[i], kv[i + 1]);
            }
            list(key).add(row);
            return row;
        }
    }

    /** Adds rows on feed articles 101001, 101002... titled 文章0, 文章1... to list key (collections, history), one per time. */
    public void addArticles(String key, String... times) {
        for (int i = 0; i < times.length; i++) {
            // Article i gets id 101001 + i and title 文章i, so three times give ids 101001 to 101003
            // titled 文章0 to 文章2, one row per time in the given order.
            String id = String.valueOf(101001 + i);
            add(key, times[i], "article_id", id, "article_title", "文章" + i,
                    "article_url", "https://s.feed.example/a/" + id + ".html",
                    "article_img_url", "https://s.feed.example/img/" + id + "-1.png");
        }
    }

    /** The server's live state (hold the server's class lock while changing it). */
    public static Map<String, Object> state() {
        try {
            // A missing class or method, or a failing call, becomes an AssertionError so the test
            // fails at once.
            return (Map<String, Object>) Class.forName("server.StandInServer").getMethod("state").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static List<Object> list(String key) {
        // Returns null if the state has no entry for key.
        return (List<Object>) state().get(key);
    }

    /** A new, empty object of the server's own JSON kind. */
    public static Map<String, Object> map() {
        try {
            // Instantiating state()'s own runtime class gives an empty object of the server's
            // kind, fit to store in its lists; that class needs a public no-argument constructor.
            return state().getClass().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
