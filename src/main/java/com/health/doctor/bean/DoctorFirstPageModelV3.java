/*
 * Carries a doctor's profile, counters, assistant entries, medals, list items, marquee, notice and
 * feature switches, and passes them between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor move every field in one fixed order, and CREATOR calls that constructor,
 * so the two must always change together. Derived getters hide raw values. The doctor* getters
 * fall back to "" when user_info is null. isShowDiagnosisServiceBar and showVideoChat compare
 * string switches with "1". The nested UserInfoEntity is parcelled the same way inside its parent.
 */
package com.health.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evtario.appbase.bean.MedalInfo;
import com.evtario.appbase.netease.NimAccount;

import java.util.List;

public class DoctorFirstPageModelV3 implements Parcelable {

    private UserInfoEntity user_info;

    /**
     * The same value getFansCount returns.
     */
    private int count;

    private String taoguAssistantIcon;
    private String hospitalAssistantName;
    private String taoguAssistantXBKP;
    /**
     * answer_rate and consultation stay strings and are returned unchanged by getAnswerRate and
     * getConsultationCount, with no numeric parsing.
     */
    private String answer_rate;
    private String hospitalAssistantXBKP;
    private String consultation;
    private int newFollowerCount;
    private String hospitalAssistantIcon;
    private int medal_count;
    private String taoguAssistantName;
    private String hospitalName;

    private String copyright;

    private List<MedalInfo> medal_info;
    private List<ListEntity> list;

    /**
     * Marquee and MainNotice go into the parcel through Java serialization rather than Parcelable,
     * so changes to their fields affect what readSerializable can restore.
     */
    private Marquee marquee;
    private MainNotice notice;
    /**
     * 是否展示“我的患者”栏 1-是，0-否，后台不传该字段的时候默认值为0就行
     */
    private int show_user_info;

    public void setShow_user_info(int show_user_info) {
        this.show_user_info = show_user_info;
    }

    public int getShow_user_info() {
        return this.show_user_info;
    }


    /**
     * Builds an empty object to fill with setters. Ints start at 0 and references at null, except
     * show_video_access.
     */
    public DoctorFirstPageModelV3() {
    }
    /**
     * 是否显示开处方的入口
     */
    private int show_prescribe;

    /**
     * 0 展示给自己
     * 1 展示给自己的患者
     */
    private int prescribe_object;

    /**
     * 开处方时，提示文案
     */
    private String prescribe_text;

    /**
     * Compared with TAG_SWITCH_ON by isShowDiagnosisServiceBar. Only the exact string "1" counts
     * as on; null or any other text is off.
     */
    private String show_family_doctor_service;

    /**
     * Starts as "", so showVideoChat() is false until the value is set.
     */
    private String show_video_access = "";

    /**
     * Parcelled with writeParcelable and read with NimAccount's class loader, so a null account
     * comes back as null.
     */
    private NimAccount video_account;

    private static final String TAG_SWITCH_ON = "1";

    private static final String TAG_VIDEO_CHAT_ON = "1";

    /**
     * Must read fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so one swapped or missing read shifts every later value, for example reading an int
     * where a string was written.
     */
    protected DoctorFirstPageModelV3(Parcel in) {
        // The class loader lets the Parcel resolve the UserInfoEntity class name that
        // writeParcelable stored.
        user_info = in.readParcelable(UserInfoEntity.class.getClassLoader());
        count = in.readInt();
        taoguAssistantIcon = in.readString();
        hospitalAssistantName = in.readString();
        taoguAssistantXBKP = in.readString();
        answer_rate = in.readString();
        hospitalAssistantXBKP = in.readString();
        consultation = in.readString();
        newFollowerCount = in.readInt();
        hospitalAssistantIcon = in.readString();
        medal_count = in.readInt();
        taoguAssistantName = in.readString();
        hospitalName = in.readString();
        // writeTypedList records a null list as length -1, so a null medal_info or list comes back
        // null rather than empty.
        medal_info = in.createTypedArrayList(MedalInfo.CREATOR);
        list = in.createTypedArrayList(ListEntity.CREATOR);
        show_user_info = in.readInt();
        copyright = in.readString();
        marquee = (Marquee) in.readSerializable();
        notice = (MainNotice) in.readSerializable();
        show_prescribe = in.readInt();
        prescribe_object = in.readInt();
        prescribe_text = in.readString();
        show_family_doctor_service = in.readString();
        // Restored exactly as written, so the "" default applies only to objects built with the
        // public constructor.
        show_video_access = in.readString();
        video_account = in.readParcelable(NimAccount.class.getClassLoader());
    }

    public void setUser_info(UserInfoEntity user_info) {
        this.user_info = user_info;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTaoguAssistantIcon(String taoguAssistantIcon) {
        this.taoguAssistantIcon = taoguAssistantIcon;
    }

    public void setHospitalAssistantName(String hospitalAssistantName) {
        this.hospitalAssistantName = hospitalAssistantName;
    }

    public void setTaoguAssistantXBKP(String taoguAssistantXBKP) {
        this.taoguAssistantXBKP = taoguAssistantXBKP;
    }

    public void setAnswer_rate(String answer_rate) {
        this.answer_rate = answer_rate;
    }

    public void setHospitalAssistantXBKP(String hospitalAssistantXBKP) {
        this.hospitalAssistantXBKP = hospitalAssistantXBKP;
    }

    public void setConsultation(String consultation) {
        this.consultation = consultation;
    }

    public void setNewFollowerCount(int newFollowerCount) {
        this.newFollowerCount = newFollowerCount;
    }

    public void setHospitalAssistantIcon(String hospitalAssistantIcon) {
        this.hospitalAssistantIcon = hospitalAssistantIcon;
    }

    public void setMedal_count(int medal_count) {
        this.medal_count = medal_count;
    }

    public void setTaoguAssistantName(String taoguAssistantName) {
        this.taoguAssistantName = taoguAssistantName;
    }

    public Marquee getMarquee() {
        return marquee;
    }

    public void setMarquee(Marquee marquee) {
        this.marquee = marquee;
    }

    public MainNotice getNotice() {
        return notice;
    }

    public void setNotice(MainNotice notice) {
        this.notice = notice;
    }

    public void setMedal_info(List<MedalInfo> medal_info) {
        this.medal_info = medal_info;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public UserInfoEntity getUser_info() {
        return user_info;
    }

    public int getCount() {
        return count;
    }

    public String getTaoguAssistantIcon() {
        return taoguAssistantIcon;
    }

    public String getHospitalAssistantName() {
        return hospitalAssistantName;
    }

    public String getTaoguAssistantXBKP() {
        return taoguAssistantXBKP;
    }

    public String getAnswer_rate() {
        return answer_rate;
    }

    public String getHospitalAssistantXBKP() {
        return hospitalAssistantXBKP;
    }

    public String getConsultation() {

        return consultation;
    }

    public int getNewFollowerCount() {
        return newFollowerCount;
    }

    public String getHospitalAssistantIcon() {
        return hospitalAssistantIcon;
    }

    public int getMedal_count() {
        return medal_count;
    }

    public String getTaoguAssistantName() {
        return taoguAssistantName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public List<MedalInfo> getMedal_info() {
        return medal_info;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public int getShow_prescribe() {
        return show_prescribe;
    }

    public void setShow_prescribe(int show_prescribe) {
        this.show_prescribe = show_prescribe;
    }

    public int getPrescribe_object() {
        return prescribe_object;
    }

    public void setPrescribe_object(int prescribe_object) {
        this.prescribe_object = prescribe_object;
    }

    public String getPrescribe_text() {
        return prescribe_text;
    }

    public void setPrescribe_text(String prescribe_text) {
        this.prescribe_text = prescribe_text;
    }

    public String getShow_family_doctor_service() {
        return show_family_doctor_service;
    }

    public void setShow_family_doctor_service(String show_family_doctor_service) {
        this.show_family_doctor_service = show_family_doctor_service;
    }

    /**
     * True only when show_family_doctor_service is exactly "1". For example, "0" or null gives
     * false.
     */
    public boolean isShowDiagnosisServiceBar(){
        return TextUtils.equals(TAG_SWITCH_ON,show_family_doctor_service);
    }

    /**
     * Never returns null: a missing user_info gives "", and UserInfoEntity.getAvatar turns a null
     * or empty avatar into "".
     */
    public String getDoctorAvatarUrl(){
        return getUser_info() == null ? "" : getUser_info().getAvatar();
    }

    /**
     * Unlike the avatar, the title and name come back null when user_info exists but the field was
     * never set.
     */
    public String getDoctorTitle(){
        return getUser_info() == null ? "" : getUser_info().getTitle();
    }

    public String getDoctorName(){
        return getUser_info() == null ? "" : getUser_info().getDoctor_name();
    }

    /**
     * Same value as getCount, under a second name.
     */
    public int getFansCount(){
        return getCount();
    }

    /**
     * 咨询量
     * @return
     */
    public String getConsultationCount(){
        return getConsultation();
    }

    /**
     * 回复率
     * @return
     */
    public String getAnswerRate(){
        return getAnswer_rate();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here must match the read at the same position in the Parcel constructor. Add
        // new fields at the same spot in both.
        dest.writeParcelable(user_info, 0);
        dest.writeInt(count);
        dest.writeString(taoguAssistantIcon);
        dest.writeString(hospitalAssistantName);
        dest.writeString(taoguAssistantXBKP);
        dest.writeString(answer_rate);
        dest.writeString(hospitalAssistantXBKP);
        dest.writeString(consultation);
        dest.writeInt(newFollowerCount);
        dest.writeString(hospitalAssistantIcon);
        dest.writeInt(medal_count);
        dest.writeString(taoguAssistantName);
        dest.writeString(hospitalName);
        // Typed lists are written with their length first. The reader rebuilds them with the
        // matching CREATOR.
        dest.writeTypedList(medal_info);
        dest.writeTypedList(list);
        dest.writeInt(show_user_info);
        dest.writeString(copyright);
        // Both objects are written as serialized bytes inside the parcel and cast back to their
        // types on read.
        dest.writeSerializable(marquee);
        dest.writeSerializable(notice);
        dest.writeInt(show_prescribe);
        dest.writeInt(prescribe_object);
        dest.writeString(prescribe_text);
        dest.writeString(show_family_doctor_service);
        dest.writeString(show_video_access);
        dest.writeParcelable(video_account, 0);
    }

    /**
     * Android looks up this static field to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<DoctorFirstPageModelV3> CREATOR = new Creator<DoctorFirstPageModelV3>() {
        @Override
        public DoctorFirstPageModelV3 createFromParcel(Parcel in) {
            return new DoctorFirstPageModelV3(in);
        }

        @Override
        public DoctorFirstPageModelV3[] newArray(int size) {
            return new DoctorFirstPageModelV3[size];
        }
    };

    public String getShow_video_access() {
        return show_video_access;
    }

    public void setShow_video_access(String show_video_access) {
        this.show_video_access = show_video_access;
    }

    public NimAccount getVideo_account() {
        return video_account;
    }

    public void setVideo_account(NimAccount video_account) {
        this.video_account = video_account;
    }

    /**
     * Compares against TAG_VIDEO_CHAT_ON, so only the exact string "1" turns video chat on; "0",
     * other text or null all give false.
     */
    public boolean showVideoChat(){
        return TextUtils.equals(TAG_VIDEO_CHAT_ON, show_video_access);
    }

    /**
     * Profile fields for the doctor, parcelled as six strings. Its Parcel constructor reads them
     * in the same order writeToParcel writes them.
     */
    public static class UserInfoEntity implements Parcelable {

        private String doctor_name;
        private String title;
        private String avatar;
        private String hospital_name;
        private String department_name;

        private String qr_url;

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setHospital_name(String hospital_name) {
            this.hospital_name = hospital_name;
        }

        public void setDepartment_name(String department_name) {
            this.department_name = department_name;
        }

        public void setQr_url(String qr_url) {
            this.qr_url = qr_url;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public String getTitle() {
            return title;
        }

        public String getAvatar() {
            // Stores "" back into the field when avatar is null or empty. After any call, a later
            // writeToParcel therefore writes "" instead of null.
            if (TextUtils.isEmpty(avatar))
                avatar = "";
            return avatar;
        }

        public String getHospital_name() {
            return hospital_name;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public String getQr_url() {
            return qr_url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(doctor_name);
            dest.writeString(title);
            dest.writeString(avatar);
            dest.writeString(hospital_name);
            dest.writeString(department_name);
            dest.writeString(qr_url);
        }

        public UserInfoEntity() {
        }

        /**
         * Reads the six strings in writeToParcel's order. Reordering either side mixes up names,
         * titles and URLs.
         */
        protected UserInfoEntity(Parcel in) {
            doctor_name = in.readString();
            title = in.readString();
            avatar = in.readString();
            hospital_name = in.readString();
            department_name = in.readString();
            qr_url = in.readString();
        }

        /**
         * Used by the parent's readParcelable and by Android to rebuild UserInfoEntity instances.
         */
        public static final Creator<UserInfoEntity> CREATOR = new Creator<UserInfoEntity>() {
            @Override
            public UserInfoEntity createFromParcel(Parcel in) {
                return new UserInfoEntity(in);
            }

            @Override
            public UserInfoEntity[] newArray(int size) {
                return new UserInfoEntity[size];
            }
        };
    }
}
