/*
 * Drives the launcher under Robolectric. It checks the page shown at start and after each tab tap.
 * For each entry button, it checks that a tap starts the expected screen and that this screen can
 * be built from the recorded intent. A last test opens the login screen through its entry and
 * presses its save button.
 */
package com.calnelio.nine;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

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

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LauncherTest extends AppTest {

    @Test
    public void launcherShowsTheTabsAndOpensEveryEntry() {
        // setup runs onCreate with no saved state, so the paper page must already be in
        // tabContent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(PaperProductFragment.class,
                main.getFragmentManager().findFragmentById(R.id.tabContent).getClass());
        // Starts away from the paper page and ends on it, so every tap changes the page, including
        // the return to the first one.
        int[] tabs = {R.id.reportTab, R.id.dailyTab, R.id.paperTab};
        Class<?>[] pages = {ReportProductFragment.class, DailyActicleFragment.class,
                PaperProductFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // The fragment commit is scheduled, not immediate, so the looper must run before the
            // container is checked.
            shadowOf(getMainLooper()).idle();
            assertEquals(pages[i], main.getFragmentManager().findFragmentById(R.id.tabContent).getClass());
        }
        int[] entries = {R.id.aiChat, R.id.aiPaper, R.id.aiIntroduction, R.id.aiContinue,
                R.id.aiFrame, R.id.aiReduce, R.id.aiRewrite, R.id.aiTopic, R.id.aiTranslate,
                R.id.reduction, R.id.majors, R.id.login};
        // Same order as MainActivity's arrays; index i must name the screen that entries[i] is
        // expected to open.
        @SuppressWarnings("unchecked")
        Class<? extends Activity>[] screens = new Class[] {AIChatActivity.class,
                AIPaperActivity.class, AIIntroductionActivity.class, AIContinueActivity.class,
                AIFrameActivity.class, AIReduceActivity.class, AIRewriteActivity.class,
                AITopicActivity.class, AITranslateActivity.class, CreateReductionActivity.class,
                MajorListActivity.class, LoginActionActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // screen its own tap started.
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // Building the screen from the recorded intent makes a screen that fails in its own
            // setup fail this test too.
            Robolectric.buildActivity(screens[i], opened).setup();
        }
    }

    @Test
    public void loginShowsItsToast() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // startActivity is recorded at once, so follow can read the started intent without running
        // the looper.
        main.findViewById(R.id.login).performClick();
        LoginActionActivity login = follow(main, LoginActionActivity.class);
        login.findViewById(R.id.f_login_save_bt).performClick();
        // The latest toast must be the one the login screen shows for its save button.
        assertEquals("登录", ShadowToast.getTextOfLatestToast());
    }
}
