/*
 * Holds the app's shared constants as static finals: integer codes for patient relations, order
 * types, order service statuses and client kinds, and string keys for passing values between
 * screens through Intent extras and Bundles. Nothing is computed here. Callers compare ints
 * against these codes or use the strings as extra keys, so a key's text has to match on both the
 * sending and the receiving side. The class is never instantiated.
 */
package com.health.doctor;

/**
 * Final with a private constructor, so it is only ever used through its static members.
 */
public final class ConstantDef {
    /**申请绑定后返回结果, 患者游客类型*/
    public final static int ADD_PATIENT_TYPE_1 = 1;

    /**申请绑定后返回结果, 患者非游客类型*/
    public final static int ADD_PATIENT_TYPE_2 = 2;

    /**
     * Relation codes run from 0 to 4 with no gaps, so a value outside that range matches none of
     * them.
     */
    public final static int PATIENT_RELATION_SELF = 0;				//本人
    public final static int PATIENT_RELATION_PARENT = 1;			//父母
    public final static int PATIENT_RELATION_SPOUSE = 2;			//配偶
    public final static int PATIENT_RELATION_CHILDREN = 3;			//子女
    public final static int PATIENT_RELATION_OTHER = 4;				//其他


    /**
     * 其他app跳转过来的页面提供的服务名称
     */
    public static final String INTENT_KEY_PARAM_DOCTOR_INFO = "doctor_info";
    /**
     * Same kind of intent extra key as doctor_info above, carrying a patient id instead.
     */
    public static final String INTENT_KEY_PARAM_PATIENT_ID = "patient_id";

    //医生订单列表已处理, 未处理, 全部
    public static final String DOCTOR_APPOINTMENT_STATUS_PROCESS = "process";
    public static final String DOCTOR_APPOINTMENT_STATUS_UNPROCESS = "unprocess";
    public static final String DOCTOR_APPOINTMENT_STATUS_ALL = "all";


    /**Bundle的key定义*/
    //订单id
    public static final String BUNDLE_KEY_ORDER_ID = "order_id";
    //订单类型
    public static final String BUNDLE_KEY_ORDER_TYPE = "order_type";
    //订单状态（服务状态）
    public static final String BUNDLE_KEY_ORDER_SERVICE_STATUS = "order_service_status";

    //病人姓名
    public static final String BUNDLE_KEY_PERSON_NAME = "person_name";
    //病人性别
    public static final String BUNDLE_KEY_PERSON_GENDER = "person_gender";
    //病人年龄
    public static final String BUNDLE_KEY_PERSON_AGE = "person_age";
    //病人id
    public static final String BUNDLE_KEY_PERSON_ID = "person_id";
    /**
     * 开具处方activity请求类型
     */
    public static final String INTENT_PARAM_KEY_FROM_TYPE = "key_from_type";

    /**
     * 从疾病上报跳转开具处方activity的返回结果，药品信息
     */
    public static final String INTENT_PARAM_KEY_DURGINFO = "key_drug_info";

    public static final String INTENT_PARAM_KEY_HOSPITAL_ID = "hospital_id";

    /**
     * 获取同事界面的请求类型
     */
    public static final int INTENT_PARAM_VALUE_FROM_TYPE_GET_COLLEAGUE = 1;
    /**
     * 搜索同事界面的请求类型
     */
    public static final int INTENT_PARAM_VALUE_FROM_TYPE_SEARCH_COLLEAGUE = 2;

    /**
     * A general-purpose "type" key, separate from the order_type key above.
     */
    public static final String BUNDLE_KEY_TYPE = "type";

    //订单类型
//    订单类型
//    1：视频问诊
//    2：图文问诊
//    3：处方
//    4：定期复查(抽检)
//    5：视频问诊(抽检)
    public static final int ORDER_TYPE_VIDEO_LAUNCH = 1;  //视频问诊
    /**
     * These order type values reuse the same ints as the second set further down (1 to 4 appear in
     * both with different meanings), so an order type int has to be read against the set its
     * source uses.
     */
    public static final int ORDER_TYPE_FACE_INTERROGATION = 2;    //图文问诊
    public static final int ORDER_TYPE_MEMBERSHIP_CARD = 3;    //处方
    public static final int ORDER_TYPE_OPENING_INSPECTION_OR_INSPECTION_LIST = 4;  //定期复查(抽检)

    //订单状态
//    订单服务状态
//    0：待支付
//    1：已支持/待开始
//    2：已开始
//    3：已开具处方
//    4：已取消
//    5：取消预约申请
//    6：不取消预约
    public static final int ORDER_STATUS_0 = 0;  //待支付
    /**
     * Service status codes run from 0 to 6 with no gaps; each value appears only once in this set.
     */
    public static final int ORDER_STATUS_1 = 1;  //已支持/待开始
    public static final int ORDER_STATUS_2 = 2;  //已开始
    public static final int ORDER_STATUS_3 = 3;  //已开具处方
    public static final int ORDER_STATUS_4 = 4;  //已取消
    public static final int ORDER_STATUS_5 = 5;  //取消预约申请
    public static final int ORDER_STATUS_6 = 6;  //不取消预约

    public static final String FROM_TYPE_PRESCRIPTION = "from_prescription";
    public static final String FROM_TYPE_SEARCH = "from_search";
    /**
     * Client kinds: native is 1 and H5 is 2.
     */
    public final static int H5 = 2; // h5 客户端
    public final static int NATIVE = 1; // 原生

    /**
     * 代表门诊病人或者已删除病人所在的部门id是字母（排第一），而不是一个号码
     */
    public final static int ALPHA_DEPARTMENT_GID = -1;
    public final static int DOCTOR_TALK = 3;


    /**
     * A second order type set; its 1 to 4 collide with ORDER_TYPE_VIDEO_LAUNCH and the others
     * above.
     */
    public final static int ORDER_TYPE_TELEPHONE_INQUIRY = 1;	//电话问诊
    public final static int ORDER_TYPE_COMPLETE_VIDEO = 2;		//完整视频
    public final static int ORDER_TYPE_PRESCRIBE = 3;			//处方
    public final static int ORDER_TYPE_VIDEO_INTERROGATION = 4;	//视频问诊
    public final static int ORDER_TYPE_VIDEO_INQUIRY_INTERROGATION = 5;	//视频问诊视频

    /**
     * Prevents instantiation.
     */
    private ConstantDef() {
    }
}
