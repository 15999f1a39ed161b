/*
 * Draws one row of the doctor navigation list from a DoctorNavigationItemData. Construction
 * inflates the row layout into the view and renders it, and setData swaps in new data and renders
 * again. Rendering sets the title, shows or hides the right image, right text, arrow and red dot,
 * and for the "showComment" entry reads a stored count to decide whether the dot appears.
 */
package com.health.doctor.navigation;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.utils.ImageUtils;
import com.seldafen.app.SNSItemView;
import com.seldafen.b.R;
import com.seldafen.util.Logger;

public class DoctorNavigationItemView extends SNSItemView {
    private static final String TAG = DoctorNavigationItemView.class.getSimpleName();
    @BindView(R.id.right_content_layout)
    LinearLayout mRightContentLayout;
    @BindView(com.seldafen.R.id.title)
    TextView mTitleTextView;
    @BindView(R.id.right_image)
    ImageView mRightImageView;
    @BindView(R.id.right_text)
    TextView mRightTextView;
    @BindView(R.id.right_arrow)
    ImageView mRightArrow;
    @BindView(R.id.red_point)
    ImageView mRedPoint;

    /**
     * May be null; setUI then only logs an error and leaves the views as they were.
     */
    private DoctorNavigationItemData mDoctorNavigationItemData;

    public DoctorNavigationItemView(Context context, DoctorNavigationItemData data) {
        super(context);
        mDoctorNavigationItemData = data;
        init();
    }

    /**
     * Inflation has to come before setUI, because the views setUI writes to live in the inflated
     * layout.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.navigation_item_view_layout, this);
        setUI();
    }

    public void setData(DoctorNavigationItemData data) {
        this.mDoctorNavigationItemData = data;
        setUI();
    }

    /**
     * Each optional element gets an explicit visibility in both branches, so reusing the row
     * through setData does not leave the previous item's image, text or dot showing.
     */
    private void setUI() {
        bindView();
        if (mDoctorNavigationItemData == null) {
            Logger.e(TAG, "mDoctorNavigationItemData is null!");
        } else {
            String title = mDoctorNavigationItemData.getTitle();
            // A null title becomes "" so the TextView is always given a string.
            if (TextUtils.isEmpty(title)) {
                title = "";
            }

            mTitleTextView.setText(title);
            String rightImageUrl = mDoctorNavigationItemData.getRightImageUrl();

            if (TextUtils.isEmpty(rightImageUrl)) {
                mRightImageView.setVisibility(GONE);
            } else {
                // Integer.parseInt throws NumberFormatException for any non-numeric rightImageUrl,
                // so only numeric values may be stored here.
                mRightImageView.setVisibility(VISIBLE);
                // rightImageUrl holds a drawable resource id
                ImageUtils.setHospitalImage(ImageUtils.translateDrawableToUrl(Integer.parseInt(rightImageUrl)),mRightImageView);
            }

            String rightText = mDoctorNavigationItemData.getRightText();
            if (TextUtils.isEmpty(rightText)) {
                mRightTextView.setVisibility(GONE);
            } else {
                mRightTextView.setVisibility(VISIBLE);
                mRightTextView.setText(rightText);
            }

            // Only the entry whose func is "showComment" can show the dot, and only while the
            // stored count for that key is above 0; for example, a count of 3 shows it and 0 hides
            // it.
            if (TextUtils.equals("showComment", mDoctorNavigationItemData.getFunc())) {
                int commentCount = AppSharedPreferencesHelper.getRedPointCount("showComment");
                if (commentCount > 0) {
                    mRedPoint.setVisibility(VISIBLE);
                } else {
                    mRedPoint.setVisibility(GONE);
                }
            } else {
                mRedPoint.setVisibility(GONE);
            }

            mRightArrow.setVisibility(mDoctorNavigationItemData.isShowArrow() ? VISIBLE : GONE);

            // With the arrow gone and the text shown, the right block gets new parameters that pin
            // it to the parent's right edge and centre it vertically, replacing its previous
            // layout parameters.
            if (mRightArrow.getVisibility() == GONE && mRightTextView.getVisibility() == VISIBLE) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                mRightContentLayout.setLayoutParams(lp);
            }
        }


    }

    public DoctorNavigationItemData getData() {
        return mDoctorNavigationItemData;
    }

    /**
     * Does nothing while mRedPoint is still unbound.
     */
    public void setRedPointVisibility(int visibility){
        if(mRedPoint != null)
            mRedPoint.setVisibility(visibility);
    }
}
