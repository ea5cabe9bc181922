/*
 * Drives the reduction, paper and report order forms end to end. Each test builds the launcher,
 * taps its way to a form, fills fields and submits. It then reads what the test backend recorded
 * for the post path. Input is checked at two levels: the form's own tip before any post, and the
 * backend's refusal after it. The submit button's state is followed across the round trip, and
 * since no user is stored every post carries userId "0".
 */
package com.calnelio.nine.create;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.calnelio.nine.AppTest;
import com.calnelio.nine.MainActivity;
import com.calnelio.nine.R;
import com.calnelio.nine.create.service.CreatePaperOrderActivity;
import com.calnelio.nine.create.service.CreateReportOrderActivity;
import com.calnelio.nine.util.Constant;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The three order forms, opened as the app opens them, posting to the stand-in.
 */
public class OrderJobsTest extends AppTest {

    /**
     * Path the reduction form posts to; backend.last gives the fields of the latest post there, or
     * null when none came.
     */
    static final String REDUCTION = "/nine/v3/article/reduction/create";
    /**
     * The paper and report forms both post here; they are told apart by type, education and
     * source.
     */
    static final String ORDER = "/nine/v3/article/service/order/create";
    /**
     * Order matters: fill writes values[i] into REDUCTION_FIELDS[i] and stops at the last value
     * given, so fewer values leave the later fields as they were.
     */
    static final int[] REDUCTION_FIELDS = {R.id.title, R.id.major, R.id.wordsNum, R.id.repetition,
            R.id.userWechat};

    @Test
    public void reductionShowsTheServiceWechatAndCopiesIt() throws Exception {
        // Tab 0 keeps the launcher's first tab, where the reduction button is.
        CreateReductionActivity reduction = open(0, R.id.reduction, CreateReductionActivity.class);
        assertEquals("nine_service", text(reduction, R.id.wechat));
        reduction.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) reduction
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("nine_service", clipboard.getText().toString());
        // The latest toast is read straight after the copy tap, before anything else can show one.
        assertEquals("已复制粘贴板!", ShadowToast.getTextOfLatestToast());
        // The QR image arrives over the network, so the main looper is run until it is shown.
        waitFor(() -> imageLoaded(reduction, R.id.imageView));
    }

    @Test
    public void reductionIsPostedAndTheScreenCloses() throws Exception {
        CreateReductionActivity reduction = open(0, R.id.reduction, CreateReductionActivity.class);
        // Only four values are given, so userWechat keeps its empty text and the form stops at its
        // own check.
        fill(reduction, REDUCTION_FIELDS, "课题", "会计学", "8000", "");
        reduction.findViewById(R.id.question_ok_btn).performClick();
        assertEquals("内容填写不全", text(reduction, R.id.tips));
        // Nothing reached the backend because the form rejected the input before sending.
        assertNull(backend.last(REDUCTION));

        fill(reduction, REDUCTION_FIELDS, "课题", "会计学", "8000", "30%", "wx01");
        reduction.findViewById(R.id.question_ok_btn).performClick();
        Button submit = (Button) reduction.findViewById(R.id.question_ok_btn);
        // Between the click and the reply the button is disabled and relabelled, so it cannot be
        // tapped again.
        assertEquals("正在全力发布", submit.getText().toString());
        assertFalse(submit.isEnabled());
        // The screen finishes only when the reply's status is "1".
        waitFor(() -> reduction.isFinishing());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = new HashMap<String, String>();
        sent.put("title", "课题");
        sent.put("major", "会计学");
        sent.put("wordsNum", "8000");
        sent.put("repetition", "30%");
        sent.put("wechat", "wx01");
        // userId comes from the stored user, which is "0" here since none is stored.
        sent.put("userId", "0");
        assertEquals(sent, backend.last(REDUCTION));
    }

    /** A blank field passes the form's own check; the refusal and a failed post both give the button back. */
    @Test
    public void refusedOrFailedReductionGivesTheButtonBack() throws Exception {
        final CreateReductionActivity reduction = open(0, R.id.reduction,
                CreateReductionActivity.class);
        final Button submit = (Button) reduction.findViewById(R.id.question_ok_btn);
        // Repetition is a single space: the form accepts it, the backend refuses it, and the
        // reply's data becomes the toast text.
        fill(reduction, REDUCTION_FIELDS, "课题", "会计学", "8000", " ", "wx01");
        submit.performClick();
        // The button is given back when the reply is handled, so waiting for it to be enabled
        // waits for the reply.
        waitFor(() -> submit.isEnabled());
        assertEquals("请填写repetition", ShadowToast.getTextOfLatestToast());
        assertEquals("发布", submit.getText().toString());
        assertFalse(reduction.isFinishing());

        // With the backend down the post ends in the error listener, which also gives the button
        // back and shows the network tip.
        withBackendStopped(() -> {
            submit.performClick();
            waitFor(() -> submit.isEnabled());
            return null;
        });
        assertEquals("网络请求失败，请稍后重试！", ShadowToast.getTextOfLatestToast());
        assertFalse(reduction.isFinishing());
    }

    @Test
    public void paperOrderIsPostedWithItsProduct() throws Exception {
        // masterContact on the paper tab opens the paper form for type 12, the second paper
        // product.
        CreatePaperOrderActivity order = open(R.id.paperTab, R.id.masterContact,
                CreatePaperOrderActivity.class);
        // The price tip came in the launching intent and names the product's level.
        assertTrue(text(order, R.id.priceTips).startsWith("价格预估「硕"));
        waitFor(() -> imageLoaded(order, R.id.createBannerImage01));
        order.findViewById(R.id.contact).performClick();
        // The contact button loads the WeChat page into the form's web view.
        assertEquals(Constant.URL_WECHAT, loadedUrl(order, R.id.webView));
        int[] fields = {R.id.title, R.id.wordNumber, R.id.major, R.id.wechat};
        // A blank word count fails the form's own check, which shows the tips view instead of
        // posting.
        fill(order, fields, "课题", " ", "历史学", "wx02");
        order.findViewById(R.id.submmit).performClick();
        assertEquals(View.VISIBLE, order.findViewById(R.id.tips).getVisibility());
        assertEquals("必填信息不能为空", text(order, R.id.tips));

        fill(order, fields, "课题", "30000", "历史学", "wx02");
        order.findViewById(R.id.submmit).performClick();
        waitFor(() -> order.isFinishing());
        Map<String, String> sent = backend.last(ORDER);
        // Price is sent as "0", and education repeats the type code 12, which EducationEnum labels
        // 硕博 as the content text shows.
        assertEquals("0", sent.get("price"));
        assertEquals("12", sent.get("type"));
        assertEquals("12", sent.get("education"));
        assertEquals("课题", sent.get("paperTitle"));
        assertEquals("论文服务", sent.get("source"));
        // The content joins major, education label, word count and title in numbered lines.
        assertEquals("1、专业：历史学\n2、学历: 硕博\n3、字数：30000\n4、题目：课题", sent.get("content"));
    }

    @Test
    public void reportOrderIsPostedWithoutATitle() throws Exception {
        // taskReportCreateBtn is the second report product, type 16.
        CreateReportOrderActivity order = open(R.id.reportTab, R.id.taskReportCreateBtn,
                CreateReportOrderActivity.class);
        assertTrue(text(order, R.id.priceTips).startsWith("价格预估"));
        int[] fields = {R.id.major, R.id.education, R.id.wordNumber, R.id.wechat};
        // The report form has no title field, so paperTitle is posted empty.
        fill(order, fields, "会计学", "本科", "6000", "");
        order.findViewById(R.id.submitBtn).performClick();
        assertEquals("必填信息不能为空", text(order, R.id.tips));

        fill(order, fields, "会计学", "本科", "6000", "wx03");
        order.findViewById(R.id.submitBtn).performClick();
        waitFor(() -> order.isFinishing());
        Map<String, String> sent = backend.last(ORDER);
        assertEquals("16", sent.get("type"));
        assertEquals("本科", sent.get("education"));
        assertEquals("", sent.get("paperTitle"));
        assertEquals("论文服务APP", sent.get("source"));
        // The report content adds a fifth line with the type code and its name.
        assertEquals("1、专业：会计学\n2、学历: 本科\n3、字数：6000\n4、题目：\n5、类型：16开题报告",
                sent.get("content"));
    }

    /** Opens the launcher, shows the tab (0 for none), taps the button and opens its screen. */
    private static <T extends Activity> T open(int tab, int button, Class<T> screen) {
        // Each call builds a fresh launcher, so the tests share only the backend.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (tab != 0) {
            main.findViewById(tab).performClick();
            // Idling the main looper lets the tab switch finish before its button is looked up.
            shadowOf(getMainLooper()).idle();
        }
        main.findViewById(button).performClick();
        // follow checks the started intent names this screen, then starts it with that same
        // intent.
        return follow(main, screen);
    }
}
