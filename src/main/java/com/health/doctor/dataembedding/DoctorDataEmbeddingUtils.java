/*
 * Reports analytics events for user actions in the doctor app. Each method turns its input into a
 * lookup key and asks DoctorFuntionId2EventIdUtils.findEventId for an event name. Only when that
 * name is non-empty does it send the name through StatisticsUtils.reportDurationEvent. Methods
 * that take an IDataEmbeddingTime pass its getTime() as the duration and then call updateTime();
 * the other methods pass 0. The DoctorTool and InterChannel methods prepend a prefix to the
 * channel id, and MyPatientActivityEmbedding joins two ids into one key.
 */
package com.health.doctor.dataembedding;

import android.app.Activity;

import com.evtario.statistics.StatisticsUtils;

public class DoctorDataEmbeddingUtils {

    /**
     * The body is empty, so every message the callers build by string concatenation is thrown away
     * and nothing is logged.
     */
    private static void DebugLog(String notes) {
    }

    public static void FunctionItemEmbedding(String function_id,
                                             Activity activity, IDataEmbeddingTime dataEmbeddingTime) {
        DebugLog("查找[FunctionItem]：                                                                   ["
                + function_id + "]");
        String event_id = DoctorFuntionId2EventIdUtils
                .findEventId(function_id);

        // findEventId returns "" for any unknown key, so this check is what stops unmapped ids
        // from being reported.
        if (!event_id.isEmpty()) {
            // getTime() is read here before updateTime() below; swapping the two calls would
            // report the value after the update.
            StatisticsUtils.reportDurationEvent(activity, event_id,
                    dataEmbeddingTime.getTime(), true);
            // This runs only inside the reported branch, so an unmapped id leaves the timer
            // untouched.
            dataEmbeddingTime.updateTime();

            DebugLog("埋点：[" + function_id + ":" + event_id + "]");
        }

    }

    /**
     * This follows the same steps as FunctionItemEmbedding; only the debug label differs.
     */
    public static void SummaryActionViewEmbedding(String function_id,
                                                  Activity activity, IDataEmbeddingTime dataEmbeddingTime) {
        DebugLog("查找[SummaryAction]：                                                                   ["
                + function_id + "]");
        String event_id = DoctorFuntionId2EventIdUtils
                .findEventId(function_id);

        if (!event_id.isEmpty()) {
            StatisticsUtils.reportDurationEvent(activity, event_id,
                    dataEmbeddingTime.getTime(), true);
            dataEmbeddingTime.updateTime();

            DebugLog("埋点：[" + function_id + ":" + event_id + "]");
        }

    }

    //我的主页
    public static void MineActivityEmbedding(String mine_function_id,
                                             Activity activity, IDataEmbeddingTime dataEmbeddingTime) {
        DebugLog("查找[MineActivity]：                                                                   ["
                + mine_function_id + "]");

        // Same lookup, report and timer update as FunctionItemEmbedding, applied to ids from the
        // personal home page.
        String event_id = DoctorFuntionId2EventIdUtils
                .findEventId(mine_function_id);

        if (!event_id.isEmpty()) {
            StatisticsUtils.reportDurationEvent(activity, event_id,
                    dataEmbeddingTime.getTime(), true);
            dataEmbeddingTime.updateTime();

            DebugLog("埋点：[" + mine_function_id + ":" + event_id + "]");
        }
    }

    //医生工具列表
    public static void DoctorToolActivityEmbedding(String channel_id,
                                                   Activity activity) {
        //特殊确定id
        String _event_id = DoctorFuntionId2EventIdUtils.DOCTOR_TOOL_PREX
                + channel_id;
        DebugLog("查找[DoctorToolActivity]：                                                                   ["
                + _event_id + "]");

        // The key is DOCTOR_TOOL_PREX plus channel_id, so channel "3" becomes "doctor_tool_3" and
        // resolves to "DoctorTools_Calculate".
        String event_id = DoctorFuntionId2EventIdUtils
                .findEventId(_event_id);

        if (!event_id.isEmpty()) {
            // No timer is passed to this method, so the duration sent is always 0.
            StatisticsUtils.reportDurationEvent(activity, event_id, 0, true);

            DebugLog("埋点：[" + _event_id + ":" + event_id + "]");
        }
    }

    //国际通道
    public static void InterChannelActivityEmbedding(String channel_id,
                                                     Activity activity) {
        //特殊确定id
        String _event_id = DoctorFuntionId2EventIdUtils.INTER_CHANNEL_PREX
                + channel_id;
        DebugLog("查找[InterChannelActivity]：                                                                   ["
                + _event_id + "]");

        // For example, channel "2" becomes "inter_channel_2" and resolves to "GlobalChannels_D";
        // only "1", "2" and "3" have entries.
        String event_id = DoctorFuntionId2EventIdUtils
                .findEventId(_event_id);

        if (!event_id.isEmpty()) {
            StatisticsUtils.reportDurationEvent(activity, event_id, 0, true);

            DebugLog("埋点：[" + _event_id + ":" + event_id + "]");
        }
    }

    //我的详细信息
    public static void MineDetailActivityEmbedding(String detail_id,
                                                   Activity activity) {
        DebugLog("查找[MineDetailActivity]：                                                                   ["
                + detail_id + "]");

        // detail_id is used as the key unchanged; for example GUANYU, which is "mine_tag_id_4",
        // resolves to "I_About".
        String event_id = DoctorFuntionId2EventIdUtils
                .findEventId(detail_id);

        if (!event_id.isEmpty()) {
            StatisticsUtils.reportDurationEvent(activity, event_id, 0, true);

            DebugLog("埋点：[" + detail_id + ":" + event_id + "]");
        }

    }

    //交流等界面
    public static void CommunicationEmbedding(String detail_id,
                                              Activity activity) {
        DebugLog("查找[Communication]：                                                                   ["
                + detail_id + "]");

        // The communication entries use bare digits, so "1" resolves to
        // "CommunicationList_Doctors"; keys such as ERWEIMA also work here.
        String event_id = DoctorFuntionId2EventIdUtils
                .findEventId(detail_id);

        if (!event_id.isEmpty()) {
            StatisticsUtils.reportDurationEvent(activity, event_id, 0, true);

            DebugLog("埋点：[" + detail_id + ":" + event_id + "]");
        }
    }

    //我的患者界面
    public static void MyPatientActivityEmbedding(String channel_id,
                                                  String detail_id, Activity activity) {
        DebugLog("查找[MyPatientActivity]：                                                                   ["
                + detail_id + "]");

        // The two ids are joined with no separator, so "tx_" + "zhongdianguanzhu" gives
        // "tx_zhongdianguanzhu", which resolves to "Patients_Important". A null part becomes the
        // text "null" in the key and finds nothing.
        String event_id = DoctorFuntionId2EventIdUtils
                .findEventId(channel_id + detail_id);

        if (!event_id.isEmpty()) {
            StatisticsUtils.reportDurationEvent(activity, event_id, 0, true);

            // The message names only detail_id, not the joined key that was looked up.
            DebugLog("埋点：[" + detail_id + ":" + event_id + "]");
        }
    }

    //其它类
    public static void OtherItemEmbedding(String event_id, Activity activity,
                                          IDataEmbeddingTime dataEmbeddingTime) {
        DebugLog("查找[OtherItem]：                                                                   ["
                + event_id + "]");
        // The parameter event_id is only the lookup key; the name actually reported is
        // mapped_event_id. Timer handling is the same as in FunctionItemEmbedding.
        String mapped_event_id = DoctorFuntionId2EventIdUtils
                .findEventId(event_id);

        if (!mapped_event_id.isEmpty()) {
            StatisticsUtils.reportDurationEvent(activity, mapped_event_id,
                    dataEmbeddingTime.getTime(), true);
            dataEmbeddingTime.updateTime();

            DebugLog("埋点：[" + event_id + ":" + mapped_event_id + "]");
        }
    }
}
