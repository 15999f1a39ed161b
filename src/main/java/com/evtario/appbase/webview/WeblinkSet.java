/*
 * Relative H5 page paths with no leading slash. Each embeds the default channel segment, which
 * WebLinkManager replaces at runtime before prefixing the host.
 */
package com.evtario.appbase.webview;

/**
 * APP所有使用H5页面链接
 * 万能替换 xinxiang
 *
 */
public interface WeblinkSet {

    String DEFAULT_H5_PATIENT_CHANNEL = "xinxiang";

    /**
     * 医学影像检查报告单详情
     */
    String URL_MEDICAL_REPORT_DETAILS= "app/html/project/xinxiang/report/testDetail.html";

    /**
     * 医学检验检查报告单详情
     */
    String URL_INSPECTION_REPORT_DETAILS= "app/html/project/xinxiang/report/checkDetail.html";

    /**
     * 检查报告单详情
     */
    String URL_EXAMINE_REPORT_DETAILS= "app/html/project/xinxiang/report/examDetail.html";

    /**
     * 候诊中详情V1
     */
    String URL_WAITING_IN_LINE_DETAILS_V1= "app/html/project/xinxiang/wait/queue.html?deploy=android";

    /**
     * 候诊中详情V2
     */
    String URL_WAITING_IN_LINE_DETAILS_V2= "app/html/project/xinxiang/wait/detail/index.html?deploy=android";
}
