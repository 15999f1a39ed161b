package com.health.doctor.prescriptionv2;

import com.alibaba.fastjson.JSONObject;
import com.evtario.appbase.bean.SubmitPrescriptionOutput;
import com.health.doctor.AppDriver;
import com.health.doctor.main.MainActivity;
import com.health.doctor.prescriptionv2.channel.SubmitPrescriptionPresenterImpl;
import com.health.im.AppSharedPreferencesHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The photographed prescription goes up as a multipart post: the server keeps it with its
 * photos, and refuses a file that is no picture with an HTTP error whose text the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PhotoPrescriptionUploadTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void photosAreKeptAndAFileThatIsNoPictureIsRefused() throws Exception {
        MainActivity main = app.login();
        File photo1 = file(main, "rx1.jpg", new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xe0, 0, 16, 'J', 'F', 'I', 'F'});
        File photo2 = file(main, "rx2.jpg", new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xe1, 0, 8, 'E', 'x', 'i', 'f'});

        View view = new View();
        SubmitPrescriptionPresenterImpl presenter = new SubmitPrescriptionPresenterImpl(main, view);
        presenter.submitPhotoPrescription("13900000002", "xb_p0002",
                AppSharedPreferencesHelper.getCurrentHospitalGuid(), Arrays.asList(photo1.getPath(), photo2.getPath()));
        assertNotNull(StubServerRule.await(view.success));
        synchronized (server.store()) {
            List<JSONObject> kept = server.store().where("prescriptions", p -> "photo".equals(p.getString("kind")));
            assertEquals(1, kept.size());
            assertEquals(view.success.get().getSuggest_id(), kept.get(0).getString("prescription_id"));
            assertEquals(2, kept.get(0).getJSONArray("photos").size());
        }

        File notes = file(main, "notes.jpg", "not a picture".getBytes("UTF-8"));
        presenter.submitPhotoPrescription("13900000002", "xb_p0002",
                AppSharedPreferencesHelper.getCurrentHospitalGuid(), Arrays.asList(notes.getPath()));
        assertEquals("The file notes.jpg is not a picture.", StubServerRule.await(view.failure));
    }

    private static File file(MainActivity context, String name, byte[] bytes) throws IOException {
        File f = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        }
        return f;
    }

    /** Records what the submit screen would be told. */
    private static final class View implements com.health.doctor.prescriptionv2.PrescriptionContact.SubmitPrescriptionView {
        final AtomicReference<SubmitPrescriptionOutput> success = new AtomicReference<>();
        final AtomicReference<String> failure = new AtomicReference<>();

        @Override
        public void submitPrescriptionSuccess(SubmitPrescriptionOutput out) {
            success.set(out);
        }

        @Override
        public void submitPrescriptionFailure(String err) {
            failure.set(err);
        }

        @Override
        public void showProgress() {
        }

        @Override
        public void hideProgress() {
        }
    }
}
