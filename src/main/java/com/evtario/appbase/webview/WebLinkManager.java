/*
 * Builds the H5 page URLs the app opens. Each getter hands a relative path from WeblinkSet to
 * getRuntimeNavigationUrl, which swaps the default channel for the runtime one and prefixes the
 * host. generateCompleteWebLink can then append a query string, fixing its leading separator.
 */
package com.evtario.appbase.webview;

import android.text.TextUtils;

import com.seldafen.util.Logger;
import com.seldafen.util.SystemFunction;

public class WebLinkManager {
    private static final String TAG = WebLinkManager.class.getSimpleName();

    /**
     * 医学影像检查报告单详情
     */
    public static String getMedicalReportDetails(){
        return getRuntimeNavigationUrl(WeblinkSet.URL_MEDICAL_REPORT_DETAILS);
    }

    /**
     * 医学检验检查报告单详情
     */
    public static String getInspectionReportDetails(){
        return getRuntimeNavigationUrl(WeblinkSet.URL_INSPECTION_REPORT_DETAILS);
    }

    /**
     * 检查报告单详情
     */
    public static String getExamineReportDetails(){
        return getRuntimeNavigationUrl(WeblinkSet.URL_EXAMINE_REPORT_DETAILS);
    }

    /**
     * 获取候诊详情页面V1版本
     */
    public static String getWaitingInLineDetailsV1Url(){
        return getRuntimeNavigationUrl(WeblinkSet.URL_WAITING_IN_LINE_DETAILS_V1);
    }

    /**
     * 获取候诊详情页面V2版本
     */
    public static String getWaitingInLineDetailsV2Url(){
        return getRuntimeNavigationUrl(WeblinkSet.URL_WAITING_IN_LINE_DETAILS_V2);
    }

    /**
     * 生成带参数的WEB链接
     *
     * @param baseUrl          基础URL
     * @param parametersUrl    附加参数的URL
     */
    public static String generateCompleteWebLink(String baseUrl, String parametersUrl) {
        String completeUrl;
        // url不可为空
        if (TextUtils.isEmpty(baseUrl)) {
            // An empty base yields an empty link even when parameters are given, so nothing is
            // built on a missing page.
            completeUrl = "";
            Logger.e(TAG, "url is empty!");
        }
        // 附加参数为空则直接返回url
        else if (TextUtils.isEmpty(parametersUrl)) {
            completeUrl = baseUrl;
        }
        // 其他情况拼接、返回
        else {
            // parametersUrl is non-empty here, so charAt(0) is in range. The leading character is
            // rewritten to match the base: base "queue.html?deploy=android" with "?id=5" gives
            // "queue.html?deploy=android&id=5", and base "testDetail.html" with "&id=5" gives
            // "testDetail.html?id=5".
            char firstChar = parametersUrl.charAt(0);
            if (baseUrl.contains("?")) {
                if ('?' == firstChar) {
                    parametersUrl = "&" + parametersUrl.substring(1);
                } else if ('&' != firstChar) {
                    parametersUrl = "&" + parametersUrl;
                }
            } else {
                if ('?' != firstChar) {
                    if ('&' == firstChar) {
                        parametersUrl = "?" + parametersUrl.substring(1);
                    } else {
                        parametersUrl = "?" + parametersUrl;
                    }
                }
            }
            completeUrl = baseUrl + parametersUrl;
        }

        return completeUrl;
    }

    /**
     * 获取实际联网URL
     */
    public static String getRuntimeNavigationUrl(String originalUrl) {
        String replaceTargetUrl;
        // 为空时返回空串
        if (TextUtils.isEmpty(originalUrl)) {
            // Empty input gives an empty string rather than the bare host.
            replaceTargetUrl = "";
        }
        // 通道值替换xinxiang
        else {
            // String.replace swaps every occurrence of the default channel. The host is then
            // prepended with no separator, since these paths carry no leading slash.
            replaceTargetUrl = originalUrl.replace(WeblinkSet.DEFAULT_H5_PATIENT_CHANNEL,
                    SystemFunction.getH5PatientChannel());
            replaceTargetUrl = SystemFunction.getHost().concat(replaceTargetUrl);
        }
        return replaceTargetUrl;
    }

}
