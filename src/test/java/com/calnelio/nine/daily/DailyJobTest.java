/*
 * Exercises the daily tab: its first page of articles, pull-to-refresh paging, and the tips shown
 * when a request fails or is refused. Each test opens the launcher, switches to the tab and waits
 * for the list to show. It then calls the refresh listener directly and watches toasts, the list
 * adapter and the backend's request log. The fragment's pageNum is set by hand to restart paging
 * or to ask for a page the backend refuses.
 */
package com.calnelio.nine.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calnelio.nine.AppTest;
import com.calnelio.nine.MainActivity;
import com.calnelio.nine.R;
import com.calnelio.nine.navigation.DailyActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class DailyJobTest extends AppTest {

    @Test
    public void dailyTabListsPageOneAndOpensAnArticle() throws Exception {
        MainActivity main = dailyTab();
        ListView list = (ListView) main.findViewById(R.id.msgListView);
        assertEquals(View.GONE, main.findViewById(R.id.comment_tips).getVisibility());
        // Page 1 holds five articles, and the empty-list tip stays hidden.
        assertEquals(5, list.getAdapter().getCount());
        // The list request carries the page and the stored user id, "0" with no user stored.
        assertTrue(backend.requests.contains("GET /nine/v3/daily/list?pageNum=1&userId=0"));
        // The row is built from the adapter directly; position 1 is the second article.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("文献综述的写作步骤", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("1304", ((TextView) row.findViewById(R.id.viewTimes)).getText().toString());
        assertEquals("李老师", ((TextView) row.findViewById(R.id.creatorName)).getText().toString());
        assertEquals("检索、阅读、归纳与评述的完整流程。",
                ((TextView) row.findViewById(R.id.describe)).getText().toString());

        // Clicking the row opens the article page on the backend host; the second article's page
        // is 2.html.
        list.performItemClick(row, 1, 1);
        DailyActivity article = follow(main, DailyActivity.class);
        assertEquals("http://127.0.0.1:" + backend.port() + "/nine/daily/2.html",
                loadedUrl(article, R.id.webView));
    }

    @Test
    public void refreshBringsTheNextPageThenNothingNew() throws Exception {
        MainActivity main = dailyTab();
        final ListView list = (ListView) main.findViewById(R.id.msgListView);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipeLayout);
        // Taken from the layout's private field, as the helper below explains.
        SwipeRefreshLayout.OnRefreshListener refresh = refreshListener(swipe);

        // After page 1 the first refresh fetches three articles, and the list then shows those
        // three alone, not eight.
        refresh.onRefresh();
        waitFor(() -> "已为您推送新内容3条".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(swipe.isEnabled());

        refresh.onRefresh();
        // The next refresh asks for page 3, which is empty: the tip says so and the list keeps its
        // three rows.
        waitFor(() -> "休息一会~暂时无新内容推送给您".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.requests.contains("GET /nine/v3/daily/list?pageNum=3&userId=0"));
        assertEquals(3, list.getAdapter().getCount());

        // Once the pages start again, new items are listed again.
        fragment(main).pageNum = 0;
        refresh.onRefresh();
        // With pageNum at 0 the next refresh brings page 1's five articles again.
        waitFor(() -> "已为您推送新内容5条".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, list.getAdapter().getCount());
    }

    @Test
    public void failedOrRefusedRefreshStopsTheSpinner() throws Exception {
        final MainActivity main = dailyTab();
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipeLayout);
        withBackendStopped(() -> {
            // The spinner is switched on by hand, since the listener is called without a gesture.
            swipe.setRefreshing(true);
            refreshListener(swipe).onRefresh();
            waitFor(() -> "网络请求失败，请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
            return null;
        });
        // The failure path turns the spinner off and leaves pulling enabled.
        assertFalse(swipe.isRefreshing());
        assertTrue(swipe.isEnabled());

        // With pageNum at -1 the backend refuses the request with its own message, shown through
        // the same path.
        fragment(main).pageNum = -1;
        swipe.setRefreshing(true);
        refreshListener(swipe).onRefresh();
        waitFor(() -> "页码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(swipe.isRefreshing());
        assertTrue(swipe.isEnabled());
    }

    @Test
    public void failedListRequestShowsATip() throws Exception {
        withBackendStopped(() -> {
            // The launcher is built while the backend is down, so the tab's first list request
            // fails.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.dailyTab).performClick();
            waitFor(() -> "网络请求失败，请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
            return null;
        });
    }

    /** A pull gesture does not reach the listener under Robolectric, so it is called directly. */
    private static SwipeRefreshLayout.OnRefreshListener refreshListener(SwipeRefreshLayout swipe)
            throws Exception {
        // The listener set on the layout sits in its private field mListener and is read by
        // reflection, because the layout does not expose it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        return (SwipeRefreshLayout.OnRefreshListener) listener.get(swipe);
    }

    private static DailyActicleFragment fragment(MainActivity main) {
        // The daily fragment is the one shown in the tab content container.
        return (DailyActicleFragment) main.getFragmentManager().findFragmentById(R.id.tabContent);
    }

    /** The launcher with its daily tab shown and page 1 listed. */
    private static MainActivity dailyTab() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.dailyTab).performClick();
        // Waits until the list view exists and is visible before the test goes on.
        waitFor(() -> main.findViewById(R.id.msgListView) != null
                && main.findViewById(R.id.msgListView).getVisibility() == View.VISIBLE);
        return main;
    }
}
