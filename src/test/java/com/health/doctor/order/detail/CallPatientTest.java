package com.health.doctor.order.detail;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.AppDriver;
import com.health.doctor.main.MainActivity;
import com.health.doctor.order.list.OrderListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * "Call the patient" on a phone consultation awaiting service has the server ring both phones:
 * the order becomes serviced, the page tells what happens and closes. A call the server refuses
 * leaves the page open with the server's reason.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CallPatientTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void callingThePatientServicesTheOrder() {
        MainActivity main = app.login();
        app.clickItem(main.getWindow().getDecorView(), "Consultations");
        OrderListActivity orders = app.waitFor(OrderListActivity.class);
        app.clickText(orders, "2024-05-22 08:30"); // O0004, Li Na's phone consultation awaiting service

        OrderDetailActivity detail = app.waitFor(OrderDetailActivity.class);
        app.clickText(detail, "Call the patient");

        app.waitFor(OrderListActivity.class);
        assertEquals("Connecting: your phone 13800000001 rings first, then Li Na's.", AppDriver.lastToast());
        synchronized (server.store()) {
            JSONObject order = server.store().find("orders", "orderId", "O0004");
            assertEquals(5, order.getIntValue("status"));
            assertEquals(1, order.getIntValue("calls"));
        }

        // O0006, Sun Hao's serviced consultation, is called again, but he cancelled it meanwhile
        app.clickText(orders, "2024-05-20 12:00");
        OrderDetailActivity again = app.waitFor(OrderDetailActivity.class);
        app.waitUntil("the page", () -> !AppDriver.viewsWithText(again.getWindow().getDecorView(), "Call the patient again").isEmpty());
        synchronized (server.store()) {
            server.store().find("orders", "orderId", "O0006").put("status", 3);
        }
        app.clickText(again, "Call the patient again");
        app.waitUntil("the refusal", () -> "This consultation was cancelled.".equals(AppDriver.lastToast()));
        assertSame(again, app.top());
    }
}
