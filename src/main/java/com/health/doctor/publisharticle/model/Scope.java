package com.health.doctor.publisharticle.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One audience an article can be published to: its text and whether it is chosen (value 1) or
 * not (0). The whole list goes back to the server as JSON when the article is published.
 */
public class Scope implements Serializable, Parcelable {
    private static final long serialVersionUID = -3323004455926000493L;

    private String text;
    private int value;

    public Scope() {
    }

    protected Scope(Parcel in) {
        text = in.readString();
        value = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeInt(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Scope> CREATOR = new Creator<Scope>() {
        @Override
        public Scope createFromParcel(Parcel in) {
            return new Scope(in);
        }

        @Override
        public Scope[] newArray(int size) {
            return new Scope[size];
        }
    };

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
