package com.health.doctor.order;

import android.view.View;

import com.health.doctor.AppDriver;
import com.health.doctor.main.MainActivity;
import com.health.doctor.order.detail.OrderDetailActivity;
import com.health.doctor.order.list.OrderListActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;

/**
 * "Consultations" on the home grid lists the doctor's orders; finishing a face-to-face visit
 * on its detail page completes the order on the server and the page shows it completed.
 * "My orders" on the mine tab lists the same orders.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OrderTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void finishingAFaceToFaceVisitCompletesTheOrder() {
        MainActivity main = app.login();
        app.clickItem(main.getWindow().getDecorView(), "Consultations");
        OrderListActivity orders = app.waitFor(OrderListActivity.class);
        // O0002, Li Na's face-to-face visit awaiting service, ordered then
        app.clickText(orders, "2024-05-19 11:00");

        OrderDetailActivity detail = app.waitFor(OrderDetailActivity.class);
        app.clickText(detail, "Finish the visit");

        app.waitUntil("the server to complete the order", () -> orderStatus("O0002") == 4);
        View page = detail.getWindow().getDecorView();
        app.waitUntil("the page to show it", () -> !AppDriver.viewsWithText(page, "Completed").isEmpty());
        assertEquals(2, orderStatus("O0004")); // the others stay as they were
    }

    @Test
    public void myOrdersOnTheMineTabListTheConsultations() {
        MainActivity main = app.login();
        app.click(main, R.id.doctor_main_tab_mine);
        app.clickItem(main.getWindow().getDecorView(), main.getString(R.string.my_order));
        OrderListActivity orders = app.waitFor(OrderListActivity.class);
        View page = orders.getWindow().getDecorView();
        // O0004, the newest
        app.waitUntil("the orders", () -> !AppDriver.viewsWithText(page, "2024-05-22 08:30").isEmpty());
    }

    private int orderStatus(String orderId) {
        synchronized (server.store()) {
            return server.store().find("orders", "orderId", orderId).getIntValue("status");
        }
    }
}
