/*
 * Carries one published article between screens, either as a Serializable or as a Parcelable. The
 * parcel constructor reads the fields in exactly the order writeToParcel writes them: four
 * strings, then the like count and the comment count. Adding or reordering a field therefore means
 * changing both methods together. CREATOR is what Android uses to rebuild an Article, or an array
 * of them, from a parcel.
 */
package com.health.doctor.myarticle.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One article (talk) the doctor has published: id, title, abstract, publish time and the like and
 * comment counts.
 */
public class Article implements Serializable, Parcelable {
    /**
     * A fixed id keeps Java serialization matching across builds. Changing it makes Articles that
     * were serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = -2987016373398462911L;

    private String talkId;
    private String talkTitle;
    private String talkAbstract;
    private String publishTime;
    private int likeCnt;
    private int commentCnt;

    public Article() {
    }

    /**
     * The order must mirror writeToParcel. Reading an int where a string was written would shift
     * every later field out of place.
     */
    protected Article(Parcel in) {
        talkId = in.readString();
        talkTitle = in.readString();
        talkAbstract = in.readString();
        publishTime = in.readString();
        likeCnt = in.readInt();
        commentCnt = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(talkId);
        dest.writeString(talkTitle);
        dest.writeString(talkAbstract);
        dest.writeString(publishTime);
        dest.writeInt(likeCnt);
        dest.writeInt(commentCnt);
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel in) {
            return new Article(in);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };

    public String getTalkId() {
        return talkId;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    public String getTalkTitle() {
        return talkTitle;
    }

    public void setTalkTitle(String talkTitle) {
        this.talkTitle = talkTitle;
    }

    public String getTalkAbstract() {
        return talkAbstract;
    }

    public void setTalkAbstract(String talkAbstract) {
        this.talkAbstract = talkAbstract;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public int getLikeCnt() {
        return likeCnt;
    }

    public void setLikeCnt(int likeCnt) {
        this.likeCnt = likeCnt;
    }

    public int getCommentCnt() {
        return commentCnt;
    }

    public void setCommentCnt(int commentCnt) {
        this.commentCnt = commentCnt;
    }
}
