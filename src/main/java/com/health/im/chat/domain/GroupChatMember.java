/*
 * Holds a member's profile fields plus a type that marks it as a real member or as one of three
 * grid buttons. Button instances come only from the create methods and carry no profile data.
 * writeToParcel and the Parcel constructor must write and read the same fields in the same order,
 * type included, so that a button stays a button after it crosses an intent.
 */
package com.health.im.chat.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One member of a group chat or patient group (guid, IM id, name, avatar, role), or one of the
 * add / delete / blank buttons a member grid shows after the members. Travels in intents both as
 * Parcelable and as Serializable.
 */
public class GroupChatMember implements Parcelable, Serializable {

    /**
     * Declared explicitly, so the serialization id does not depend on a value computed from the
     * class shape.
     */
    private static final long serialVersionUID = 1L;

    private static final int TYPE_MEMBER = 0;
    private static final int TYPE_ADD_BTN = 1;
    private static final int TYPE_DELETE_BTN = 2;
    private static final int TYPE_BLANK_BTN = 3;

    private String guid;
    private String xbId;
    private String nickName;
    private String avatar;
    /** "DOCTOR" or "PATIENT". */
    private String role;
    /** Role inside the group, e.g. "30" for an ordinary member. */
    private String groupRole;
    private String pinyin;
    private int gender;
    private int age;
    /**
     * New members start as TYPE_MEMBER; only button() sets any other value.
     */
    private int type = TYPE_MEMBER;

    public GroupChatMember() {
    }

    /** The add button of a member grid. */
    public static GroupChatMember createAddBtn() {
        return button(TYPE_ADD_BTN);
    }

    /** The delete button of a member grid. */
    public static GroupChatMember createDeleteBtn() {
        return button(TYPE_DELETE_BTN);
    }

    /** An empty cell filling up the last row of a member grid. */
    public static GroupChatMember createBlankBtn() {
        return button(TYPE_BLANK_BTN);
    }

    /**
     * Every profile field stays null or 0, so code drawing a button must not rely on a name or
     * avatar.
     */
    private static GroupChatMember button(int type) {
        GroupChatMember member = new GroupChatMember();
        member.type = type;
        return member;
    }

    public boolean isAddBtn() {
        return type == TYPE_ADD_BTN;
    }

    public boolean isDeleteBtn() {
        return type == TYPE_DELETE_BTN;
    }

    public boolean isBlankBtn() {
        return type == TYPE_BLANK_BTN;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getXbId() {
        return xbId;
    }

    public void setXbId(String xbId) {
        this.xbId = xbId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * groupRole has no getter here; it leaves the object only through writeToParcel or Java
     * serialization.
     */
    public void setGroupRole(String groupRole) {
        this.groupRole = groupRole;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: seven strings, then gender, age and type; the Parcel
        // constructor must read them back in exactly this order.
        dest.writeString(guid);
        dest.writeString(xbId);
        dest.writeString(nickName);
        dest.writeString(avatar);
        dest.writeString(role);
        dest.writeString(groupRole);
        dest.writeString(pinyin);
        dest.writeInt(gender);
        dest.writeInt(age);
        dest.writeInt(type);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; a changed order on either side would
     * shift each value into the wrong field.
     */
    protected GroupChatMember(Parcel in) {
        guid = in.readString();
        xbId = in.readString();
        nickName = in.readString();
        avatar = in.readString();
        role = in.readString();
        groupRole = in.readString();
        pinyin = in.readString();
        gender = in.readInt();
        age = in.readInt();
        type = in.readInt();
    }

    /**
     * Android uses this to rebuild members from a Parcel, for example a list or array taken from
     * an intent.
     */
    public static final Creator<GroupChatMember> CREATOR = new Creator<GroupChatMember>() {
        @Override
        public GroupChatMember createFromParcel(Parcel in) {
            return new GroupChatMember(in);
        }

        @Override
        public GroupChatMember[] newArray(int size) {
            // Returns an array of nulls of the requested size for the Parcel to fill.
            return new GroupChatMember[size];
        }
    };
}
