/*
 * Checks the version check behind the settings screen's version row against the "upgrade" entry in
 * the test server's state. serverOffers edits that shared entry, and each test restores it in a
 * finally block so later tests start from the same offer. If the offered version is not newer,
 * only a toast appears. If it is newer and optional, a dialog with release notes asks first. If
 * the app's version is below force_below, the download starts without asking. installAsked follows
 * the download dialog to the install intent and opens the named file as a zip; the last test
 * serves a truncated body and expects no install request.
 */
package com.abc.toutiao.main.mine.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import com.abc.toutiao.AppTest;
import com.abc.toutiao.R;
import com.abc.toutiao.main.mine.OwnMember;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.zip.ZipInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class UpgradeTest extends AppTest {

    /** Sets the server's latest version and the version below which it forces the upgrade (the app is version 1). */
    @SuppressWarnings("unchecked")
    private static void serverOffers(int versionCode, int forceBelow) {
        // Writes under the same class lock that every other access to the server state in these
        // tests takes. Examples for an app of version 1: (1, 0) is not newer, (2, 0) asks first,
        // and (2, 2) forces the download because 1 is below 2.
        synchronized (server.StandInServer.class) {
            Map<String, Object> upgrade = (Map<String, Object>) OwnMember.state().get("upgrade");
            upgrade.put("versionCode", versionCode);
            upgrade.put("force_below", forceBelow);
        }
    }

    /** Waits for the download dialog shown after the first shown dialogs, then for the install request naming the served apk. */
    private static void installAsked(SettingActivity settings, int shown) throws Exception {
        // The size check makes sure the latest dialog is a new one rather than a download dialog
        // left over from an earlier round; shown is the dialog count taken before the download was
        // triggered.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.progressbar_dialog_download) != null
                && ShadowDialog.getShownDialogs().size() > shown);
        Dialog progress = ShadowDialog.getLatestDialog();
        Intent[] install = new Intent[1];
        // The one-element array lets the lambda hand back the intent it found. nextActivity is
        // polled because the install is requested only once the download has finished.
        waitFor(() -> (install[0] = nextActivity(settings)) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // the provider's external_files root is the app's external files directory (res/xml/file_paths.xml)
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null),
                install[0].getData().getPath().replaceFirst("^/external_files/", ""));
        try (ZipInputStream apk = new ZipInputStream(new FileInputStream(file))) {
            // A first entry of assets/version.txt shows that the file is the complete served
            // archive and not some other file.
            assertEquals("assets/version.txt", apk.getNextEntry().getName());
        }
        // The progress dialog must already be closed when the install is requested.
        assertFalse(progress.isShowing());
    }

    @Test
    public void upToDateToastsNewerAsksAndForcedDownloadsAtOnce() throws Exception {
        new OwnMember().signIn();
        SettingActivity settings = start(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        try {
            serverOffers(1, 0);
            SettingTest.click(settings, R.id.rl_setting_version);
            // Offering version 1 to an app of version 1 is not an upgrade, so only the up-to-date
            // toast appears.
            waitFor(() -> "当前已是最新版本".equals(toast()));

            serverOffers(2, 0);
            SettingTest.click(settings, R.id.rl_setting_version);
            waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_version_update_message) != null);
            Dialog ask = ShadowDialog.getLatestDialog();
            assertEquals("1. 新增视频频道\n2. 阅读体验优化",
                    ((TextView) ask.findViewById(R.id.tv_dialog_version_update_message)).getText().toString());
            // Counted before the tap, so installAsked ignores the dialogs that are already shown.
            int shown = ShadowDialog.getShownDialogs().size();
            ask.findViewById(R.id.tv_dialog_version_update_sure).performClick();
            installAsked(settings, shown);

            // forced: no question, the download starts at once
            serverOffers(2, 2);
            shown = ShadowDialog.getShownDialogs().size();
            SettingTest.click(settings, R.id.rl_setting_version);
            installAsked(settings, shown);
            // Every dialog shown during the forced round is checked, and none of them may be the
            // update question.
            for (Dialog d : ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size())) {
                assertNull(d.findViewById(R.id.tv_dialog_version_update_message));
            }
        } finally {
            // Restores the optional offer even if an assertion above failed.
            serverOffers(2, 0);
        }
    }

    /** The connection drops in the middle of the apk: no install is asked for the partial file. */
    @Test
    @SuppressWarnings("unchecked")
    public void brokenDownloadAsksNoInstall() throws Exception {
        // fewer bytes than announced, then the connection closes
        ServerSocket cut = new ServerSocket(0, 1, InetAddress.getByName(System.getProperty("server.host", "127.0.0.1")));
        Thread serve = new Thread(() -> {
            try (Socket socket = cut.accept()) {
                // Reads the request once, up to 8192 bytes, before replying.
                socket.getInputStream().read(new byte[8192]);
                // Announces 100000 bytes but sends only 8192. The try-with-resources then closes
                // the socket, so the client hits end of stream early.
                socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n".getBytes());
                socket.getOutputStream().write(new byte[8192]);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        serve.start();
        // The original url is kept so the finally block can put it back.
        Map<String, Object> upgrade = (Map<String, Object>) OwnMember.state().get("upgrade");
        Object url = upgrade.get("url");
        synchronized (server.StandInServer.class) {
            upgrade.put("url", "http://" + cut.getInetAddress().getHostAddress() + ":" + cut.getLocalPort() + "/app.apk");
        }
        try {
            new OwnMember().signIn();
            SettingActivity settings = start(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
            serverOffers(2, 2);
            // The download is expected to run on AsyncTask's pool. A completed-task count above
            // the value taken before the tap shows that a task ended after the connection closed.
            ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
            long done = tasks.getCompletedTaskCount();
            SettingTest.click(settings, R.id.rl_setting_version);
            waitFor(() -> !serve.isAlive());
            // the download task has read what came and ended
            waitFor(() -> tasks.getCompletedTaskCount() > done);
            // Runs whatever the ended task posted to the main thread, so an install request, if
            // any were made, would exist by now.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(nextActivity(settings));
        } finally {
            // Closing the listening socket also frees the port if the serving thread never
            // accepted a connection.
            cut.close();
            serverOffers(2, 0);
            synchronized (server.StandInServer.class) {
                upgrade.put("url", url);
            }
        }
    }
}
