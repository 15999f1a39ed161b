// Stands in for com.xbcx.core.PicUrlObject of the xbcx IM SDK: the name and picture of an IM
// id (a user or a group), kept in the SDK's local store (XDB).
package com.xbcx.core;

/** Name and picture URL of one IM id. */
public class PicUrlObject {

    private final String mId;
    private String mName;
    private String mPicUrl;

    public PicUrlObject(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getPicUrl() {
        return mPicUrl;
    }

    public void setPicUrl(String picUrl) {
        mPicUrl = picUrl;
    }
}
