/*
 * Shows a web page and turns links of a custom URL scheme into native actions: loading indicators,
 * login, phone calls and jumps to app screens. parseShouldOverrideUrlLoading reads a JSON object
 * from the query string, dispatches on its handler field, and claims the URL whenever the handler
 * is non-empty. For login it remembers the JS callback name; when a WebViewEvent arrives, the
 * current user token is sent to that callback, and pressing back clears the stored state.
 */
package com.health.doctor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.health.doctor.event.WebViewEvent;
import com.health.doctor.login.LoginActivity;
import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.utils.JSonUtils;
import com.evtario.appbase.BaseWebViewActivity;
import com.evtario.appbase.bean.HttpToken;
import com.xbcx.im.ui.ActivityType;
import com.seldafen.b.R;
import com.seldafen.util.Logger;
import com.seldafen.widget.SystemTitle;

public class WebViewActivity extends BaseWebViewActivity {
    private static final String TAG = WebViewActivity.class.getSimpleName();
    /**
     * Intent extra holding the page title; when it is empty, no title is set.
     */
    public static final String INTENT_PARAM_TITLE = "title";
    
    /** 从哪个界面跳过来的，如果是从主界面跳过来的，不显示返回，否则显示 */
    public static final String INTENT_PARAM_FROM_TYPE = "from_type";
    
    public static final int FROM_TYPE_MAINACTIVITY = 1;
    
    /**
     * State of a pending JS login request: set by the login handler and cleared by
     * onCloseCurWebPage.
     */
    private boolean isNeedCallBack = false;
    private String jsCallbackFn = "";
    private String actionType = "";

    @Override
    protected boolean initTitleBar() {
        String tmpTitle = getIntent().getStringExtra(INTENT_PARAM_TITLE);
        boolean tmpRet = !TextUtils.isEmpty(tmpTitle);
        if (tmpRet) {
            setTitle(tmpTitle);
            SystemTitle tmpTitleView = (SystemTitle) findViewById(R.id.system_title);
            if (tmpTitleView != null) {
                tmpTitleView.setTitle(tmpTitle);
            }
        }
        
        int fromType = getIntent().getIntExtra(INTENT_PARAM_FROM_TYPE, 0);
        if(fromType == FROM_TYPE_MAINACTIVITY) {
            Logger.i("from MainActivity do not need show back ;");
        } else {
            decodeSystemTitle(tmpTitle, backClickListener);
        }
        return tmpRet;
    }

    @Override
    protected boolean parseShouldOverrideUrlLoading(WebView view, String url, Uri curUri) {
        if (url.startsWith("taogu://functional")) {
            // The query must be a JSON object, e.g. {"handler":"showLoading","callback":"fn"}; if
            // it cannot be parsed, false is returned and the URL is not claimed.
            JSONObject jsonObject = JSonUtils.parseObjectWithoutException(curUri.getQuery());
            if (jsonObject == null) {
                return false;
            }
            String handler = jsonObject.getString("handler");
            String callBackFn = jsonObject.getString("callback");
            Logger.d(TAG, "taogu://functional: handler: " + handler);
            // An empty handler falls through to the final return false; any non-empty one, even an
            // unknown one, is claimed.
            if (!TextUtils.isEmpty(handler)) {
                if ("showLoading".equals(handler)) {
                    showLoadingView();
                } else if ("closeLoading".equals(handler)) {
                    dismissLoadingView();
                } else if ("login".equals(handler)) {
                    // Remembers which JS function to answer; the reply is sent from
                    // onEventMainThread.
                    isNeedCallBack = true;
                    actionType = handler;
                    jsCallbackFn = callBackFn;
                    gotoLogin();
                } else if (TextUtils.equals("phoneCall", handler)) {
                    //跳转至系统电话
                    String phoneNumber = jsonObject.getString("params");
                    Logger.d(TAG, "Make a phone call: number: " + phoneNumber);
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        // ACTION_VIEW with a tel: URI opens the dialer with the number filled in
                        // rather than placing the call.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phoneNumber));
                        startActivity(intent);
                    }
                }
                return true;
            }
        } else if (url.startsWith("taogu://bussiness")) {
            JSONObject jsonObject = JSonUtils.parseObjectWithoutException(curUri.getQuery());
            if (jsonObject == null) {
                return false;
            }
            String handler = jsonObject.getString("handler");
            String callBackFn = jsonObject.getString("callback");
            Logger.d(TAG, "taogu://bussiness: handler: " + handler);
            if (!TextUtils.isEmpty(handler)) {
                if ("publishDoctorTalk".equals(handler)) {//跳转到发表文章界面
                    IntentUtils.gotoPublishArcticleActivity(this);
                } else if ("doctorDetail".equals(handler)) {//跳转到医生详情界面
                    String params = jsonObject.getString("params");
                    
                    if(!TextUtils.isEmpty(params)) {
                        // params is itself a JSON string, e.g. {"xbkpUser":"id"}; nothing opens if
                        // it fails to parse or lacks the id.
                        JSONObject fatherObject = JSonUtils.parseObjectWithoutException(params);
                        if(fatherObject != null) {
                            String strXbId = fatherObject.getString("xbkpUser");
                            if(!TextUtils.isEmpty(strXbId)) {
                                IntentUtils.gotoDoctorHomePageActivity(this, strXbId);
                            }
                        }
                    }
                } else if("BJRegisterDetail".equals(handler)) {//跳转至预约详情
                    String params = jsonObject.getString("params");
                    if(!TextUtils.isEmpty(params)) {
                        JSONObject fatherObject = JSonUtils.parseObjectWithoutException(params);
                        if(fatherObject != null) {
                            String orderId = fatherObject.getString("orderId");
                            if(!TextUtils.isEmpty(orderId)) {
                                IntentUtils.goto114AppointmentDetailActivity(this, orderId);
                                // This page closes once the appointment detail screen is started.
                                finish();
                            }
                        }
                    }
                }
                
                return true;
            }
        } else if (url.startsWith("taogu://view")) {
            // The whole URL is handed to the system as a browsable view intent, so whichever
            // component is registered for it opens it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            startActivityBase(intent);
            
            return true;
        } else {
            return super.parseShouldOverrideUrlLoading(view, url, curUri);
        }
        return false;
    }
    
    @Override
    public void onBackPressed() {
        // Pending callback state is cleared before the normal back handling.
        onCloseCurWebPage();
        super.onBackPressed();
    }
    
    @Override
    public void onEventMainThread(Object obj) {
        // The current token is sent to jsCallbackFn as a JSON-serialised HttpToken; all other
        // events go to the base class.
        if (obj instanceof WebViewEvent) { //登录
            HttpToken tmpHttpToken = new HttpToken();
            tmpHttpToken.setToken(AppSharedPreferencesHelper.getCurrentUserToken());
            callBackToJs(jsCallbackFn, JSON.toJSONString(tmpHttpToken));
        } else {
            super.onEventMainThread(obj);   
        }
    }
    
    public void onCloseCurWebPage() {
        jsCallbackFn = "";
        actionType = "";
        isNeedCallBack = false;
    }
    
    private void gotoLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("goto_web_actvity", true);
        intent.putExtras(bundle);
        // SINGLE_TOP reuses a login screen already at the top instead of stacking another; the
        // goto_web_actvity extra is set for the login screen to read.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    protected void goToDoctorIm(String strDoctorName, String xbkp) {
        ActivityType.launchChatActivity(this, 1, xbkp, strDoctorName);
    }

}
