/*
 * Describes one section of a list screen: a title, a display_type code that selects one of five
 * layouts, link and label strings, and the content for that layout. The content is an info list, a
 * doctor talk list, or a single patient question. Five is... methods compare display_type with the
 * DISPLAY_TYPE constants. Two more delegate to the held PatientQuestionModel and answer false when
 * none is held. As a Parcelable, writeToParcel and the protected Parcel constructor move ten
 * fields in the same order, and CREATOR rebuilds instances from them.
 */
package com.health.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtario.appbase.bean.DoctorTalk;
import com.evtario.appbase.bean.InfoListEntity;

import java.util.List;

public class ListEntity implements Parcelable {
    /**
     * These are the codes for display_type. A value that matches none of them, including the
     * default 0, makes every isDisplay... method return false.
     */
    public static final int DISPLAY_TYPE_GRID = 1;
    public static final int DISPLAY_TYPE_FEED = 2;
    public static final int DISPLAY_TYPE_PATIENT_QUESTION = 3;
    public static final int DISPLAY_TYPE_OA = 4;
    public static final int DISPLAY_TYPE_DOCTOR_TALK = 5;


    private String display_name;
    private int display_type;
    private String display_more;
    private String fuction_name;
    private String display_image;

    private String display_right_more;
    private String moreUrl;
    private String talkUrl;
    private List<InfoListEntity> info_list;
    private List<DoctorTalk> doctorTalk_list;

    private String noneDoctorTalkText;


    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }


    public void setInfo_list(List<InfoListEntity> info_list) {
        this.info_list = info_list;
    }

    public String getDisplay_name() {
        return display_name;
    }




    public List<InfoListEntity> getInfo_list() {
        return info_list;
    }


    public int getDisplay_type() {
        return display_type;
    }

    public void setDisplay_type(int display_type) {
        this.display_type = display_type;
    }

    public String getDisplay_more() {
        return display_more;
    }

    public void setDisplay_more(String display_more) {
        this.display_more = display_more;
    }

    public String getFuction_name() {
        return fuction_name;
    }

    public void setFuction_name(String fuction_name) {
        this.fuction_name = fuction_name;
    }

    /**
     * Declared in the middle of the class. Both getPatientQuestionModel and getQuestionInfo return
     * this same field.
     */
    private PatientQuestionModel questionInfo;

    public PatientQuestionModel getPatientQuestionModel() {
        return questionInfo;
    }

    public PatientQuestionModel getQuestionInfo() {
        return questionInfo;
    }

    public void setQuestionInfo(PatientQuestionModel questionInfo) {
        this.questionInfo = questionInfo;
    }

    public String getDisplay_image() {
        return display_image;
    }

    public void setDisplay_image(String display_image) {
        this.display_image = display_image;
    }

    public String getDisplay_right_more() {
        return display_right_more;
    }

    public void setDisplay_right_more(String display_right_more) {
        this.display_right_more = display_right_more;
    }


    public String getMoreUrl() {
        return moreUrl;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public String getTalkUrl() {
        return talkUrl;
    }

    public void setTalkUrl(String talkUrl) {
        this.talkUrl = talkUrl;
    }

    public String getNoneDoctorTalkText() {
        return noneDoctorTalkText;
    }

    public void setNoneDoctorTalkText(String noneDoctorTalkText) {
        this.noneDoctorTalkText = noneDoctorTalkText;
    }

    public List<DoctorTalk> getDoctorTalk_list() {
        return doctorTalk_list;
    }

    public void setDoctorTalk_list(List<DoctorTalk> doctorTalk_list) {
        this.doctorTalk_list = doctorTalk_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor below item for item. A field added to only
        // one side shifts every later read.
        dest.writeString(this.display_name);
        dest.writeInt(this.display_type);
        dest.writeString(this.display_more);
        dest.writeString(this.fuction_name);
        // Each typed list is written through its element type's own writeToParcel. A null list is
        // marked so that createTypedArrayList returns null for it.
        dest.writeTypedList(this.info_list);
        dest.writeString(this.display_right_more);
        dest.writeString(this.moreUrl);
        dest.writeString(this.talkUrl);
        dest.writeTypedList(this.doctorTalk_list);
        dest.writeString(this.noneDoctorTalkText);
    }

    public ListEntity() {
    }

    protected ListEntity(Parcel in) {
        this.display_name = in.readString();
        this.display_type = in.readInt();
        this.display_more = in.readString();
        this.fuction_name = in.readString();
        // InfoListEntity.CREATOR and DoctorTalk.CREATOR rebuild the elements, so those classes
        // have to read their fields in the order they write them.
        this.info_list = in.createTypedArrayList(InfoListEntity.CREATOR);
        this.display_right_more = in.readString();
        this.moreUrl = in.readString();
        this.talkUrl = in.readString();
        this.doctorTalk_list = in.createTypedArrayList(DoctorTalk.CREATOR);
        this.noneDoctorTalkText = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild a ListEntity from a Parcel, through
     * the protected constructor.
     */
    public static final Parcelable.Creator<ListEntity> CREATOR = new Parcelable.Creator<ListEntity>() {
        @Override
        public ListEntity createFromParcel(Parcel source) {
            return new ListEntity(source);
        }

        @Override
        public ListEntity[] newArray(int size) {
            return new ListEntity[size];
        }
    };

    public boolean isDisplayTypeGrid() {
        return DISPLAY_TYPE_GRID == display_type;
    }


    public boolean isDisplayTypeFeed() {
        return DISPLAY_TYPE_FEED == display_type;
    }


    public boolean isDisplayTypePatientQuestion() {
        return DISPLAY_TYPE_PATIENT_QUESTION == display_type;
    }

    public boolean isDisplayOA() {
        return DISPLAY_TYPE_OA == display_type;
    }

    public boolean isDisplayDoctorTalk() {
        return DISPLAY_TYPE_DOCTOR_TALK == display_type;
    }


    @Override
    public String toString() {
        // Prints display_image and questionInfo but not the link strings, noneDoctorTalkText or
        // doctorTalk_list. questionInfo is shown through its own toString.
        return "ListEntity{" +
                "display_name='" + display_name + '\'' +
                ", display_type=" + display_type +
                ", display_more='" + display_more + '\'' +
                ", fuction_name='" + fuction_name + '\'' +
                ", display_image='" + display_image + '\'' +
                ", info_list=" + info_list +
                ", questionInfo=" + questionInfo +
                '}';
    }

    /**
     * Returns false when no question is held, and otherwise whatever
     * PatientQuestionModel.isFirstQuestionReady returns.
     */
    public boolean isFirstQuestionReady() {
        return questionInfo != null && questionInfo.isFirstQuestionReady();
    }

    /**
     * Same null guard as isFirstQuestionReady, delegating to isNoquestionPromptReady.
     */
    public boolean isNoquestionPromptReady() {
        return questionInfo != null && questionInfo.isNoquestionPromptReady();
    }


}
