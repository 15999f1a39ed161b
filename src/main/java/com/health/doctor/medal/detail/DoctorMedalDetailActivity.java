/*
 * Shows one medal's detail: the comment text, the sender's name and the sender's avatar, all read
 * from string extras of the starting intent under the three public keys. The layout is set in
 * onCreate, and Android then calls onContentChanged, which sets the title, looks up the views and
 * fills them, in that order because filling needs the views.
 */
package com.health.doctor.medal.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.health.doctor.DoctorBaseActivity;
import com.peachvalley.utils.ImageUtils;
import com.seldafen.b.R;
import com.seldafen.util.Logger;
import com.seldafen.util.UiUtils;

public class DoctorMedalDetailActivity extends DoctorBaseActivity {

    private static final String TAG = DoctorMedalDetailActivity.class.getSimpleName();

    /**
     * Keys shared with the list screen, which puts these values in the bundle it starts this
     * activity with.
     */
    public static final String INTENT_PARAMS_MEDAL_DETAIL_CONTENT = "medal_detail_content";
    public static final String INTENT_PARAMS_MEDAL_SENDER_NAME = "medal_sender_name";
    public static final String INTENT_PARAMS_MEDAL_SENDER_AVATAR = "medal_sender_avatar";

    TextView medal_detail_content;
    ImageView medal_detail_sender_avatar;
    TextView medal_detail_sender_name;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medal_detail);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        initTitle();
        initView();
        setData();
    }

    private void initTitle() {
        decodeSystemTitle(R.string.title_medal_detail, backClickListener);
    }

    private void initView() {
        medal_detail_content = (TextView) findById(R.id.medal_detail_content);
        medal_detail_sender_avatar = (ImageView) findById(R.id.medal_detail_sender_avatar);
        medal_detail_sender_name = (TextView) findById(R.id.medal_detail_sender_name);
    }

    private void setData(){
        Bundle intentExtras = getIntent().getExtras();
        // Started without extras, the screen keeps the layout's own text and image and only logs.
        if (intentExtras == null) {
            Logger.e(TAG, "bundle is null");
            return;
        }

        // The two-argument getString returns the default when the key is absent or holds null, so
        // a missing comment shows as empty text.
        medal_detail_content.setText(intentExtras.getString(INTENT_PARAMS_MEDAL_DETAIL_CONTENT, ""));
        medal_detail_sender_name.setText(intentExtras.getString(INTENT_PARAMS_MEDAL_SENDER_NAME, ""));
        final String senderAvatarUrl = intentExtras.getString(INTENT_PARAMS_MEDAL_SENDER_AVATAR, "");
        // Example: a medal whose avatar is null arrives here as an empty string and gets the
        // default patient avatar with no URL load; a non-empty URL goes to ImageUtils with the
        // same default image.
        if(TextUtils.isEmpty(senderAvatarUrl)) {
            medal_detail_sender_avatar.setImageResource(UiUtils.getDefaultAvatarForPatient());
        } else {
            ImageUtils.setRoundAvatar(senderAvatarUrl, medal_detail_sender_avatar, UiUtils.getDefaultAvatarForPatient());
        }

    }

}
