/*
 * Walks the paper mall: the majors grid, then a major's paper list, then one paper's detail. Each
 * screen is opened from the intent the previous one started. Requests are matched by path and by
 * their exact set of query parameters, so parameter order does not matter but the app name and
 * version must be present.
 */
package com.calnelio.nine.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnelio.nine.AppTest;
import com.calnelio.nine.MainActivity;
import com.calnelio.nine.R;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MajorJobTest extends AppTest {

    @Test
    public void majorsOpenTheirPapersAndEachPaper() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.majors).performClick();
        MajorListActivity majors = follow(main, MajorListActivity.class);
        final GridView grid = (GridView) majors.findViewById(R.id.majorGV);
        // The grid gets its adapter only after the majors reply arrives.
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());
        View item = grid.getAdapter().getView(2, null, grid);
        assertEquals("会计学", ((TextView) item.findViewById(R.id.major)).getText().toString());
        // The third major, 会计学, lists 2 papers and 473 downloads; its id is 3, as the paper list
        // request shows.
        assertEquals("2", ((TextView) item.findViewById(R.id.paperNum)).getText().toString());
        assertEquals("473", ((TextView) item.findViewById(R.id.downloadTime)).getText().toString());

        grid.performItemClick(item, 2, 2);
        PaperListActivity papers = follow(majors, PaperListActivity.class);
        final ListView list = (ListView) papers.findViewById(R.id.paperLV);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(requested("GET /nine/v2/paper/list", "majorId=3", "appName=nine",
                "versionName=1.0"));

        // A null view is passed; position 1 picks the paper with id 105.
        list.performItemClick(null, 1, 1);
        final PaperDetailActivity detail = follow(papers, PaperDetailActivity.class);
        waitFor(() -> "新收入准则对财务报表的影响".equals(text(detail, R.id.title)));
        assertEquals("本文讨论新收入准则实施后收入确认时点的变化。", text(detail, R.id.content));
        assertTrue(requested("GET /nine/v2/paper/detail", "paperId=105", "appName=nine",
                "versionName=1.0"));
    }

    @Test
    public void parameterValuesAreSentWhole() throws Exception {
        // The extra holds a space and an ampersand so their encoding shows in the request.
        Robolectric.buildActivity(PaperListActivity.class,
                new Intent().putExtra("majorId", "a b&c")).setup();
        // The space must become %20 and the ampersand %26, otherwise the value would split into a
        // second parameter.
        waitFor(() -> requested("GET /nine/v2/paper/list", "majorId=a%20b%26c", "appName=nine",
                "versionName=1.0"));
    }

    /** Whether the stand-in got a request on the path with just these parameters, in any order. */
    private static boolean requested(String path, String... params) {
        // Entries look like "GET /path?query". The text after "?" is split on "&" and compared as
        // a set with params, so "appName=nine&majorId=3&versionName=1.0" matches in any order but
        // not with a parameter added or missing.
        for (String request : backend.requests) {
            if (request.startsWith(path + "?") && new HashSet<String>(Arrays.asList(
                    request.substring(path.length() + 1).split("&")))
                    .equals(new HashSet<String>(Arrays.asList(params)))) {
                return true;
            }
        }
        return false;
    }
}
