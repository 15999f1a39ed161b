package com.evtario.appbase.netease;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A NetEase (NIM) account: accid and token log in to the video SDK, name is shown during a call.
 * xbid is the app's own IM id of the same person, set by the app when it knows it.
 */
public class NimAccount implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    private String accid;
    private String token;
    private String name;
    private String xbid;

    public NimAccount() {
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getXbid() {
        return xbid;
    }

    public void setXbid(String xbid) {
        this.xbid = xbid;
    }

    protected NimAccount(Parcel in) {
        accid = in.readString();
        token = in.readString();
        name = in.readString();
        xbid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accid);
        dest.writeString(token);
        dest.writeString(name);
        dest.writeString(xbid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NimAccount> CREATOR = new Creator<NimAccount>() {
        @Override
        public NimAccount createFromParcel(Parcel in) {
            return new NimAccount(in);
        }

        @Override
        public NimAccount[] newArray(int size) {
            return new NimAccount[size];
        }
    };
}
