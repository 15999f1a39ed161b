/*
 * Holds one news category's id, label, unread count and list position, and passes it between
 * Android components as a Parcelable. The only other constructor is private and empty, so outside
 * this class instances come from CREATOR reading a Parcel, and the setters adjust them afterwards.
 */
package com.health.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsTypeModel implements Parcelable{
    private int type_id;
    private String type;
    private int unread_num; //未读消息数
	private int position;

	public void setType(String type) {
		this.type = type;
	}

	public void setUnread_num(int unread_num) {
		this.unread_num = unread_num;
	}

	public String getType() {
		return type;
	}
	
	public int getUnread_num() {
		return unread_num;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getType_id() {
		return type_id;
	}

	public void setType_id(int type_id) {
		this.type_id = type_id;
	}

    /**
     * Reads the fields in exactly the order writeToParcel writes them: int, String, int, int.
     * Changing one side without the other shifts every later value to the wrong field.
     */
    protected NewsTypeModel(Parcel in) {
        type_id = in.readInt();
        type = in.readString();
        unread_num = in.readInt();
        position = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type_id);
        dest.writeString(type);
        dest.writeInt(unread_num);
        dest.writeInt(position);
    }

    public static final Parcelable.Creator<NewsTypeModel> CREATOR = new Parcelable.Creator<NewsTypeModel>() {
        @Override
        public NewsTypeModel createFromParcel(Parcel source) {
            return new NewsTypeModel(source);
        }

        @Override
        public NewsTypeModel[] newArray(int size) {
            return new NewsTypeModel[size];
        }
    };

    private NewsTypeModel() {
    }
}
