/*
 * Binds one MedalInfo into an inflated layout: the avatar is loaded by Picasso from the medal's
 * URL or set to the default drawable, and the comment and patient-name texts are filled. Both
 * constructors run init, which inflates the layout and finds the three views that setMedalInfo
 * fills.
 */
package com.evtario.appbase.view.medal;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtario.appbase.bean.MedalInfo;
import com.seldafen.b.R;
import com.squareup.picasso.Picasso;

/**
 * One medal in a grid: the giving patient's avatar, the words on the medal and the patient's
 * name.
 */
public class MedalListItemView2 extends LinearLayout {

    private ImageView mAvatarView;
    private TextView mCommentView;
    private TextView mNameView;
    private MedalInfo mMedalInfo;

    public MedalListItemView2(Context context) {
        super(context);
        init(context);
    }

    public MedalListItemView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Attaching to this view lets the findViewById calls below find the inflated children.
        LayoutInflater.from(context).inflate(R.layout.appbase_medal_list_item_view2, this, true);
        mAvatarView = (ImageView) findViewById(R.id.appbase_medal_avatar);
        mCommentView = (TextView) findViewById(R.id.appbase_medal_comment);
        mNameView = (TextView) findViewById(R.id.appbase_medal_patient_name);
    }

    public void setMedalInfo(MedalInfo medalInfo) {
        mMedalInfo = medalInfo;
        String avatar = medalInfo == null ? null : medalInfo.getAvatar();
        // A null medal or an empty avatar URL shows the default avatar without a network load.
        if (TextUtils.isEmpty(avatar)) {
            mAvatarView.setImageResource(R.drawable.default_avatar);
        } else {
            // The same default drawable shows while the image loads and when the load fails.
            Picasso.with(getContext()).load(avatar).placeholder(R.drawable.default_avatar)
                    .error(R.drawable.default_avatar).into(mAvatarView);
        }
        // A null medal or null text sets an empty string, so text from a medal shown before does
        // not stay.
        mCommentView.setText(medalInfo == null || medalInfo.getComment() == null ? "" : medalInfo.getComment());
        mNameView.setText(medalInfo == null || medalInfo.getPatient_name() == null ? "" : medalInfo.getPatient_name());
    }

    public MedalInfo getMedalInfo() {
        return mMedalInfo;
    }
}
