/*
 * Carries one drug between screens and to the server, either by Java serialization or as a Parcel.
 * The Parcel constructor and writeToParcel walk all eighteen fields in one fixed order: ten
 * catalogue values, the dosage list, then the seven values the doctor entered. Equality and
 * hashing look only at id, so contains, remove or a HashSet find the drug whatever the doctor has
 * typed into its other fields. getDosages creates the list on first use, so callers can iterate
 * over it without a null check.
 */
package com.evtario.appbase.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A medicine from the drug catalogue plus what the doctor filled in for it. The catalogue fields
 * (id, name, price, showPrice, description, limitAmount, unit, producer, packUnit, basesUnit,
 * dosages) come from the server; countFromDoctor, dosageFromDoctor, useNum, useNumUnit,
 * dosageUnit, dosage and remark are the doctor's entries. Two DrugInfo are the same drug when
 * their ids match, so a list holds a drug once.
 */
public class DrugInfo implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String price;
    private String showPrice;
    private String description;
    private int limitAmount;
    private String unit;
    private String producer;
    private String packUnit;
    private String basesUnit;
    /** Dosage forms the doctor may pick from, e.g. "tid", "bid". */
    private List<String> dosages;

    private int countFromDoctor;
    private String dosageFromDoctor;
    private String useNum;
    private String useNumUnit;
    private String dosageUnit;
    /** Usage line built from the doctor's entries, e.g. "2mg    qd    3box". */
    private String dosage;
    private String remark;

    public DrugInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getShowPrice() {
        return showPrice;
    }

    public void setShowPrice(String showPrice) {
        this.showPrice = showPrice;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** Largest count the doctor may prescribe; 0 means no limit is given. */
    public int getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(int limitAmount) {
        this.limitAmount = limitAmount;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getProducer() {
        return producer;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public String getPackUnit() {
        return packUnit;
    }

    public void setPackUnit(String packUnit) {
        this.packUnit = packUnit;
    }

    public String getBasesUnit() {
        return basesUnit;
    }

    public void setBasesUnit(String basesUnit) {
        this.basesUnit = basesUnit;
    }

    /** Never null: a drug without dosage forms gives an empty list. */
    public List<String> getDosages() {
        if (dosages == null) {
            // The new list is kept in the field, so items a caller adds to the returned list stay
            // in the drug and are later parcelled.
            dosages = new ArrayList<>();
        }
        return dosages;
    }

    public void setDosages(List<String> dosages) {
        this.dosages = dosages;
    }

    public int getCountFromDoctor() {
        return countFromDoctor;
    }

    public void setCountFromDoctor(int countFromDoctor) {
        this.countFromDoctor = countFromDoctor;
    }

    public String getDosageFromDoctor() {
        return dosageFromDoctor;
    }

    public void setDosageFromDoctor(String dosageFromDoctor) {
        this.dosageFromDoctor = dosageFromDoctor;
    }

    public String getUseNum() {
        return useNum;
    }

    public void setUseNum(String useNum) {
        this.useNum = useNum;
    }

    public String getUseNumUnit() {
        return useNumUnit;
    }

    public void setUseNumUnit(String useNumUnit) {
        this.useNumUnit = useNumUnit;
    }

    public String getDosageUnit() {
        return dosageUnit;
    }

    public void setDosageUnit(String dosageUnit) {
        this.dosageUnit = dosageUnit;
    }

    public String getDosage() {
        return dosage;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DrugInfo)) {
            return false;
        }
        // TextUtils.equals counts two nulls as equal, so two drugs that both lack an id match each
        // other. The check is instanceof rather than an exact class match.
        return TextUtils.equals(id, ((DrugInfo) o).id);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal ids give equal hashes, and every drug with a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }

    protected DrugInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        price = in.readString();
        showPrice = in.readString();
        description = in.readString();
        // limitAmount and countFromDoctor are read with readInt at the same positions where
        // writeToParcel used writeInt. An unset limit therefore arrives as 0.
        limitAmount = in.readInt();
        unit = in.readString();
        producer = in.readString();
        packUnit = in.readString();
        basesUnit = in.readString();
        // createStringArrayList returns null when writeStringList was given null. So dosages can
        // be null again after unparcelling, until getDosages is next called.
        dosages = in.createStringArrayList();
        countFromDoctor = in.readInt();
        dosageFromDoctor = in.readString();
        useNum = in.readString();
        useNumUnit = in.readString();
        dosageUnit = in.readString();
        dosage = in.readString();
        remark = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(price);
        dest.writeString(showPrice);
        dest.writeString(description);
        dest.writeInt(limitAmount);
        dest.writeString(unit);
        dest.writeString(producer);
        dest.writeString(packUnit);
        dest.writeString(basesUnit);
        // Writes the raw field rather than getDosages(), so a list that was never set stays null
        // across the parcel instead of becoming empty.
        dest.writeStringList(dosages);
        dest.writeInt(countFromDoctor);
        dest.writeString(dosageFromDoctor);
        dest.writeString(useNum);
        dest.writeString(useNumUnit);
        dest.writeString(dosageUnit);
        dest.writeString(dosage);
        dest.writeString(remark);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable framework looks up this field by name to rebuild drugs, for example from an
     * Intent extra or a Bundle holding a list of them.
     */
    public static final Creator<DrugInfo> CREATOR = new Creator<DrugInfo>() {
        @Override
        public DrugInfo createFromParcel(Parcel in) {
            return new DrugInfo(in);
        }

        @Override
        public DrugInfo[] newArray(int size) {
            return new DrugInfo[size];
        }
    };
}
