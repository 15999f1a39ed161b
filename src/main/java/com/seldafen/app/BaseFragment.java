package com.seldafen.app;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.seldafen.R;
import com.seldafen.util.Logger;

import butterknife.ButterKnife;
import de.greenrobot.event.EventBus;

/**
 * Base of the app's fragments: keeps the host activity, binds the fragment's view with its
 * checked-in ButterKnife binder, receives EventBus events in onEventMainThread while it exists,
 * and shows a loading overlay over its content.
 */
public class BaseFragment extends Fragment {

    private static final String TAG = "BaseFragment";

    protected Activity mActivity;
    protected View loadingView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Never unbound: an answer that arrives after the view is gone still finds the views it
        // was bound with (a new view binds them anew).
        ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        dismissLoadingView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /** Receives every posted event on the main thread; subclasses handle theirs and call super. */
    public void onEventMainThread(Object event) {
        Logger.d(TAG, getClass().getSimpleName() + " ignores event " + event);
    }

    /** Shows the loading overlay over root (or the nearest frame that can hold it). */
    public void showLoadingView(View root) {
        if (loadingView != null && loadingView.getParent() != null) {
            return;
        }
        ViewGroup holder = findOverlayHolder(root);
        if (holder == null) {
            Logger.e(TAG, "showLoadingView: no container for the loading view");
            return;
        }
        loadingView = LayoutInflater.from(holder.getContext())
                .inflate(R.layout.seldafen_loading_view, holder, false);
        holder.addView(loadingView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView.bringToFront();
    }

    /** Removes the loading overlay if it is shown. */
    public void dismissLoadingView() {
        if (loadingView != null) {
            ViewParent parent = loadingView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(loadingView);
            }
            loadingView = null;
        }
    }

    private ViewGroup findOverlayHolder(View root) {
        View view = root;
        while (view != null) {
            if (view instanceof FrameLayout || view instanceof RelativeLayout) {
                return (ViewGroup) view;
            }
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        Activity activity = mActivity != null ? mActivity : getActivity();
        if (activity != null) {
            return (ViewGroup) activity.findViewById(android.R.id.content);
        }
        return null;
    }

    /** True when the device has a connected network. */
    public boolean isNetworkAvailable() {
        Context context = mActivity != null ? mActivity : getActivity();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
