/*
 * Holds one doctor's profile as received, with plain accessors and a few is... methods that turn
 * integer or string flags into booleans. It can travel two ways: as a Parcelable between Android
 * components, and through Java serialization keyed by serialVersionUID. For the parcel,
 * writeToParcel writes every field in a fixed order, and the protected Parcel constructor, reached
 * through CREATOR, reads them back in that same order. getAvatar is the only getter that
 * transforms its field. The parcel and the setter both carry the raw avatar value.
 */
package com.health.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.evtario.appbase.bean.MedalInfo;

import java.io.Serializable;
import java.util.List;

public class DoctorInfoModel implements Parcelable, Serializable {
    /**
     * Java serialization compares this value when reading. Changing it makes instances serialized
     * before the change fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 2074132652004009201L;
    private String guid;
    private String doctor_name;
    private String avatar;
    private String title;
    private String introduction;
    private String work_card_image;
    private String certificate_image;
    private String hospital_name;
    private String department_name;
    private String skill;
    /**
     * A boolean, but it is parcelled as a single byte, because writeToParcel writes it with
     * writeByte rather than a boolean method.
     */
    private boolean accept;
    private int count;
    private String consultation;
    private String answer_rate;
    private int medal_count;
    /**
     * The list reference is stored and returned as is, so changes made through getMedal_info show
     * up in this model. medal_count is a separate int, and nothing here keeps it equal to the list
     * size.
     */
    private java.util.List<MedalInfo> medal_info;
    private String mobile;
    private String qr_url;
    /**
     * Because an unset int is 0, a model that never received this value counts as showing the
     * mobile in isShowMobile.
     */
    private int show_mobile; //0:可以显示 1:不可以显示
    private int support_show_mobile;
    private int is_call_consultant;
    /**
     * Only the value 1 turns the view on. The default 0 and any other number leave
     * isShowMyAnswerView false.
     */
    private int show_my_answers; //1：显示
    private String is_pantao_doctor;// 1：个人微信号设置
    private String organization;//所属机构
    private String url;
    private String footMsg;//底部文字
    private int show_prescribe;
    private String invite_code; //医生注册邀请码
    private int showDoctorTalk;//医生圈入口是否显示 1：显示 0:隐藏
    private String doctorTalkLink;
    private int showMyTalk;//我的课程入口是否显示 1：显示 0:隐藏
    private String myTalkLink;//这里是指一个课程的链接
    private int showComment;//评论按钮是否显示 1：显示 0:隐藏
    private String commentLink;
    private int showDoctorRegister;


    /**
     * SHOW_MOBILE and HIDE_MOBILE are the two expected values of show_mobile. isShowMobile tests
     * only against SHOW_MOBILE, so any value other than 0, not just 1, reads as hidden.
     */
    public static final int SHOW_MOBILE = 0;
    public static final int HIDE_MOBILE = 1;
    public static final int SHOW_MY_ORDER = 1;
    /**
     * These two flags are private, so callers go through isShowMyAnswerView and
     * isShowPersonalWeiXinSettingsView instead of comparing raw values themselves.
     */
    private static final int SHOW_MY_ANSWERS = 1;
    /**
     * is_pantao_doctor is a String, so the flag is the string "1" and is compared with
     * TextUtils.equals, not as a number.
     */
    private static final String SHOW_PERSONAL_WEI_XIN_SETTINGS = "1";
    public static final int DEFAULT_VALUE_SHOW = 1;
    public static final int DEFAULT_VALUE_NO_SHOW = 0;
    public static final int SUPPORT_UPDATE_SHOW_MOBILE_STATUS = 1;

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getAvatar() {
        // Expands the stored value on every call through EvtarioHttpRequestUtil.getFullAvatarUrl.
        // The field itself keeps whatever setAvatar or the parcel put there, and writeToParcel
        // writes that raw value, so a parcel round trip does not expand it twice.
        return EvtarioHttpRequestUtil.getFullAvatarUrl(avatar);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getWork_card_image() {
        return work_card_image;
    }

    public void setWork_card_image(String work_card_image) {
        this.work_card_image = work_card_image;
    }

    public String getCertificate_image() {
        return certificate_image;
    }

    public void setCertificate_image(String certificate_image) {
        this.certificate_image = certificate_image;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getConsultation() {
        return consultation;
    }

    public void setConsultation(String consultation) {
        this.consultation = consultation;
    }

    public String getAnswer_rate() {
        return answer_rate;
    }

    public void setAnswer_rate(String answer_rate) {
        this.answer_rate = answer_rate;
    }

    public int getMedal_count() {
        return medal_count;
    }

    public void setMedal_count(int medal_count) {
        this.medal_count = medal_count;
    }

    /**
     * Returns the stored list itself, not a copy. It is null when nothing was set or when a null
     * list came through the parcel.
     */
    public java.util.List<MedalInfo> getMedal_info() {
        return medal_info;
    }

    public void setMedal_info(java.util.List<MedalInfo> medal_info) {
        this.medal_info = medal_info;
    }

    public boolean isAccept() {
        return accept;
    }

    public void setAccept(boolean accept) {
        this.accept = accept;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getQr_url() {
        return qr_url;
    }

    public void setQr_url(String qr_url) {
        this.qr_url = qr_url;
    }

    public int getShow_mobile() {
        return show_mobile;
    }

    public void setShow_mobile(int show_mobile) {
        this.show_mobile = show_mobile;
    }

    public int getSupport_show_mobile() {
        return support_show_mobile;
    }

    public void setSupport_show_mobile(int support_show_mobile) {
        this.support_show_mobile = support_show_mobile;
    }

    /**
     * Example: show_mobile 0 gives true, while 1 or 2 give false. A freshly built model returns
     * true because the field defaults to 0.
     */
    public boolean isShowMobile() {
        return show_mobile == SHOW_MOBILE;
    }

    /**
     * True only when support_show_mobile is exactly 1. The default 0 yields false, so support must
     * be sent explicitly.
     */
    public boolean isSupportUpdateShowMobileStatus() {
        return SUPPORT_UPDATE_SHOW_MOBILE_STATUS == support_show_mobile;
    }

    public int getIs_call_consultant() {
        return is_call_consultant;
    }

    public void setIs_call_consultant(int is_call_consultant) {
        this.is_call_consultant = is_call_consultant;
    }

    /**
     * Reads is_call_consultant, not a field named for orders. The value 1, via SHOW_MY_ORDER,
     * enables the view, and the default 0 disables it.
     */
    public boolean isShowMyOrderView() {
        return SHOW_MY_ORDER == is_call_consultant;
    }

    public int getShow_my_answers() {
        return show_my_answers;
    }

    public void setShow_my_answers(int show_my_answers) {
        this.show_my_answers = show_my_answers;
    }

    public boolean isShowMyAnswerView() {
        return SHOW_MY_ANSWERS == show_my_answers;
    }

    public String getIs_pantao_doctor() {
        return is_pantao_doctor;
    }

    public void setIs_pantao_doctor(String is_pantao_doctor) {
        this.is_pantao_doctor = is_pantao_doctor;
    }


    public boolean isShowPersonalWeiXinSettingsView() {
        // TextUtils.equals handles null, so a missing is_pantao_doctor gives false rather than a
        // NullPointerException. Only the exact string "1" matches, so " 1" or "01" do not.
        return TextUtils.equals(SHOW_PERSONAL_WEI_XIN_SETTINGS, is_pantao_doctor);
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFootMsg() {
        return footMsg;
    }

    public void setFootMsg(String footMsg) {
        this.footMsg = footMsg;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    /**
     * Leaves every field at its Java default: null strings and list, 0 ints, false accept. As a
     * result, isShowMobile returns true, and the other is... flag methods return false.
     */
    public DoctorInfoModel() {
    }

    public int getShow_prescribe() {
        return show_prescribe;
    }

    public void setShow_prescribe(int show_prescribe) {
        this.show_prescribe = show_prescribe;
    }


    public int getShowDoctorTalk() {
        return showDoctorTalk;
    }

    public void setShowDoctorTalk(int showDoctorTalk) {
        this.showDoctorTalk = showDoctorTalk;
    }

    public String getDoctorTalkLink() {
        return doctorTalkLink;
    }

    public void setDoctorTalkLink(String doctorTalkLink) {
        this.doctorTalkLink = doctorTalkLink;
    }

    public int getShowMyTalk() {
        return showMyTalk;
    }

    public void setShowMyTalk(int showMyTalk) {
        this.showMyTalk = showMyTalk;
    }

    public String getMyTalkLink() {
        return myTalkLink;
    }

    public void setMyTalkLink(String myTalkLink) {
        this.myTalkLink = myTalkLink;
    }

    public int getShowComment() {
        return showComment;
    }

    public void setShowComment(int showComment) {
        this.showComment = showComment;
    }

    public String getCommentLink() {
        return commentLink;
    }

    public void setCommentLink(String commentLink) {
        this.commentLink = commentLink;
    }

    public int getShowDoctorRegister() {
        return showDoctorRegister;
    }

    public void setShowDoctorRegister(int showDoctorRegister) {
        this.showDoctorRegister = showDoctorRegister;
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel. createFromParcel
     * hands the parcel to the protected constructor, which consumes it in write order.
     */
    public static final Parcelable.Creator<DoctorInfoModel> CREATOR = new Parcelable.Creator<DoctorInfoModel>() {
        @Override
        public DoctorInfoModel createFromParcel(Parcel source) {
            return new DoctorInfoModel(source);
        }

        @Override
        public DoctorInfoModel[] newArray(int size) {
            return new DoctorInfoModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 tells Android the parcel holds no file descriptors, which holds since only strings,
        // ints, a byte and a typed list are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every write here must match the constructor's read at the same position, item for item.
        // Adding, removing or reordering a field on only one side shifts every later read, and the
        // result is wrong values or a parcel read failure.
        dest.writeString(this.guid);
        dest.writeString(this.doctor_name);
        dest.writeString(this.avatar);
        dest.writeString(this.title);
        dest.writeString(this.introduction);
        dest.writeString(this.work_card_image);
        dest.writeString(this.certificate_image);
        dest.writeString(this.hospital_name);
        dest.writeString(this.department_name);
        dest.writeString(this.skill);
        // true becomes byte 1 and false becomes byte 0. The constructor maps any nonzero byte back
        // to true.
        dest.writeByte(this.accept ? (byte) 1 : (byte) 0);
        dest.writeInt(this.count);
        dest.writeString(this.consultation);
        dest.writeString(this.answer_rate);
        dest.writeInt(this.medal_count);
        // writeTypedList writes each MedalInfo through its own writeToParcel and marks a null
        // list, so createTypedArrayList with MedalInfo.CREATOR returns null for it.
        dest.writeTypedList(this.medal_info);
        dest.writeString(this.mobile);
        dest.writeString(this.qr_url);
        dest.writeInt(this.show_mobile);
        dest.writeInt(this.support_show_mobile);
        dest.writeInt(this.is_call_consultant);
        dest.writeInt(this.show_my_answers);
        dest.writeString(this.is_pantao_doctor);
        dest.writeString(this.organization);
        dest.writeString(this.url);
        dest.writeString(this.footMsg);
        dest.writeInt(this.show_prescribe);
        dest.writeString(this.invite_code);
        dest.writeInt(this.showDoctorTalk);
        dest.writeString(this.doctorTalkLink);
        dest.writeInt(this.showMyTalk);
        dest.writeString(this.myTalkLink);
        dest.writeInt(this.showComment);
        dest.writeString(this.commentLink);
        dest.writeInt(this.showDoctorRegister);
    }

    /**
     * Protected, so only CREATOR or subclasses build from a parcel. It assumes the parcel position
     * is at the first field written by writeToParcel and reads exactly as many items in the same
     * order.
     */
    protected DoctorInfoModel(Parcel in) {
        this.guid = in.readString();
        this.doctor_name = in.readString();
        this.avatar = in.readString();
        this.title = in.readString();
        this.introduction = in.readString();
        this.work_card_image = in.readString();
        this.certificate_image = in.readString();
        this.hospital_name = in.readString();
        this.department_name = in.readString();
        this.skill = in.readString();
        // Any nonzero byte counts as true, mirroring the 1/0 encoding in writeToParcel.
        this.accept = in.readByte() != 0;
        this.count = in.readInt();
        this.consultation = in.readString();
        this.answer_rate = in.readString();
        this.medal_count = in.readInt();
        this.medal_info = in.createTypedArrayList(MedalInfo.CREATOR);
        this.mobile = in.readString();
        this.qr_url = in.readString();
        this.show_mobile = in.readInt();
        this.support_show_mobile = in.readInt();
        this.is_call_consultant = in.readInt();
        this.show_my_answers = in.readInt();
        this.is_pantao_doctor = in.readString();
        this.organization = in.readString();
        this.url = in.readString();
        this.footMsg = in.readString();
        this.show_prescribe = in.readInt();
        this.invite_code = in.readString();
        this.showDoctorTalk = in.readInt();
        this.doctorTalkLink = in.readString();
        this.showMyTalk = in.readInt();
        this.myTalkLink = in.readString();
        this.showComment = in.readInt();
        this.commentLink = in.readString();
        this.showDoctorRegister = in.readInt();
    }


}
