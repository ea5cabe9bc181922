/*
 * Sets up the launcher screen, which has two kinds of buttons. The three tab buttons swap a page
 * into the tabContent container. Each of the twelve entry buttons starts its own screen. Both sets
 * are wired from pairs of parallel arrays, where index i links a button id to its page or screen,
 * so the two arrays in a pair must list their items in the same order. The first page is shown
 * only on a fresh start.
 */
package com.calnelio.nine;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnelio.nine.action.LoginActionActivity;
import com.calnelio.nine.ai.AIChatActivity;
import com.calnelio.nine.ai.AIContinueActivity;
import com.calnelio.nine.ai.AIFrameActivity;
import com.calnelio.nine.ai.AIIntroductionActivity;
import com.calnelio.nine.ai.AIPaperActivity;
import com.calnelio.nine.ai.AIReduceActivity;
import com.calnelio.nine.ai.AIRewriteActivity;
import com.calnelio.nine.ai.AITopicActivity;
import com.calnelio.nine.ai.AITranslateActivity;
import com.calnelio.nine.create.CreateReductionActivity;
import com.calnelio.nine.daily.DailyActicleFragment;
import com.calnelio.nine.home.service.PaperProductFragment;
import com.calnelio.nine.home.service.ReportProductFragment;
import com.calnelio.nine.mall.MajorListActivity;

/**
 * Launcher: the three tab pages, and an entry for each screen no other screen opens.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Tab i shows fragments[i].
        int[] tabs = {R.id.paperTab, R.id.reportTab, R.id.dailyTab};
        // The three pages are made once per onCreate, and the click listeners share them, so a tab
        // tapped again gets back the same fragment instance, not a new one.
        final Fragment[] fragments = {new PaperProductFragment(), new ReportProductFragment(),
                new DailyActicleFragment()};
        for (int i = 0; i < tabs.length; ++i) {
            // The anonymous listener can read only a final local, so each pass copies i into one;
            // without the copy every listener would see the loop's last value.
            final int finalI = i;
            findViewById(tabs[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(fragments[finalI]);
                }
            });
        }

        // Entry i opens screens[i].
        int[] entries = {R.id.aiChat, R.id.aiPaper, R.id.aiIntroduction, R.id.aiContinue,
                R.id.aiFrame, R.id.aiReduce, R.id.aiRewrite, R.id.aiTopic, R.id.aiTranslate,
                R.id.reduction, R.id.majors, R.id.login};
        // Must stay in step with entries: the id at entries[5] (R.id.aiReduce) opens screens[5]
        // (AIReduceActivity), and a reordering in one array alone would send that button to the
        // wrong screen.
        final Class<?>[] screens = {AIChatActivity.class, AIPaperActivity.class,
                AIIntroductionActivity.class, AIContinueActivity.class, AIFrameActivity.class,
                AIReduceActivity.class, AIRewriteActivity.class, AITopicActivity.class,
                AITranslateActivity.class, CreateReductionActivity.class, MajorListActivity.class,
                LoginActionActivity.class};
        for (int i = 0; i < entries.length; ++i) {
            final int finalI = i;
            findViewById(entries[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MainActivity.this, screens[finalI]));
                }
            });
        }

        // On recreation the FragmentManager restores whichever page was showing, so only a fresh
        // start puts in the paper page; replacing it here every time would throw away the user's
        // tab.
        if (savedInstanceState == null) {
            showTab(fragments[0]);
        }
    }

    private void showTab(Fragment fragment) {
        // replace drops whatever page tabContent holds, and commit only schedules the change, so
        // the new page appears after the main looper runs.
        getFragmentManager().beginTransaction().replace(R.id.tabContent, fragment).commit();
    }
}
