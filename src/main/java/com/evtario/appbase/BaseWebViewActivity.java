package com.evtario.appbase;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.health.im.BaseActivity;
import com.seldafen.b.R;
import com.seldafen.util.Logger;
import com.seldafen.widget.SystemTitle;

/**
 * The H5 page container. It shows the page given as the "url" extra under a title bar and a
 * progress line, and lets the page talk to the app:
 * - every link the page opens goes first to parseShouldOverrideUrlLoading; returning true keeps
 *   the WebView from loading it. Subclasses handle their own "taogu://" bridge calls there and
 *   pass the rest to this class, which opens tel:, mailto:, sms: and other app links with the
 *   system, starts an IM chat for "taogu://im?{"handler":"chat","params":{"xbkpUser":..,
 *   "name":..}}" (goToDoctorIm), and loads http(s) pages itself;
 * - callBackToJs answers the page by calling one of its JavaScript functions.
 * When initTitleBar shows no title of its own, the page's title is shown.
 */
public class BaseWebViewActivity extends BaseActivity {

    public static final String INTENT_PARAM_URL = "url";

    protected static final String BRIDGE_SCHEME = "taogu";
    protected static final String BRIDGE_IM = "taogu://im";

    private static final String TAG = BaseWebViewActivity.class.getSimpleName();

    protected WebView mWebView;
    private ProgressBar mProgressBar;
    private boolean mHasOwnTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appbase_base_web_view);
        mWebView = (WebView) findViewById(R.id.appbase_web_view);
        mProgressBar = (ProgressBar) findViewById(R.id.appbase_web_progress);
        mHasOwnTitle = initTitleBar();
        initWebView();

        String url = getIntent().getStringExtra(INTENT_PARAM_URL);
        if (TextUtils.isEmpty(url)) {
            Logger.e(TAG, "No url to show");
        } else {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Sets up the title bar; returns true when it shows a title of its own, false to show the
     * page's title.
     */
    protected boolean initTitleBar() {
        decodeSystemTitle("", backClickListener);
        return false;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        mWebView.setWebViewClient(new BridgeWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!mHasOwnTitle && !TextUtils.isEmpty(title)) {
                    showPageTitle(title);
                }
            }
        });
    }

    private void showPageTitle(String title) {
        setTitle(title);
        View titleView = findViewById(R.id.system_title);
        if (titleView instanceof SystemTitle) {
            ((SystemTitle) titleView).setTitle(title);
        }
    }

    /**
     * Decides what happens with a link the page opens; true when it was handled here and the
     * WebView must not load it.
     */
    protected boolean parseShouldOverrideUrlLoading(WebView view, String url, Uri curUri) {
        if (url == null || curUri == null) {
            return true;
        }
        String scheme = curUri.getScheme() == null ? "" : curUri.getScheme().toLowerCase();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return false;
        }
        if (BRIDGE_SCHEME.equals(scheme)) {
            if (url.startsWith(BRIDGE_IM)) {
                handleImBridge(curUri);
            } else {
                Logger.w(TAG, "Unknown bridge call: " + url);
            }
            return true;
        }
        // tel:, mailto:, sms:, market: and other app links
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, curUri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.w(TAG, "No app opens " + url);
        }
        return true;
    }

    private void handleImBridge(Uri uri) {
        JSONObject query = parseQuery(uri);
        if (query == null || !"chat".equals(query.getString("handler"))) {
            Logger.w(TAG, "Unknown IM bridge call: " + uri);
            return;
        }
        JSONObject params = parseQuery(query.getString("params"));
        String xbkpUser = params == null ? null : params.getString("xbkpUser");
        if (!TextUtils.isEmpty(xbkpUser)) {
            goToDoctorIm(params.getString("name"), xbkpUser);
        }
    }

    /** The query of a bridge link, which is itself JSON; null when it is not. */
    protected static JSONObject parseQuery(Uri uri) {
        return parseQuery(uri == null ? null : uri.getQuery());
    }

    private static JSONObject parseQuery(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    /** Opens the IM chat with the user; the app's subclass knows the chat screen. */
    protected void goToDoctorIm(String name, String xbkpUser) {
        Logger.w(TAG, "No IM chat screen for " + xbkpUser);
    }

    /**
     * Calls the page's JavaScript function fn with the JSON argument, e.g. fn({"token":"..."}).
     * Does nothing without a function name.
     */
    public void callBackToJs(String fn, String json) {
        if (TextUtils.isEmpty(fn) || mWebView == null) {
            return;
        }
        final String script = "javascript:" + fn + "(" + (json == null ? "" : json) + ")";
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (mWebView != null) {
                    mWebView.loadUrl(script);
                }
            }
        });
    }

    /** Back goes back through the page's history before it leaves the screen. */
    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.setWebChromeClient(null);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    private final class BridgeWebViewClient extends WebViewClient {
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return parseShouldOverrideUrlLoading(view, url, url == null ? null : Uri.parse(url));
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            return parseShouldOverrideUrlLoading(view, uri == null ? null : uri.toString(), uri);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mProgressBar.setVisibility(View.GONE);
        }
    }
}
