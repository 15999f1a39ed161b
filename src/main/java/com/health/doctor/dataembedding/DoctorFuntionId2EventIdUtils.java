/*
 * Translates identifiers of tapped items into analytics event names. A static table is filled once
 * in the class initializer and maps each key string to an event name. findEventId looks a key up
 * and returns the empty string when it is absent, which DoctorDataEmbeddingUtils treats as a
 * reason not to report. Keys are either fixed strings or a prefix joined to a number or channel
 * id, so callers must build exactly the same text: MINE_FUNCTION_ID_PREX + 5 gives
 * "mine_function_id_5", which maps to "ServicesSet_Price". Several public constants, such as the
 * prefixes, XINJIANFENZHU and ZHONGDIANGUANZHU, have no entry of their own.
 */
package com.health.doctor.dataembedding;

import java.util.HashMap;

/**
 * GUOJIHEZUO, DPINGDAO and YISHENGYINGYUJIAO name INTER_CHANNEL_PREX, which is declared further
 * down, through the class name. The language allows this qualified forward reference, and because
 * INTER_CHANNEL_PREX is a compile-time constant, they become "inter_channel_3", "inter_channel_2"
 * and "inter_channel_1". The communication keys are the bare digits "1", "2" and "3". They stay
 * apart from "doctor_tool_1" and the channel keys only because the tool and channel lookups add
 * their prefix first. GUANYU and GERENFUWUSHEZHI both end in 4 and differ only in prefix.
 */
public class DoctorFuntionId2EventIdUtils {

    /**
     * The table is public, static and not final, so any code can add, replace or remove entries,
     * or reassign the table; findEventId reads whatever is present at call time. All 37 keys put
     * in the initializer are distinct, so no put overwrites an earlier one.
     */
    public static HashMap<String, String> map;

    //没有找到的结果
    public static final String NO_FOUND_RESULT = "";
    //我的主页icon前缀
    public static final String MINE_ACTION_VIEW_ID_PREX = "mine_action_view_id_";
    //我的主页标签前缀
    public static final String MINE_TAG_ID_PREX = "mine_tag_id_";
    //我的主页金刚区前缀
    public static final String MINE_FUNCTION_ID_PREX = "mine_function_id_";
    //我的主页头像
    public static final String TOUXIANG = MINE_ACTION_VIEW_ID_PREX + "2131624591";
    //我的详细信息关于
    public static final String GUANYU = MINE_TAG_ID_PREX + 4;
    //我的详细信息服务开关
    public static final String FUWUKAIGUAN = MINE_FUNCTION_ID_PREX + 8;
    //我的详细信息个人服务设置
    public static final String GERENFUWUSHEZHI = MINE_FUNCTION_ID_PREX + 4;
    //我的详细信息价格设置
    public static final String JIAGESHEZHI = MINE_FUNCTION_ID_PREX + 5;
    //我的详细信息个人标签
    public static final String GERENBIAOQIAN = MINE_FUNCTION_ID_PREX + 6;
    //我的主页我的回答
    public static final String WODEHUIDA = MINE_FUNCTION_ID_PREX + 3;
    //我的主页我的处方
    public static final String WODECHUFANG = MINE_FUNCTION_ID_PREX + 7;
    //我的主页我的评论
    public static final String WODEPINGLUN = MINE_FUNCTION_ID_PREX + 11;
    //我的主页我的文章
    public static final String WODEWENZHANG = MINE_FUNCTION_ID_PREX + 10;
    //医生工具医疗计算公式
    public static final String YIYUEJISUANGONGSHI = "doctor_tool_3";
    //医生工具医学资讯
    public static final String YIYUEZIXUN = "doctor_tool_4";
    //医生交流科室电话
    public static final String KESHIDIANHUA = "3";
    //医生交流医院同事
    public static final String YIYUANTONGSHI = "1";
    //医生交流淘孤助手
    public static final String TAOGUZHUSHOU = "2";

    //医生交流国际合作
    public static final String GUOJIHEZUO = DoctorFuntionId2EventIdUtils.INTER_CHANNEL_PREX + "3";
    //医生交流d部落
    public static final String DPINGDAO = DoctorFuntionId2EventIdUtils.INTER_CHANNEL_PREX + "2";
    //医生交流医生英语角
    public static final String YISHENGYINGYUJIAO = DoctorFuntionId2EventIdUtils.INTER_CHANNEL_PREX + "1";

    //退出账号
    public static final String TUICHUZHANGHAO = "tuichuzhanghao";

    //国际通道
    public static final String INTER_CHANNEL_PREX = "inter_channel_";

    //交流二维码
    public static final String ERWEIMA = "erweima";
    //交流分组
    public static final String XINJIANFENZHU = "xinjianfenzhu";
    //修改密码
    public static final String XIUGAIMIMA = "xiugaimima";
    //擅长
    public static final String SHANCHANG = "shanchang";
    //视频问诊
    public static final String SHIPINWENZHEN = "doctorGetConsultationList4";
    //电话问诊
    public static final String DIANHUAWENZHEN = "doctorGetConsultationList5";
    //图文问诊
    public static final String TUWENWENZHEN = "getQuestionList";
    //简介
    public static final String JIANJIE = "jianjie";
    //医生箴言（顶部图片）
    public static final String DINGBUTU = "dingbutu";
    //百度
    public static final String BAIDUYIYUE = "baiduyiyue";
    //查看更多（箴言部分）
    public static final String DS_CHAKANGENGDUO = "2131624601";
    //查看更多（文章部分）
    public static final String DC_CHAKANGENGDUO = "2131624603";
    //预约管理
    public static final String YUYUEGUANLI = "yuyueguanli";

    /**
     * "xindehuanzhe" has no entry of its own and resolves only after a prefix. For example, "sm_"
     * + XINDEHUANZHE gives "sm_xindehuanzhe", which maps to "MyPatients_New". This is how a key
     * built as channel_id + detail_id reaches the private SUMMARY_ entries.
     */
    public static final String XINDEHUANZHE = "xindehuanzhe";

    /**
     * This constant equals DOCTOR_TOOL_PREX + "1", so tool channel "1" resolves to
     * "DoctorTools_MedicationReference". Channel "2" builds "doctor_tool_2", which is never put
     * into the table, so it reports nothing.
     */
    public static final String YONGYAOCANKAO = "doctor_tool_1";

    //通讯录新的患者
    public static final String TX_XINDEHUANZHE = "tx_xindehuanzhe";
    //通讯录星标患者
    public static final String TX_ZHONGDIANGUANZHU = "tx_zhongdianguanzhu";

    //医生工具前缀
    public static final String DOCTOR_TOOL_PREX = "doctor_tool_";
    ////概要页上新的患者
    private static final String SUMMARY_XINDEHUANZHE = "sm_xindehuanzhe";
    //概要页上新的分组
    private static final String SUMMARY_XINJIANFENZHU = "sm_xinjianfenzhu";
    //概要页上重点关注
    private static final String SUMMARY_ZHONGDIANGUANZHU = "sm_zhongdianguanzhu";
    //通讯录重点关注
    public static final String ZHONGDIANGUANZHU = "zhongdianguanzhu";

    static {
        // The class initializer fills the table once, before any static method of the class can
        // run, so findEventId never sees it half built unless other code writes to map later.
        map = new HashMap<>();

        /*****************图文问诊*****************************/
        map.put(
                DoctorFuntionId2EventIdUtils.TUWENWENZHEN,
                "Home_PicInquiry");
        /*****************预约管理*****************************/
        map.put(
                DoctorFuntionId2EventIdUtils.YUYUEGUANLI,
                "Home_AppointmentManage");
        /*****************百度搜索*****************************/
        map.put(
                DoctorFuntionId2EventIdUtils.BAIDUYIYUE,
                "Home_BaiduSearch");
        /*****************查看更多文章*****************************/
        map.put(
                DoctorFuntionId2EventIdUtils.DC_CHAKANGENGDUO,
                "Home_CheckMore");
        /*****************查看更多箴言*****************************/
        map.put(
                DoctorFuntionId2EventIdUtils.DS_CHAKANGENGDUO,
                "Home_DoctorSayMore");
        /*****************顶部图片*****************************/
        map.put(
                DoctorFuntionId2EventIdUtils.DINGBUTU,
                "Home_Picture");
        /*****************二维码*****************************/
        map.put(
                DoctorFuntionId2EventIdUtils.ERWEIMA,
                "Home_QRcode");
        /*****************电话问诊*****************************/
        map.put(
                DoctorFuntionId2EventIdUtils.DIANHUAWENZHEN,
                "Home_InquiryByPhone");
        /*****************视频问诊*****************************/
        map.put(
                DoctorFuntionId2EventIdUtils.SHIPINWENZHEN,
                "Home_InquiryByvideo");
        /*****************医院同事*****************************/
        map.put(
                DoctorFuntionId2EventIdUtils.YIYUANTONGSHI,
                "CommunicationList_Doctors");
        /*****************科室电话*****************************/
        map.put(
                DoctorFuntionId2EventIdUtils.KESHIDIANHUA,
                "CommunicationList_DepartmentCalls");
        /*****************淘孤助手*****************************/
        map.put(
                DoctorFuntionId2EventIdUtils.TAOGUZHUSHOU,
                "CommunicationList_TaoguAssistants");
        /*****************我的主页头像*****************************/
        map.put(
                DoctorFuntionId2EventIdUtils.TOUXIANG,
                "I_Image");
        /*****************我的详细信息关于*****************************/
        map.put(
                DoctorFuntionId2EventIdUtils.GUANYU,
                "I_About");
        /*****************我的详细信息个人服务设置*****************************/
        map.put(
                DoctorFuntionId2EventIdUtils.GERENFUWUSHEZHI,
                "I_ServicesSet");
        /*****************我的详细信息我的回答*****************************/
        map.put(
                DoctorFuntionId2EventIdUtils.WODEHUIDA,
                "I_Answer");
        /*****************我的详细信息我的评论*****************************/
        map.put(
                DoctorFuntionId2EventIdUtils.WODEPINGLUN,
                "I_Comment");
        /*****************我的详细信息我的文章*****************************/
        map.put(
                DoctorFuntionId2EventIdUtils.WODEWENZHANG,
                "I_Article");
        /*****************我的详细信息我的处方*****************************/
        map.put(
                DoctorFuntionId2EventIdUtils.WODECHUFANG,
                "I_Prescription");
        /*****************概要页上新的患者*****************************/
        map.put(
                SUMMARY_XINDEHUANZHE,
                "MyPatients_New");
        /*****************概要页上重点关注*****************************/
        map.put(
                SUMMARY_ZHONGDIANGUANZHU,
                "MyPatients_Importent");
        /*****************概要页上新的分组*****************************/
        map.put(
                SUMMARY_XINJIANFENZHU,
                "MyPatients_NewGroup");
        /*****************医生工具药品参考*****************************/
        map.put(
                DoctorFuntionId2EventIdUtils.YONGYAOCANKAO,
                "DoctorTools_MedicationReference");
        /*****************医生工具医疗计算公式*****************************/
        map.put(
                DoctorFuntionId2EventIdUtils.YIYUEJISUANGONGSHI,
                "DoctorTools_Calculate");
        /*****************医生工具医学资讯*****************************/
        map.put(
                DoctorFuntionId2EventIdUtils.YIYUEZIXUN,
                "DoctorTools_Informations");
        /*****************全域通道医生英语角*****************************/
        map.put(
                DoctorFuntionId2EventIdUtils.YISHENGYINGYUJIAO,
                "GlobalChannels_EnglishCorner");
        /*****************全域通道国际合作*****************************/
        map.put(
                DoctorFuntionId2EventIdUtils.GUOJIHEZUO,
                "GlobalChannels_Cooperations");
        /*****************全域通道D道论坛*****************************/
        map.put(
                DoctorFuntionId2EventIdUtils.DPINGDAO,
                "GlobalChannels_D");
        /*****************通讯录新的患者*****************************/
        map.put(
                DoctorFuntionId2EventIdUtils.TX_XINDEHUANZHE,
                "Patients_New");
        /*****************通通讯录重点关注*****************************/
        map.put(
                DoctorFuntionId2EventIdUtils.TX_ZHONGDIANGUANZHU,
                "Patients_Important");

        /*****************修改密码*****************************/
        map.put(
                DoctorFuntionId2EventIdUtils.XIUGAIMIMA,
                "Details_ModifyPassword");
        /*****************退出账号*****************************/
        map.put(
                DoctorFuntionId2EventIdUtils.TUICHUZHANGHAO,
                "Details_Quit");
        /*****************擅长*****************************/
        map.put(
                DoctorFuntionId2EventIdUtils.SHANCHANG,
                "Details_GoodAt");
        /*****************简介*****************************/
        map.put(
                DoctorFuntionId2EventIdUtils.JIANJIE,
                "Details_BriefIntroduction");
        /*****************我的详细信息价格设置*****************************/
        map.put(
                DoctorFuntionId2EventIdUtils.JIAGESHEZHI,
                "ServicesSet_Price");
        /*****************我的详细信息个人标签*****************************/
        map.put(
                DoctorFuntionId2EventIdUtils.GERENBIAOQIAN,
                "ServicesSet_Labels");
        /*****************我的详细信息服务开关*****************************/
        map.put(
                DoctorFuntionId2EventIdUtils.FUWUKAIGUAN,
                "ServicesSet_Switchs");
    }

    /**
     * This does a containsKey check and then a get. A missing key, including null (HashMap accepts
     * null lookups and no null key is stored), returns NO_FOUND_RESULT. Matching is exact and
     * case-sensitive: "erweima" gives "Home_QRcode", but "ERWEIMA" gives "".
     */
    public static String findEventId(String function_id) {
        // For unknown keys it returns "" rather than null, so callers can call isEmpty() on the
        // result directly.
        if (map.containsKey(function_id))
            return map.get(function_id);
        else
            return NO_FOUND_RESULT;
    }
}
