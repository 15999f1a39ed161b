/*
 * A grid item that shows one medical-record image. The constructor inflates the item layout into
 * itself and refreshes. setData stores an ImageUrl and refreshes again. refreshUI loads the image
 * into the icon view only when both the data and its URL are present.
 */
package com.health.doctor.order.detail.mvp;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;

import butterknife.BindView;

import com.health.doctor.bean.ImageUrl;
import com.peachvalley.utils.ImageUtils;
import com.seldafen.app.SNSItemView;
import com.seldafen.b.R;
import com.seldafen.util.Logger;

/**
 * MedicalRecordGridView的Item类
 *
 */
public class MedicalRecordGridViewItemView extends SNSItemView {

    @BindView(R.id.func_iv)
    ImageView mIconView;

    private ImageUrl mData;

    private final String TAG = this.getClass().getSimpleName();

    public MedicalRecordGridViewItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.medical_record_item, this);
        refreshUI();
    }

    public void setData(ImageUrl data) {
        mData = data;

        // A null item is stored but skips the refresh, so the icon keeps whatever image it showed
        // before.
        if (data == null) {
            Logger.e(TAG, "data is null");
            return;
        }

        refreshUI();

    }

    public ImageUrl getData() {

        return mData;
    }

    private void refreshUI() {
        bindView();

        if (mData != null) {
            //显示图标
            String hospitalLogoUrl = mData.getUrl();
            // An empty URL leaves the icon as it was rather than clearing it.
            if (!TextUtils.isEmpty(hospitalLogoUrl)) {
                ImageUtils.setHospitalImage(hospitalLogoUrl, mIconView);
            }
        }
    }
}
