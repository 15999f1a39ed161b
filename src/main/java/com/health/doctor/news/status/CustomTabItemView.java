/*
 * Displays one news-type tab: a title, plus an image marker shown only when that type has unread
 * items. The two-argument constructor inflates the layout and fills the views from the model.
 * setData swaps the model and refills the views, and refreshStatus recolours the title for the
 * selected or unselected state.
 */
package com.health.doctor.news.status;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.health.doctor.bean.NewsTypeModel;
import com.seldafen.app.SNSItemView;
import com.seldafen.b.R;
import com.seldafen.util.Logger;

/**
 * 自定义新闻tab item view
 */
public class CustomTabItemView extends SNSItemView {

    private NewsTypeModel mNewsTypeModel;

    @BindView(R.id.tab_title_view)
    TextView mTitleView;
    @BindView(R.id.tab_image_view)
    ImageView mImageView;

    public CustomTabItemView(Context context) {
        super(context);
    }

    public CustomTabItemView(Context context, NewsTypeModel newsTypeModel) {
        super(context);
        this.mNewsTypeModel = newsTypeModel;
        init();
    }

    private void init() {
        // Inflated into this view before refreshUI, so the bound view ids exist in the hierarchy.
        LayoutInflater.from(mContext).inflate(R.layout.custom_tab_item_view, this);
        refreshUI();
    }

    private void refreshUI() {
        bindView();
        // With no model the error is logged and the views keep whatever they already showed.
        if (mNewsTypeModel == null) {
            Logger.e("mNewsTypeModel is null");
        } else {
            mTitleView.setText(mNewsTypeModel.getType());
            // For example, unread 3 shows the marker, while 0 or a negative count hides it;
            // INVISIBLE rather than GONE keeps the marker's space in layout.
            if (mNewsTypeModel.getUnread_num() > 0) {
                mImageView.setVisibility(VISIBLE);
            } else {
                mImageView.setVisibility(INVISIBLE);
            }
        }
    }

    public void setData(NewsTypeModel newsTypeModel) {
        this.mNewsTypeModel = newsTypeModel;
        refreshUI();
    }

    public void refreshStatus(boolean isSelected) {
        if (isSelected) {
            mTitleView.setTextColor(mContext.getResources().getColor(R.color.primary));
        } else {
            mTitleView.setTextColor(mContext.getResources().getColor(R.color.index_bar_color));
        }
    }


}
