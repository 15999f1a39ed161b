package com.evtario.appbase.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtario.appbase.event.PageStatusReloadEvent;
import com.seldafen.b.R;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

/**
 * Stands in for a screen's content when there is nothing to show: no network, a server error,
 * or an empty result. The error states offer a reload button, which calls the listener given to
 * setReloadClickListener or, without one, posts a PageStatusReloadEvent for the screen to load
 * again. The static helpers accept a null view so screens without one need no checks.
 */
public class PageNullOrErrorView extends LinearLayout {

    private ImageView mIconView;
    private TextView mMessageView;
    private TextView mReloadView;
    private OnClickListener mReloadClickListener;

    public PageNullOrErrorView(Context context) {
        super(context);
        init(context);
    }

    public PageNullOrErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PageNullOrErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.appbase_page_null_or_error_view, this, true);
        mIconView = (ImageView) findViewById(R.id.appbase_page_status_icon);
        mMessageView = (TextView) findViewById(R.id.appbase_page_status_message);
        mReloadView = (TextView) findViewById(R.id.appbase_page_status_reload);
        mReloadView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mReloadClickListener != null) {
                    mReloadClickListener.onClick(v);
                } else {
                    EventBus.getDefault().post(new PageStatusReloadEvent());
                }
            }
        });
    }

    /** Called when reload is tapped, instead of posting a PageStatusReloadEvent. */
    public void setReloadClickListener(OnClickListener listener) {
        mReloadClickListener = listener;
    }

    /** The message shown, e.g. for checks of what the screen shows. */
    public CharSequence getMessage() {
        return mMessageView.getText();
    }

    public boolean isReloadShown() {
        return mReloadView.getVisibility() == VISIBLE;
    }

    private void show(int iconResId, String iconUrl, CharSequence message, boolean reload) {
        mIconView.setImageResource(iconResId);
        if (!TextUtils.isEmpty(iconUrl)) {
            Picasso.with(getContext()).load(iconUrl).placeholder(iconResId).error(iconResId).into(mIconView);
        }
        mMessageView.setText(message);
        mReloadView.setVisibility(reload ? VISIBLE : GONE);
        setVisibility(VISIBLE);
    }

    /** Hides the status view and shows the content instead. */
    public static void hide(PageNullOrErrorView view, View contentView) {
        if (view != null) {
            view.setVisibility(GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(VISIBLE);
        }
    }

    public static void showNoInternetView(PageNullOrErrorView view) {
        if (view != null) {
            view.show(R.drawable.appbase_icon_no_network, null,
                    view.getContext().getString(R.string.appbase_page_no_network), true);
        }
    }

    public static void showResponseErrorView(PageNullOrErrorView view) {
        if (view != null) {
            view.show(R.drawable.icon_load_fail, null,
                    view.getContext().getString(R.string.appbase_page_response_error), true);
        }
    }

    /**
     * The empty state; message may be null or empty for the default text.
     */
    public static void showResponseNullDataView(PageNullOrErrorView view, String message) {
        showResponseEmptyDataView(view, message, null);
    }

    /**
     * The empty state with the server's own message and icon URL; either may be empty for the
     * defaults.
     */
    public static void showResponseEmptyDataView(PageNullOrErrorView view, String message, String iconUrl) {
        if (view != null) {
            CharSequence text = TextUtils.isEmpty(message)
                    ? view.getContext().getString(R.string.appbase_page_null_data) : message;
            view.show(R.drawable.icon_null_data, iconUrl, text, false);
        }
    }
}
