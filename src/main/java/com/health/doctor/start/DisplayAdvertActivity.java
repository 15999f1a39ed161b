/*
 * Shows a full-screen start-up advert built from values kept in AppSharedPreferencesHelper, then
 * closes itself. onCreate checks that a deadline not yet passed, an image file whose MD5 matches,
 * and a background colour are all stored, and finishes without a layout if any check fails.
 * Setting the layout triggers onContentChanged, which wires the click listeners and loads the
 * image and colour, and onPostCreate starts a timer that finishes the activity. Tapping the advert
 * opens its URL in a web view; tapping either view closes the screen.
 */
package com.health.doctor.start;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.IntentUtils;
import com.health.im.AppSharedPreferencesHelper;
import com.seldafen.b.R;
import com.seldafen.util.DateUtil;
import com.seldafen.util.Logger;
import com.seldafen.util.Utils;

import java.io.File;

/**
 * Display advert when start APP.
 */

public class DisplayAdvertActivity extends DoctorBaseActivity implements View.OnClickListener{
    private final String TAG = getClass().getSimpleName();
    /**
     * Milliseconds the advert stays up: 3 * 1000 = 3000.
     */
    private static final int WAIT_TIME = 3 * 1000;
    @BindView(R.id.display_advert_layout)
    View mDisplayAdvertLayout;
    @BindView(R.id.advert_image_view)
    ImageView mAdvertImageView;
    @BindView(R.id.advert_jump_button)
    Button mJumpButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only this branch sets a layout, and setting it is what fires onContentChanged below.
        if(isDisplayAdvert()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_display_advert);
        }else{
            finish();
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        initView();
        // refreshUI may itself call finish when the image cannot be decoded or the colour is
        // empty.
        refreshUI();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        keepSilent();
    }

    private void keepSilent() {
        // Sleeps on its own thread so the UI thread is not blocked; finish is called from that
        // thread after WAIT_TIME, and also after an interrupt.
        new Thread(){
            @Override
            public void run() {
                try{
                    sleep(WAIT_TIME);
                }catch (InterruptedException e){
                    Logger.e("keepSilent exception: " + e.getMessage());
                }
                finish();
            }
        }.start();
    }

    private void initView() {
        mJumpButton.setOnClickListener(this);
        mDisplayAdvertLayout.setOnClickListener(this);
    }


    private void refreshUI() {
        String advertBg = AppSharedPreferencesHelper.getAppStartAdvertBg();
        String imageFile = AppSharedPreferencesHelper.getAppStartAdvertImage();
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile);
        if(bitmap != null && !TextUtils.isEmpty(advertBg)){
            // Color.parseColor throws IllegalArgumentException for text that is neither a #RRGGBB
            // or #AARRGGBB value nor a known colour name.
            mDisplayAdvertLayout.setBackgroundColor(Color.parseColor(advertBg));
            mAdvertImageView.setImageBitmap(bitmap);
        }else{
            Logger.w(TAG, "invalid params,advertBg=" + advertBg +",imageFile=" +imageFile);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on the layout opens the URL first; clicks on either view then reach the finish
        // after the switch.
        switch (v.getId()){
            case R.id.display_advert_layout:
                gotoWebActivity();
                break;
            case R.id.advert_jump_button:
                finish();
                break;
        }
        finish();
    }

    private void gotoWebActivity() {
        String advertUrl = AppSharedPreferencesHelper.getAppStartAdvertUrl();
        // With no stored URL the tap only logs, and onClick still closes the screen.
        if(TextUtils.isEmpty(advertUrl)){
            Logger.d(TAG, "url is empty");
        }else {
            IntentUtils.gotoWebViewActivity(this, "", advertUrl);
        }
    }

    private boolean isDisplayAdvert(){
        // All three must hold; && stops at the first false check, so a passed deadline skips
        // reading the image file for its MD5.
        return isDeadLineReady() && isImageReady() && isBackGroundReady();
    }

    private boolean isDeadLineReady() {
        String deadline = AppSharedPreferencesHelper.getAppStartAdvertDeadline();
        // An empty deadline counts as not ready, as does one that DateUtil reports as passed.
        if(TextUtils.isEmpty(deadline) || DateUtil.isBeyondDeadLine(deadline)) {
            Logger.e(TAG, "deadline = " + deadline);
            return false;
        }else{
            return true;
        }
    }

    private boolean isImageReady() {
        String imageMD5 = AppSharedPreferencesHelper.getAppStartAdvertMD5();
        String imageFileStr = AppSharedPreferencesHelper.getAppStartAdvertImage();
        if(TextUtils.isEmpty(imageFileStr) || TextUtils.isEmpty(imageMD5)){
            return false;
        }
        File advertFile = new File(imageFileStr);
        // The file must exist and its MD5 must equal the stored value, so an image whose contents
        // differ from the stored hash is not shown.
        return advertFile.exists() && Utils.checkFileMD5(advertFile, imageMD5);
    }

    private boolean isBackGroundReady() {
        String background = AppSharedPreferencesHelper.getAppStartAdvertBg();
        if(TextUtils.isEmpty(background)){
            Logger.e(TAG, "background is empty");
            return false;
        }else{
            return true;
        }
    }
}
