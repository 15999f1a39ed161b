/*
 * Draws one grid cell with an icon, a title, a subtitle and an unread badge, all filled from an
 * InfoListEntity. The constructor inflates the cell layout into this view and runs refreshUI with
 * no data. Each later setData call with a non-null entity stores it and redraws every part from
 * it.
 */
package com.health.doctor.mainPage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peachvalley.utils.ImageUtils;
import com.evtario.appbase.bean.InfoListEntity;
import com.seldafen.R;
import com.seldafen.app.SNSItemView;
import com.seldafen.util.Logger;

public class SummaryGridViewItemView extends SNSItemView {
    private final String TAG = this.getClass().getSimpleName();

    @BindView(com.seldafen.b.R.id.item_icon)
    ImageView mIconView;

    @BindView(com.seldafen.b.R.id.item_unreadCount)
    TextView mUnreadCountView;

    @BindView(R.id.title)
    TextView mFirstTitleView;

    @BindView(com.seldafen.b.R.id.subtitle)
    TextView mSecondTitleView;

    /**
     * Entity currently shown; while it is null, refreshUI changes no widget.
     */
    private InfoListEntity mData;

    public SummaryGridViewItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(com.seldafen.b.R.layout.activity_summary_item_view, this);
        refreshUI();
    }

    public void setData(InfoListEntity data) {
        mData = data;
        // A null entity is stored, but nothing is redrawn, so the cell keeps showing the previous
        // item's text, icon and badge.
        if (mData == null) {
            Logger.e(TAG, "data is null");
        } else {
            refreshUI();
        }
    }

    public InfoListEntity getData() {
        return mData;
    }

    private void refreshUI() {
        bindView();
        if (mData != null) {
            String iconUrl = mData.getIcon();
            // With no icon URL, the entity's default resource is used when its id is positive;
            // otherwise a generic loading image is shown.
            if (TextUtils.isEmpty(iconUrl)) {
                int id = mData.getDefaultImageResId();
                if (id > 0) {
                    mIconView.setImageResource(id);
                } else {
                    mIconView.setImageResource(com.seldafen.b.R.drawable.default_loading_image);
                }
            } else {
                ImageUtils.setHospitalImage(iconUrl, mIconView);
            }

            String title = mData.getName();
            if (TextUtils.isEmpty(title)) {
                mFirstTitleView.setText("");
            } else {
                mFirstTitleView.setText(title);
            }
            String secondTitle = mData.getSub_title();
            if (TextUtils.isEmpty(secondTitle)) {
                mSecondTitleView.setText("");
            } else {
                mSecondTitleView.setText(secondTitle);
            }
            int count = 0;
            // Unread text is parsed as a decimal integer: "3" shows a badge reading 3, while an
            // empty value or one that fails to parse, such as "3a" or " 3", gives 0.
            try {
                String unreadCount = mData.getNews_unread_number();
                if (TextUtils.isEmpty(unreadCount)) {
                    count = 0;
                } else {
                    count = Integer.parseInt(unreadCount);
                }
            } catch (Exception e) {
                count = 0;
                Logger.e("refreshUI exception: " + e.getMessage());
            } finally {
                // Runs after parsing or after its failure, so the badge is updated on every path.
                // A count of 0 hides it with INVISIBLE, which keeps its space in the layout, and a
                // negative count is still shown.
                if (count == 0) {
                    mUnreadCountView.setVisibility(View.INVISIBLE);
                } else {
                    mUnreadCountView.setVisibility(View.VISIBLE);
                    mUnreadCountView.setText(String.valueOf(count));
                }
            }
        }
    }
}
