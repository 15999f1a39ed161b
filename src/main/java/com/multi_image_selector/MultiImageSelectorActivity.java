/*
 * Builds a three-column grid from an ImageGridAdapter, loads the media store pictures once the
 * read permission is held (asking first otherwise), and routes every cell tap through
 * onImageClick, where a null image means the camera cell. Multiple mode toggles picks up to the
 * limit and keeps the done button's count in step; single mode finishes on the first tap. The
 * camera file path and picked paths are saved across recreation and restored in onCreate.
 * finishWith is the exit that publishes results, writing them both to ImagePickerSelection and to
 * the result intent.
 */
package com.multi_image_selector;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.multi_image_selector.adapter.ImageGridAdapter;
import com.multi_image_selector.adapter.RecyclerClickListener;
import com.multi_image_selector.bean.Image;
import com.seldafen.b.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures from the device's media store, newest first, or takes one with the camera.
 * Extras: "show_camera" (camera cell first), "max_select_count", "select_count_mode" (0 single:
 * a tap returns at once, 1 multiple). The picked paths come back in ImagePickerSelection and in
 * the result extra "select_result".
 */
public class MultiImageSelectorActivity extends Activity {

    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_RESULT = "select_result";
    /**
     * Any other mode value, including the default 1, counts as multiple.
     */
    public static final int MODE_SINGLE = 0;

    private static final int REQUEST_PERMISSION = 1;
    private static final int REQUEST_CAMERA = 2;
    /**
     * Keys for the saved state written in onSaveInstanceState and read back in onCreate.
     */
    private static final String KEY_CAMERA_FILE = "camera_file";
    private static final String KEY_SELECTED = "selected_paths";

    private ImageGridAdapter mAdapter;
    private TextView mDone;
    private int mMaxCount;
    private boolean mSingle;
    /**
     * Where the camera app is told to write; kept in saved state because the activity may be
     * recreated while the camera app is in front.
     */
    private File mCameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mvp_multi_image_selector);
        String cameraPath = savedInstanceState == null ? null : savedInstanceState.getString(KEY_CAMERA_FILE);
        mCameraFile = cameraPath == null ? null : new File(cameraPath);
        // At least 1: a missing extra gives 9, and 0 or a negative value becomes 1.
        mMaxCount = Math.max(1, getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9));
        mSingle = getIntent().getIntExtra(EXTRA_SELECT_MODE, 1) == MODE_SINGLE;
        // The camera cell is offered only when asked for and the device has some camera.
        boolean showCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true)
                && getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);

        findViewById(R.id.mvp_image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDone = (TextView) findViewById(R.id.mvp_image_done);
        // Hidden in single mode because a tap already finishes.
        mDone.setVisibility(mSingle ? View.GONE : View.VISIBLE);
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(mAdapter.getSelected());
            }
        });
        mAdapter = new ImageGridAdapter(showCamera, new RecyclerClickListener() {
            @Override
            public void onElementClick(ImageGridAdapter.ImageAdapterViewHolder holder, Image element) {
                onImageClick(element);
            }
        });
        RecyclerView grid = (RecyclerView) findViewById(R.id.mvp_image_grid);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(mAdapter);
        // Sets the label and disabled state for zero picks before any data arrives.
        updateDone();

        String permission = readPermission();
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            mAdapter.setData(queryImages());
        } else {
            // Images load later, in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_PERMISSION);
        }
        // Each saved path is toggled on again as a new Image built from its file, then the done
        // label is refreshed with the restored count.
        ArrayList<String> selectedPaths = savedInstanceState == null ? null
                : savedInstanceState.getStringArrayList(KEY_SELECTED);
        if (selectedPaths != null) {
            for (String path : selectedPaths) {
                mAdapter.toggle(new Image(new File(path)));
            }
            updateDone();
        }
    }

    private static String readPermission() {
        // From API 33 the images-only media permission is needed; older releases use the external
        // storage read permission.
        return Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES"
                : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as when the request is interrupted, is treated as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mAdapter.setData(queryImages());
        } else {
            Toast.makeText(this, R.string.mvp_image_no_permission, Toast.LENGTH_SHORT).show();
        }
    }

    /** The device's pictures that still exist on disk, newest first. */
    private List<Image> queryImages() {
        List<Image> images = new ArrayList<>();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED};
        // Sorted by DATE_ADDED descending for newest first; a null cursor gives an empty list.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return images;
        }
        try {
            while (cursor.moveToNext()) {
                // Indexes follow the columns array: 0 path, 1 display name, 2 date added.
                String path = cursor.getString(0);
                // Rows with no path or whose file no longer exists are skipped.
                if (path != null && new File(path).exists()) {
                    images.add(new Image(path, cursor.getString(1), cursor.getLong(2)));
                }
            }
        } finally {
            // Closed in finally so the cursor is released even if reading throws.
            cursor.close();
        }
        return images;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCameraFile != null) {
            outState.putString(KEY_CAMERA_FILE, mCameraFile.getAbsolutePath());
        }
        // Only paths are saved; the Image objects are rebuilt from them in onCreate.
        ArrayList<String> selectedPaths = new ArrayList<>();
        for (Image image : mAdapter.getSelected()) {
            selectedPaths.add(image.path);
        }
        outState.putStringArrayList(KEY_SELECTED, selectedPaths);
    }

    private void onImageClick(Image image) {
        // full only applies in multiple mode; with a limit of 9 and 9 picked, full is true.
        boolean full = !mSingle && mAdapter.getSelected().size() >= mMaxCount;
        // The camera cell opens only below the limit; when full it falls through to the limit
        // toast.
        if (image == null && !full) {
            openCamera();
        } else if (image != null && mSingle) {
            List<Image> one = new ArrayList<>();
            one.add(image);
            finishWith(one);
        } else if (image != null && (!full || mAdapter.getSelected().contains(image))) {
            mAdapter.toggle(image);
            updateDone();
        } else {
            Toast.makeText(this, getString(R.string.mvp_image_max, mMaxCount), Toast.LENGTH_SHORT).show();
        }
    }

    private void updateDone() {
        int count = mAdapter.getSelected().size();
        mDone.setEnabled(count > 0);
        // The label gets the count and the limit, for example 3 and 9.
        mDone.setText(getString(R.string.mvp_image_done, count, mMaxCount));
    }

    /** The photo goes to the app's own picture folder, shared with the camera app by FileProvider. */
    private void openCamera() {
        // getExternalFilesDir can be null when external storage is unavailable, so internal
        // storage is used then.
        File dir = getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getFilesDir();
        }
        // The timestamp name gives each shot a new file.
        mCameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // The authority must match a FileProvider declared for this package with that suffix, or
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".mvp.fileprovider", mCameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Without an app to handle the capture intent, nothing is started.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, R.string.mvp_image_no_camera, Toast.LENGTH_SHORT).show();
            return;
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The length check rejects a missing or empty file left when the camera wrote nothing.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && mCameraFile != null && mCameraFile.length() > 0) {
            // The photo joins the pictures picked so far (camera is only offered below the limit).
            List<Image> picked = new ArrayList<>();
            // In single mode only the photo is returned.
            if (!mSingle) {
                picked.addAll(mAdapter.getSelected());
            }
            picked.add(new Image(mCameraFile));
            finishWith(picked);
        }
    }

    private void finishWith(List<Image> picked) {
        ArrayList<String> paths = new ArrayList<>();
        for (Image image : picked) {
            paths.add(image.path);
        }
        // The singleton and the intent extra receive the same paths, in picking order.
        ImagePickerSelection.getInstance().setList(paths);
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, paths));
        finish();
    }
}
