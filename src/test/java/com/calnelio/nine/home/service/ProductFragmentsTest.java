/*
 * Checks that each product button of the launcher opens its order form with the right type and a
 * price tip, and that the banner opens the service introduction. Types are numbered per group: the
 * four paper products take 11 to 14, the three report products 15 to 17.
 */
package com.calnelio.nine.home.service;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calnelio.nine.AppTest;
import com.calnelio.nine.MainActivity;
import com.calnelio.nine.R;
import com.calnelio.nine.create.service.CreatePaperOrderActivity;
import com.calnelio.nine.create.service.CreateReportOrderActivity;
import com.calnelio.nine.home.service.activity.ServiceIntroduceActivity;
import com.calnelio.nine.util.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ProductFragmentsTest extends AppTest {

    @Test
    public void paperServicesOpenThePaperOrderOfEachProduct() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.bachelorContact, R.id.masterContact, R.id.inServiceContact,
                R.id.journalPaperContact};
        // Paper buttons start at type 11, so masterContact, the second, carries 12.
        opensOrders(main, buttons, CreatePaperOrderActivity.class, 11);
    }

    @Test
    public void bannerOpensTheServiceIntroduction() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner is tapped only once its image has loaded.
        waitFor(() -> imageLoaded(main, R.id.bannerImage01));
        main.findViewById(R.id.bannerImage01).performClick();
        ServiceIntroduceActivity introduction = follow(main, ServiceIntroduceActivity.class);
        // The introduction loads its page from this address.
        assertEquals("http://www.app-host.example/nine/introduce.html",
                loadedUrl(introduction, R.id.serviceIntroduce));
        introduction.findViewById(R.id.contact).performClick();
        assertEquals(Constant.URL_WECHAT, loadedUrl(introduction, R.id.webView));
    }

    @Test
    public void reportsOpenTheReportOrderOfEachProduct() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.reportTab).performClick();
        // Idling the main looper lets the tab switch finish before its views are looked up.
        shadowOf(getMainLooper()).idle();
        waitFor(() -> imageLoaded(main, R.id.thesisReportImageView)
                && imageLoaded(main, R.id.taskReportImageView)
                && imageLoaded(main, R.id.literatureReportImageView));
        int[] buttons = {R.id.paperReportCreateBtn, R.id.taskReportCreateBtn,
                R.id.literatureReportCreateBtn};
        // Report buttons start at type 15, so taskReportCreateBtn carries 16.
        opensOrders(main, buttons, CreateReportOrderActivity.class, 15);
    }

    /** Button i opens the order screen with type firstType + i and its price tip. */
    private static void opensOrders(MainActivity main, int[] buttons, Class<?> screen, int firstType) {
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes the intent off Robolectric's queue, so each pass sees
            // only the intent its own click started; the order screen itself is never built.
            Intent order = shadowOf(main).getNextStartedActivity();
            assertEquals(screen.getName(), order.getComponent().getClassName());
            // The type travels as a string extra.
            assertEquals(String.valueOf(firstType + i), order.getStringExtra("type"));
            assertTrue(order.getStringExtra(Constant.PRICE_TIPS).startsWith("价格预估"));
        }
    }
}
