/*
 * Checks the photographed prescription path. gallery() grants image access and registers a
 * media-store provider that lists the JPEGs written by photo(). The test opens the channel choice
 * through MedicationSuggestionTest.openLiNasPrescription and picks "Take a photo". It adds both
 * images through the multi-image picker, then submits twice: first with a five-digit number the
 * server refuses, then with an eleven-digit one it keeps. photoPrescriptions reads the records of
 * kind "photo" from the store while holding its monitor. Native graphics mode lets the Bitmap
 * calls in photo() produce real image data.
 */
package com.health.doctor.prescriptionv2;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.AppDriver;
import com.health.doctor.prescriptionv2.additionaldescription.editdescribe.EditDescriptionActivity;
import com.health.doctor.prescriptionv2.channel.PrescriptionV2Activity;
import com.health.doctor.prescriptionv2.select.SelectPrescriptionChannel;
import com.multi_image_selector.MultiImageSelectorActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photographed prescription: two photos of the phone's gallery are picked and sent; the
 * server refuses a bad mobile number (its text shows) and keeps the photos once it is mended.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPrescriptionUploadTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void picturesPickedInTheGalleryAreSent() throws IOException {
        // The photos and the provider are set up before any screen opens, so anything reading the
        // media store sees both.
        gallery(photo("rx1.jpg", Color.WHITE), photo("rx2.jpg", Color.LTGRAY));
        SelectPrescriptionChannel channels = MedicationSuggestionTest.openLiNasPrescription(app);
        app.clickItem(channels.getWindow().getDecorView(), "Take a photo");
        PrescriptionV2Activity form = app.waitFor(PrescriptionV2Activity.class);
        app.waitUntil("the photo grid", () -> form.findViewById(R.id.prescriptions) != null);
        RecyclerView grid = (RecyclerView) form.findViewById(R.id.prescriptions);
        // The last cell of the grid is the add cell; before any photo is picked the grid holds
        // only that cell.
        app.click(grid.getChildAt(grid.getChildCount() - 1)); // the "add" cell

        MultiImageSelectorActivity picker = app.waitFor(MultiImageSelectorActivity.class);
        RecyclerView pictures = (RecyclerView) picker.findViewById(R.id.mvp_image_grid);
        // The provider returns two rows, so the picker grid is awaited until it has at least two
        // children.
        app.waitUntil("the gallery", () -> pictures.getChildCount() >= 2);
        // Only cells whose check-mark view is visible are tapped; any other cell in the grid is
        // left untouched.
        for (int i = 0; i < pictures.getChildCount(); i++) {
            if (pictures.getChildAt(i).findViewById(R.id.mvp_image_check).getVisibility() == View.VISIBLE) {
                app.click(pictures.getChildAt(i));
            }
        }
        app.click(picker, R.id.mvp_image_done);
        app.waitFor(PrescriptionV2Activity.class);
        // Two picked photos plus the add cell give an adapter count of 3.
        app.waitUntil("both photos on the form", () -> grid.getAdapter().getItemCount() == 3);

        phone(form, "12345");
        app.click(form, R.id.commit_prescription);
        app.waitUntil("the refusal", () -> "Please enter a valid 11-digit mobile number.".equals(AppDriver.lastToast()));
        // After the refusal no photo record exists, so the record found later can only come from
        // the second submit.
        assertTrue(photoPrescriptions().isEmpty());

        phone(form, "13900000002");
        app.click(form, R.id.commit_prescription);
        app.waitUntil("the server to keep it", () -> !photoPrescriptions().isEmpty());
        JSONObject kept = photoPrescriptions().get(0);
        // The kept record must belong to patient P0002 and hold exactly the two photos picked.
        assertEquals("P0002", kept.getString("patient_guid"));
        assertEquals(2, kept.getJSONArray("photos").size());
        // A successful submit ends with the form activity destroyed.
        app.waitUntil("the form to close", form::isDestroyed);
    }

    /**
     * The phone row opens the shared text editor. The number typed replaces its content, and the
     * confirm text returns to the form. Waiting for the form means the next tap lands on it and
     * not on the editor.
     */
    private void phone(PrescriptionV2Activity form, String number) {
        app.click(form, R.id.patient_phone);
        EditDescriptionActivity editor = app.waitFor(EditDescriptionActivity.class);
        app.type(editor, R.id.modify_content, number);
        app.clickText(editor, editor.getString(R.string.edit_name_right_action_title));
        app.waitFor(PrescriptionV2Activity.class);
    }

    private List<JSONObject> photoPrescriptions() {
        synchronized (server.store()) {
            return server.store().where("prescriptions", p -> "photo".equals(p.getString("kind")));
        }
    }

    /** A JPEG photo on the phone. */
    private File photo(String name, int color) throws IOException {
        // Files go in the app's external files directory; their paths are what the provider
        // reports in each row.
        File f = new File(app.app().getExternalFilesDir(null), name);
        // A 64 by 48 bitmap filled with one colour; the two calls pass different colours, so the
        // two files differ.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** The phone's media store holds the photos, and the app may read them. */
    private void gallery(File... photos) {
        // Grants the permission to read media images, so the app's access to the gallery is not
        // denied.
        shadowOf(app.app()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // The cursor takes the caller's projection, but every row has three values: path,
                // name, and modified time in seconds. The caller's projection must therefore name
                // three columns, or addRow throws. A file modified at 5000 ms reports 5.
                MatrixCursor cursor = new MatrixCursor(projection);
                // The uri, selection and order are ignored, so every query returns all photos in
                // the order passed to gallery().
                for (File p : photos) {
                    cursor.addRow(new Object[]{p.getPath(), p.getName(), p.lastModified() / 1000});
                }
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                // Every uri reports image/jpeg.
                return "image/jpeg";
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                // Writes change nothing: insert returns null, and delete and update report 0 rows.
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }
}
