/*
 * Checks HttpRequest's loading dialog and its error path. A detail screen is opened for an article
 * published on the test server with no image extra. The test then waits until the server's history
 * holds that article with an empty image url. A like tap must show the loader until the reply
 * arrives and then leave the button selected. Two requests built directly, one to a path the
 * server lacks and one to a host that cannot resolve, must each show the loader, reach the error
 * callback and close it again.
 */
package com.example.feng.core.net;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.abc.toutiao.AppTest;
import com.abc.toutiao.R;
import com.abc.toutiao.main.detail.HeadlineDetailActivity;
import com.abc.toutiao.main.line.HeadlineTest;
import com.wang.avi.AVLoadingIndicatorView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HttpRequestTest extends AppTest {

    /**
     * The loader is told apart from other dialogs by an AVLoadingIndicatorView as the first child
     * of its content view; the dialog must also be showing.
     */
    private static Dialog loader() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0) instanceof AVLoadingIndicatorView);
        return dialog;
    }

    @SuppressWarnings("unchecked")
    private static boolean historyWithoutImage(String articleId) {
        synchronized (StandInServer.class) {
            for (Object o : (List<Object>) HeadlineTest.server("state").get("history")) {
                Map<String, Object> r = (Map<String, Object>) o;
                if (articleId.equals(r.get("article_id")) && "".equals(r.get("article_img_url"))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void loaderShowsUntilTheReplyAndErrorsReachErrorCallback() throws ReflectiveOperationException {
        login();
        Map<String, Object> article = HeadlineTest.server("publish", "103", "加载框测试文章");
        // opened as the collection and history lists open it: no image, so a null parameter
        Intent intent = new Intent().setClassName("com.abc.toutiao", HeadlineDetailActivity.class.getName())
                .putExtra("link", (String) article.get("url"))
                .putExtra("idOnly", (String) article.get("id"))
                .putExtra("title", (String) article.get("title"));
        HeadlineDetailActivity detail = start(HeadlineDetailActivity.class, intent);
        // This wait proves that the screen sent its history request without an image.
        waitFor(() -> historyWithoutImage((String) article.get("id")));

        View like = detail.findViewById(R.id.iv_headline_detail_like);
        like.performClick();
        Dialog dialog = loader();
        waitFor(() -> !dialog.isShowing());
        assertTrue(like.isSelected());

        // a reply that is not 2xx, and a request that fails, reach the ErrorCallback; the loader closes
        List<Integer> codes = new ArrayList<>();
        // The first url reaches the test server at a path it does not serve. The second uses the
        // reserved .invalid domain, which never resolves.
        for (String url : new String[]{"api/app/nothing", "https://nowhere.invalid/"}) {
            // The size before this request makes the wait end on this request's own callback, not
            // on the previous one.
            int before = codes.size();
            HttpRequest.create()
                    .setUrl(url)
                    .withShowLoader(detail)
                    .setSuccessCallback(response -> codes.add(200))
                    .setErrorCallback((code, msg) -> codes.add(code))
                    .build()
                    .get();
            Dialog shown = loader();
            waitFor(() -> codes.size() > before);
            assertFalse(shown.isShowing());
        }
        // The unknown path is reported as 404, and the request that failed outright is reported as
        // 400.
        assertEquals(Arrays.asList(404, 400), codes);
    }
}
