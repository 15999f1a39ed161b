/*
 * Holds one link shown under the article editor, meaning its title and the page it opens. It moves
 * as a Serializable or a Parcelable, and the parcel carries the title and then the link.
 */
package com.health.doctor.publisharticle.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A link shown under the article editor (for example the publishing rules): its title and the
 * page it opens.
 */
public class Note implements Serializable, Parcelable {
    private static final long serialVersionUID = 8105839562040377617L;

    private String title;
    private String link;

    public Note() {
    }

    /**
     * Reads in the same order as writeToParcel. Both fields are strings, so a swap would go
     * unnoticed and put the link into the title.
     */
    protected Note(Parcel in) {
        title = in.readString();
        link = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(link);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Note> CREATOR = new Creator<Note>() {
        @Override
        public Note createFromParcel(Parcel in) {
            return new Note(in);
        }

        @Override
        public Note[] newArray(int size) {
            return new Note[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
