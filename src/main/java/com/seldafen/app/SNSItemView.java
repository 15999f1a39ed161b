package com.seldafen.app;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldafen.util.Logger;
import com.squareup.picasso.Picasso;

import butterknife.ButterKnife;

/**
 * Base of the list and grid item views. Subclasses add their own layout as children (rows
 * added without layout params fill the width), then call bindView() so that their checked-in
 * ButterKnife binder fills the @BindView fields.
 */
public class SNSItemView extends LinearLayout {

    /** Log tag named after the concrete item view. */
    protected final String TAG = getClass().getSimpleName();

    protected Context mContext;

    public SNSItemView(Context context) {
        super(context);
        init(context);
    }

    public SNSItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SNSItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Binds the subclass's @BindView fields to the views now inside this view. Safe to call
     * again after the children were replaced.
     */
    public void bindView() {
        ButterKnife.bind(this);
    }

    /** Loads the image at url into the view; an empty url leaves the view unchanged. */
    public void displayImage(String url, ImageView imageView) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Picasso.with(getContext()).load(url).into(imageView);
        } catch (RuntimeException e) {
            Logger.e(TAG, "displayImage failed for " + url + ": " + e.getMessage());
        }
    }
}
