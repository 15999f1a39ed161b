package com.health.doctor.myqrcode;

import com.health.doctor.AppDriver;
import com.health.doctor.main.MainActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

/** "My QR code" on the "me" page shows the doctor's card from the server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyQrCodeTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void theCardShowsHospitalAndOrganization() {
        MainActivity main = app.login();
        app.click(main, R.id.doctor_main_tab_mine);
        app.clickItem(main.getWindow().getDecorView(), main.getString(R.string.label_my_qr_code));
        MyQrCodeActivity card = app.waitFor(MyQrCodeActivity.class);
        app.waitUntil("the card from the server", () -> "Peach Valley People's Hospital | Peach Valley Medical Group"
                .equals(AppDriver.text(card, R.id.tv_hos)));
    }
}
