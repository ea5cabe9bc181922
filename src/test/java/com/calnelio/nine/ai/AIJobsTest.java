/*
 * Tests the nine AI input screens and their result screens. For each screen, job first checks that
 * a blank last field stops the submit with a toast. It then submits filled values and waits for
 * the result screen's request to finish. Finally it checks the fields the backend saw, the result
 * text, and the copy button. The two later tests cover a refused reply and a failed request, using
 * one screen each.
 */
package com.calnelio.nine.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calnelio.nine.AppTest;
import com.calnelio.nine.R;
import com.calnelio.nine.ai.airesult.AIBaseResultActivity;
import com.calnelio.nine.ai.airesult.AIContinueResultActivity;
import com.calnelio.nine.ai.airesult.AIFrameResultActivity;
import com.calnelio.nine.ai.airesult.AIPaperResultActivity;
import com.calnelio.nine.ai.airesult.AIReduceResultActivity;
import com.calnelio.nine.ai.airesult.AIRewriteResultActivity;
import com.calnelio.nine.ai.airesult.AITopicResultActivity;
import com.calnelio.nine.ai.airesult.AITranslateResultActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * The nine AI screens: each one's own check, then its result screen against the stand-in, and
 * the copy of the answer. They share AIBaseResultActivity, whose refusal and failure paths are
 * tested once.
 */
public class AIJobsTest extends AppTest {

    @Test
    public void question() throws Exception {
        // Arguments in order: input screen, blank last value, expected toast, result screen, path
        // under /ai/aigc/, result tip, input field ids, then the keys those fields are sent under.
        job(AIChatActivity.class, " ", "请输入您的问题！", AIPaperResultActivity.class, "paper",
                "创作结果如下：", new int[] {R.id.content}, "content");
    }

    @Test
    public void paper() throws Exception {
        job(AIPaperActivity.class, " ", "请输入需要降重的论文内容！", AIPaperResultActivity.class, "paper",
                "创作结果如下：", new int[] {R.id.content}, "content");
    }

    @Test
    public void introduction() throws Exception {
        job(AIIntroductionActivity.class, " ", "请输入您的问题！", AIPaperResultActivity.class,
                "paper", "创作结果如下：", new int[] {R.id.content}, "content");
    }

    @Test
    public void continuation() throws Exception {
        job(AIContinueActivity.class, " ", "请正确填写「字数」和续写「原文」", AIContinueResultActivity.class,
                "continue", "续写结果如下：", new int[] {R.id.content, R.id.wordNum}, "content",
                "wordNum");
    }

    @Test
    public void outline() throws Exception {
        // Field ids and keys need not share names: the requirement field is expected under the key
        // "command".
        job(AIFrameActivity.class, " ", "请输入需要降重的论文内容！", AIFrameResultActivity.class, "frame",
                "框架建议如下：", new int[] {R.id.title, R.id.major, R.id.requirement}, "title", "major",
                "command");
    }

    @Test
    public void reduction() throws Exception {
        // The reduce screen's check stops "" but lets a lone space through, so this case uses the
        // empty string.
        job(AIReduceActivity.class, "", "请输入需要降重的论文内容！", AIReduceResultActivity.class, "reduce",
                "降重结果如下：", new int[] {R.id.content}, "content");
    }

    @Test
    public void rewrite() throws Exception {
        job(AIRewriteActivity.class, " ", "请正确填写「原文」和续写「要求」！", AIRewriteResultActivity.class,
                "rewrite", "改写结果如下：", new int[] {R.id.orgContent, R.id.requirement}, "content",
                "command");
    }

    @Test
    public void topic() throws Exception {
        job(AITopicActivity.class, " ", "请正确填写题目字数、论文专业、选题要求!", AITopicResultActivity.class,
                "topic", "选题结果如下：", new int[] {R.id.major, R.id.requirement, R.id.wordNum},
                "major", "command", "wordNum");
    }

    @Test
    public void translation() throws Exception {
        job(AITranslateActivity.class, " ", "请正确填写「翻译原文」和「目标语言」！",
                AITranslateResultActivity.class, "translate", "翻译结果：",
                new int[] {R.id.content, R.id.language}, "content", "language");
    }

    /**
     * The reduce screen lets a lone space through; the service refuses it and its message shows
     * with no tip and no copy footer.
     */
    @Test
    public void refusedAnswerShowsTheMessage() throws Exception {
        AIBaseResultActivity result = submit(AIReduceActivity.class, AIReduceResultActivity.class,
                new int[] {R.id.content}, " ");
        waitFor(() -> result.findViewById(R.id.result).getVisibility() == View.VISIBLE);
        assertEquals("content不能为空", text(result, R.id.result));
        assertEquals(View.GONE, result.findViewById(R.id.tips).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.footLL).getVisibility());
        // Even after a refusal, the result screen must still build its options menu.
        assertTrue(result.onCreateOptionsMenu(new RoboMenu(result)));
    }

    @Test
    public void failedRequestShowsTheBusyMessage() throws Exception {
        // The input and result screens are built inside the action, so the result screen's request
        // meets a closed port and takes the failure path.
        withBackendStopped(() -> {
            AIBaseResultActivity result = submit(AIChatActivity.class, AIPaperResultActivity.class,
                    new int[] {R.id.content}, "问题");
            waitFor(() -> result.findViewById(R.id.result).getVisibility() == View.VISIBLE);
            // On failure the result text shows this fixed busy message.
            assertEquals("当前请求人数较多，请过一段时间再尝试!", text(result, R.id.result));
            assertEquals(View.GONE, result.findViewById(R.id.footLL).getVisibility());
            return null;
        });
    }

    /**
     * Only the last field is left blank and the others get "填写", so the screen must catch a blank
     * field even when its earlier fields are filled; for topic that is major and command filled,
     * wordNum " ".
     */
    private void job(Class<? extends Activity> screen, String blank, String toast,
            Class<? extends AIBaseResultActivity> resultScreen, String path, String resultTips,
            int[] ids, String... keys) throws Exception {
        String[] lastBlank = new String[ids.length];
        Arrays.fill(lastBlank, "填写");
        lastBlank[ids.length - 1] = blank;
        Activity input = confirm(screen, ids, lastBlank);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // A refused submit must show the toast and start no screen.
        assertNull(shadowOf(input).getNextStartedActivity());

        String[] values = new String[ids.length];
        Map<String, String> sent = new HashMap<String, String>();
        for (int i = 0; i < ids.length; i++) {
            // Each value names its key and screen, for example "content的AIChatActivity", so a
            // value in the wrong field or from another screen would not match.
            values[i] = keys[i] + "的" + screen.getSimpleName();
            sent.put(keys[i], values[i]);
        }
        // No user is stored, so the screens fall back to "0" and the request must carry that id.
        sent.put("userId", "0");
        AIBaseResultActivity result = submit(screen, resultScreen, ids, values);
        // The footer is shown only on a successful answer, so waiting for it means the reply has
        // been handled.
        waitFor(() -> result.findViewById(R.id.footLL).getVisibility() == View.VISIBLE);
        assertEquals(resultTips, text(result, R.id.tips));
        assertEquals(View.GONE, result.findViewById(R.id.progressBar).getVisibility());
        // The fields the backend reports for the last request to this path must equal the typed
        // values under their keys plus userId, with no extra fields.
        assertEquals(sent, backend.last("/ai/aigc/" + path));
        for (String value : values) {
            assertTrue(text(result, R.id.result).contains(value));
        }

        result.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) result
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold exactly the shown result, followed by the same tip that
        // CommonUtil.copy shows.
        assertEquals(text(result, R.id.result), clipboard.getText().toString());
        assertEquals("已复制粘贴板!", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the input screen, fills it and taps its confirm button. */
    private static Activity confirm(Class<? extends Activity> screen, int[] ids, String... values) {
        // Each call builds a fresh input screen, so the blank check and the real submit do not
        // share state.
        Activity input = Robolectric.buildActivity(screen).setup().get();
        fill(input, ids, values);
        input.findViewById(R.id.confirm).performClick();
        return input;
    }

    /** Fills the input screen, submits it and opens the result screen it asks for. */
    private static AIBaseResultActivity submit(Class<? extends Activity> screen,
            Class<? extends AIBaseResultActivity> resultScreen, int[] ids, String... values) {
        Activity input = confirm(screen, ids, values);
        // confirm has just tapped the button, so the next started intent is the one that tap
        // produced.
        Intent intent = shadowOf(input).getNextStartedActivity();
        assertEquals(resultScreen.getName(), intent.getComponent().getClassName());
        assertEquals("0", intent.getStringExtra("userId"));
        // Built from the recorded intent, so the result screen gets the same extras the input
        // screen put in.
        return Robolectric.buildActivity(resultScreen, intent).setup().get();
    }
}
