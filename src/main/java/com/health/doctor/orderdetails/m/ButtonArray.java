/*
 * Carries one action button of a video order's status card, as a Serializable or a Parcelable. The
 * parcel layout is the text, then active, then type. The parcel constructor reads the fields back
 * in exactly that order.
 */
package com.health.doctor.orderdetails.m;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One action button of a video order's status card: its text, whether it can be tapped
 * (active 1) and what it does (type 1 starts the video call, 2 completes the service).
 */
public class ButtonArray implements Serializable, Parcelable {
    private static final long serialVersionUID = 4006217795932606453L;

    private String buttonText;
    /**
     * Both are raw ints. A field that is never set stays 0, which is neither tappable (1) nor one
     * of the described actions (1 or 2).
     */
    private int active;
    private int type;

    public ButtonArray() {
    }

    /**
     * The order must match writeToParcel. Swapping active and type would not fail, but it would
     * silently exchange the two values.
     */
    protected ButtonArray(Parcel in) {
        buttonText = in.readString();
        active = in.readInt();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(buttonText);
        dest.writeInt(active);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor.
        return 0;
    }

    public static final Creator<ButtonArray> CREATOR = new Creator<ButtonArray>() {
        @Override
        public ButtonArray createFromParcel(Parcel in) {
            return new ButtonArray(in);
        }

        @Override
        public ButtonArray[] newArray(int size) {
            return new ButtonArray[size];
        }
    };

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
