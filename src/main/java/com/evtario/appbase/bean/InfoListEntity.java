/*
 * Carries one home page entry between screens, either by Java serialization or as a Parcel. The
 * nine server strings are written first, then the resource id, then the two app-set flags. The
 * Parcel constructor reads them back in that same order. Each boolean travels as a single byte, 1
 * for true and 0 for false, so the two sides must agree on both the position and the width of
 * every field.
 */
package com.evtario.appbase.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One entry of a home page section: a grid function, a feed item, an OA link...
 * type is one of function, commonlist, commonlistV2, href, disabled; func names the function for
 * "function" entries; url, idPath and tip serve the other types. defaultImageResId, redPointDisplay
 * and feedEntitiy are set by the app, not by the server.
 */
public class InfoListEntity implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    private String type;
    private String func;
    private String name;
    private String sub_title;
    private String icon;
    private String url;
    private String idPath;
    private String tip;
    /**
     * Kept as the server's string and never parsed here, so an empty or non-numeric value reaches
     * its reader unchanged.
     */
    private String news_unread_number;
    /**
     * This is a drawable resource id, and 0 when the app has not set one. Resource ids belong to
     * one build of the app.
     */
    private int defaultImageResId;
    private boolean redPointDisplay;
    private boolean feedEntitiy;

    public InfoListEntity() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFunc() {
        return func;
    }

    public void setFunc(String func) {
        this.func = func;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIdPath() {
        return idPath;
    }

    public void setIdPath(String idPath) {
        this.idPath = idPath;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getNews_unread_number() {
        return news_unread_number;
    }

    public void setNews_unread_number(String news_unread_number) {
        this.news_unread_number = news_unread_number;
    }

    /** Drawable shown when the entry has no icon URL. */
    public int getDefaultImageResId() {
        return defaultImageResId;
    }

    public void setDefaultImageResId(int defaultImageResId) {
        this.defaultImageResId = defaultImageResId;
    }

    public boolean isRedPointDisplay() {
        return redPointDisplay;
    }

    public void setRedPointDisplay(boolean redPointDisplay) {
        this.redPointDisplay = redPointDisplay;
    }

    /** True for entries of the feed list, whose links open inline instead of in a web page. */
    public boolean isFeedEntitiy() {
        return feedEntitiy;
    }

    public void setFeedEntitiy(boolean feedEntitiy) {
        this.feedEntitiy = feedEntitiy;
    }

    /**
     * A Parcel holds no field names. Adding, removing or reordering a field here without the same
     * change in writeToParcel shifts every later value into the wrong field.
     */
    protected InfoListEntity(Parcel in) {
        type = in.readString();
        func = in.readString();
        name = in.readString();
        sub_title = in.readString();
        icon = in.readString();
        url = in.readString();
        idPath = in.readString();
        tip = in.readString();
        news_unread_number = in.readString();
        defaultImageResId = in.readInt();
        // Any non-zero byte reads as true. writeToParcel only ever writes 1 or 0, so both flags
        // survive the round trip.
        redPointDisplay = in.readByte() != 0;
        feedEntitiy = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(func);
        dest.writeString(name);
        dest.writeString(sub_title);
        dest.writeString(icon);
        dest.writeString(url);
        dest.writeString(idPath);
        dest.writeString(tip);
        dest.writeString(news_unread_number);
        dest.writeInt(defaultImageResId);
        // writeByte stands in for a boolean, so each flag takes one byte at a fixed position that
        // the constructor reads back.
        dest.writeByte((byte) (redPointDisplay ? 1 : 0));
        dest.writeByte((byte) (feedEntitiy ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Needed by the Parcelable framework to rebuild entries, for example a list of them put into
     * an Intent or a Bundle.
     */
    public static final Creator<InfoListEntity> CREATOR = new Creator<InfoListEntity>() {
        @Override
        public InfoListEntity createFromParcel(Parcel in) {
            return new InfoListEntity(in);
        }

        @Override
        public InfoListEntity[] newArray(int size) {
            return new InfoListEntity[size];
        }
    };
}
