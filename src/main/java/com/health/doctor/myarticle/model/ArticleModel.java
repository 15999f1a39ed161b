/*
 * Holds one page of article results with its page number and size, an empty-page descriptor, a
 * detail URL and a note with its link. It can be passed between components either by Java
 * serialization or as a Parcel. writeToParcel and the Parcel constructor form a pair: the
 * constructor reads the fields back in exactly the order they were written, and CREATOR uses that
 * constructor.
 */
package com.health.doctor.myarticle.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class ArticleModel implements Serializable, Parcelable {
    private static final long serialVersionUID = 3802898421787980575L;
    /**
     * Each element is unparcelled through Article.CREATOR, so Article must be Parcelable for the
     * list to survive a parcel round trip.
     */
    private List<Article> list;
    /**
     * The page number and size are set only by the Parcel constructor here, and are carried
     * through writeToParcel alongside the other fields.
     */
    private int pageNo;
    private int pageSize;

    private NullPageInfo nullPageInfo;
    private String talkDetailUrl;
    private String note;
    private String noteLink;

    public ArticleModel() {

    }

    public List<Article> getList() {
        return list;
    }

    public void setList(List<Article> list) {
        this.list = list;
    }

    public NullPageInfo getNullPageInfo() {
        return nullPageInfo;
    }

    public void setNullPageInfo(NullPageInfo nullPageInfo) {
        this.nullPageInfo = nullPageInfo;
    }

    public String getTalkDetailUrl() {
        return talkDetailUrl;
    }

    public void setTalkDetailUrl(String talkDetailUrl) {
        this.talkDetailUrl = talkDetailUrl;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNoteLink() {
        return noteLink;
    }

    public void setNoteLink(String noteLink) {
        this.noteLink = noteLink;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is list, pageNo, pageSize, nullPageInfo, talkDetailUrl, note, noteLink.
        // A field added here must be read at the same position in the Parcel constructor, or every
        // later read is shifted.
        dest.writeTypedList(this.list);
        dest.writeInt(this.pageNo);
        dest.writeInt(this.pageSize);
        dest.writeParcelable(this.nullPageInfo, flags);
        dest.writeString(this.talkDetailUrl);
        dest.writeString(this.note);
        dest.writeString(this.noteLink);
    }

    protected ArticleModel(Parcel in) {
        // A null list written by writeTypedList reads back as null, not as an empty list.
        this.list = in.createTypedArrayList(Article.CREATOR);
        this.pageNo = in.readInt();
        this.pageSize = in.readInt();
        // NullPageInfo's class loader is passed so that readParcelable can find its CREATOR.
        this.nullPageInfo = in.readParcelable(NullPageInfo.class.getClassLoader());
        this.talkDetailUrl = in.readString();
        this.note = in.readString();
        this.noteLink = in.readString();
    }

    public static final Creator<ArticleModel> CREATOR = new Creator<ArticleModel>() {
        @Override
        public ArticleModel createFromParcel(Parcel source) {
            return new ArticleModel(source);
        }

        @Override
        public ArticleModel[] newArray(int size) {
            return new ArticleModel[size];
        }
    };
}
