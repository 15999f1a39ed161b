/*
 * Holds an article's title, content and list of Scope entries, and carries them across Android
 * Parcels or through Java serialization.
 */
package com.health.doctor.publisharticle.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 发表文章信息
 */

public class PublishArticleInfo implements Serializable, Parcelable {
    private String title;
    private String content;
    private List<Scope> scopes;

    public PublishArticleInfo() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: title, content, then scopes.
     * Changing one side without the other misaligns every later field.
     */
    protected PublishArticleInfo(Parcel in) {
        title = in.readString();
        content = in.readString();
        scopes = in.createTypedArrayList(Scope.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeTypedList(scopes);
    }

    @Override
    public int describeContents() {
        // No special objects such as file descriptors are flattened, so 0 is returned.
        return 0;
    }

    public static final Creator<PublishArticleInfo> CREATOR = new Creator<PublishArticleInfo>() {
        @Override
        public PublishArticleInfo createFromParcel(Parcel in) {
            return new PublishArticleInfo(in);
        }

        @Override
        public PublishArticleInfo[] newArray(int size) {
            return new PublishArticleInfo[size];
        }
    };
}
