/*
 * Holds one navigation entry (title, numeric function id, function name, optional right-side image
 * and text, arrow flag and link) and carries it across Android Parcels and Java serialization.
 * Equality and hashing use only functionId, and converfuncToFunctionId turns the function name
 * into the numeric id that the presenter's click switch expects.
 */
package com.health.doctor.navigation;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

public class DoctorNavigationItemData implements Serializable, Parcelable{
    private static final long serialVersionUID = -182670521630002710L;
    private String title;
    private int functionId;
    private String func;
    private String rightImageUrl;
    private String rightText;
    /**
     * Defaults to true, so an item built with the no-arg constructor shows its arrow until told
     * otherwise.
     */
    private boolean showArrow = true;
    private String link;

    public DoctorNavigationItemData() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field on one side only makes every later field read back wrong.
     */
    protected DoctorNavigationItemData(Parcel in) {
        title = in.readString();
        functionId = in.readInt();
        func = in.readString();
        rightImageUrl = in.readString();
        rightText = in.readString();
        // The boolean travels as one byte, and any nonzero value reads back as true.
        showArrow = in.readByte() != 0;
        link = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(functionId);
        dest.writeString(func);
        dest.writeString(rightImageUrl);
        dest.writeString(rightText);
        dest.writeByte((byte) (showArrow ? 1 : 0));
        dest.writeString(link);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Parcel to rebuild items, including each element of DoctorNavigationModel's list.
     */
    public static final Creator<DoctorNavigationItemData> CREATOR = new Creator<DoctorNavigationItemData>() {
        @Override
        public DoctorNavigationItemData createFromParcel(Parcel in) {
            return new DoctorNavigationItemData(in);
        }

        @Override
        public DoctorNavigationItemData[] newArray(int size) {
            return new DoctorNavigationItemData[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getFunctionId() {
        return functionId;
    }

    public void setFunctionId(int functionId) {
        this.functionId = functionId;
    }

    public String getRightImageUrl() {
        return rightImageUrl;
    }

    public void setRightImageUrl(String rightImageUrl) {
        this.rightImageUrl = rightImageUrl;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    public String getFunc() {
        return func;
    }

    public void setFunc(String func) {
        this.func = func;
    }

    /**
     * Two items are equal when their functionIds match, even if title, func or link differ; a
     * subclass instance never equals a base instance because the classes must match exactly.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DoctorNavigationItemData that = (DoctorNavigationItemData) o;
        return functionId == that.functionId;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Maps the known function names to fixed ids, e.g. "showComment" gives 11 and "getLabelInfo"
     * gives 6; a null, empty or unlisted name gives 0, which callers read as "no mapping".
     */
    public int converfuncToFunctionId(){
        int function = 0;
        if(!TextUtils.isEmpty(func)){
            if(TextUtils.equals("getAdvicePriceInfo",func)){
                function = 5;
            }else if(TextUtils.equals("getLabelInfo",func)){
                function = 6;
            }else if(TextUtils.equals("getDoctorConsultInfo",func)){
                function = 8;
            }else if(TextUtils.equals("showMyTalk",func)){
                function = 10;
            }else if(TextUtils.equals("showComment",func)){
                function = 11;
            }
        }
        return function;
    }

    /**
     * Returns functionId itself, which keeps hashCode consistent with equals.
     */
    @Override
    public int hashCode() {
        return functionId;
    }
}
