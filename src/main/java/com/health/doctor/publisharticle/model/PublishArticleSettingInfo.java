/*
 * Carries article-publishing settings: two strings, two int limits, and lists of Scope and Note
 * items, exposed through plain getters and setters. An instance travels either as a Parcel or
 * through Java serialization. For Parcels, the protected constructor and writeToParcel must keep
 * the same field order. For serialization, a fixed serialVersionUID pins the format.
 */
package com.health.doctor.publisharticle.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 发表文章配置信息
 */

public class PublishArticleSettingInfo implements Serializable, Parcelable {
    /**
     * Fixed so that serialized instances stay readable after the class changes; altering the value
     * breaks deserialization of existing data.
     */
    private static final long serialVersionUID = -7808848188261535513L;
    private String titleHit;
    private String contentHit;
    /**
     * Both limits default to 0 when never set, and a Parcel carries that 0 unchanged.
     */
    private int titleLimit;
    private int contentLimit;
    private List<Scope> scopes;
    private List<Note> notes;

    public PublishArticleSettingInfo() {
    }

    public String getTitleHit() {
        return titleHit;
    }

    public void setTitleHit(String titleHit) {
        this.titleHit = titleHit;
    }

    public String getContentHit() {
        return contentHit;
    }

    public void setContentHit(String contentHit) {
        this.contentHit = contentHit;
    }

    public int getTitleLimit() {
        return titleLimit;
    }

    public void setTitleLimit(int titleLimit) {
        this.titleLimit = titleLimit;
    }

    public int getContentLimit() {
        return contentLimit;
    }

    public void setContentLimit(int contentLimit) {
        this.contentLimit = contentLimit;
    }

    public List<Scope> getScopes() {
        return scopes;
    }

    public void setScopes(List<Scope> scopes) {
        this.scopes = scopes;
    }

    public List<Note> getNotes() {
        return notes;
    }

    public void setNotes(List<Note> notes) {
        this.notes = notes;
    }

    /**
     * The order must mirror writeToParcel: two strings, two ints, then the Scope list and the Note
     * list. createTypedArrayList rebuilds each list through that type's CREATOR.
     */
    protected PublishArticleSettingInfo(Parcel in) {
        titleHit = in.readString();
        contentHit=in.readString();
        titleLimit=in.readInt();
        contentLimit=in.readInt();
        scopes=in.createTypedArrayList(Scope.CREATOR);
        notes=in.createTypedArrayList(Note.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(titleHit);
        dest.writeString(contentHit);
        dest.writeInt(titleLimit);
        dest.writeInt(contentLimit);
        dest.writeTypedList(scopes);
        dest.writeTypedList(notes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild instances and arrays from a Parcel; the framework looks the creator up
     * by this exact field name.
     */
    public static final Creator<PublishArticleSettingInfo> CREATOR = new Creator<PublishArticleSettingInfo>() {
        @Override
        public PublishArticleSettingInfo createFromParcel(Parcel in) {
            return new PublishArticleSettingInfo(in);
        }

        @Override
        public PublishArticleSettingInfo[] newArray(int size) {
            return new PublishArticleSettingInfo[size];
        }
    };
}
