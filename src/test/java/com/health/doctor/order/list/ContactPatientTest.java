package com.health.doctor.order.list;

import android.content.Intent;
import android.view.View;

import com.health.doctor.AppDriver;
import com.health.doctor.main.MainActivity;
import com.seldafen.b.R;
import com.xbcx.im.ui.ChatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;

/**
 * "Contact patient" on a consultation awaiting service opens the chat with its patient; an order
 * still awaiting confirmation offers no contact.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ContactPatientTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void contactOpensThePatientsChat() {
        MainActivity main = app.login();
        app.clickItem(main.getWindow().getDecorView(), "Consultations");
        OrderListActivity orders = app.waitFor(OrderListActivity.class);
        View page = orders.getWindow().getDecorView();
        app.waitUntil("the orders", () -> !AppDriver.viewsWithText(page, "2024-05-22 08:30").isEmpty());

        // O0001, Zhang Wei's phone consultation, awaits confirmation
        assertEquals(View.GONE, card(page, "2024-05-21 09:15").findViewById(R.id.function_panel).getVisibility());
        // O0004, Li Na's phone consultation, awaits service
        app.click(card(page, "2024-05-22 08:30").findViewById(R.id.contact_patient_view));

        ChatActivity chat = app.waitFor(ChatActivity.class);
        Intent intent = chat.getIntent();
        assertEquals("xb_p0002", intent.getStringExtra(ChatActivity.EXTRA_ID));
        assertEquals("Li Na", intent.getStringExtra(ChatActivity.EXTRA_NAME));
    }

    /** The order card whose time line shows orderTime. */
    private static View card(View page, String orderTime) {
        View v = AppDriver.viewsWithText(page, orderTime).get(0);
        while (v.getId() != R.id.root_view) {
            v = (View) v.getParent();
        }
        return v;
    }
}
