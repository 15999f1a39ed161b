package com.health.doctor.bean;

import com.evtario.mvp.articlelist.model.TimeInfo;
import com.peachvalley.http.EvtarioHttpRequestUtil;

import java.io.Serializable;
import java.util.List;

/**
 * A patient as the detail page shows it: identity and contact, birth date, diagnosis card, the
 * doctor's groups, remark and flags (important, chat shielded), and the family's case records.
 */
public class PatientDetailInfo implements Serializable {
    private static final long serialVersionUID = 5237614930829174406L;

    private String guid;
    private String name;
    private String avatar;
    private String mobile;
    private int gender;
    private TimeInfo birthdate;
    private String card_no;
    /**
     * Whether the diagnosis card row is shown at all.
     */
    private boolean showDiagnosisCard;
    private List<GroupInfo> group_array;
    /**
     * 0 when the patient's chat messages reach the doctor, 1 when they are shielded.
     */
    private int shielding_status;
    private String remark;
    private String xbkp_user;
    private boolean important;
    private List<PatientPerson> person_list;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Expanded to a full URL like the other avatar fields; the stored value may be a server path.
     */
    public String getAvatar() {
        return EvtarioHttpRequestUtil.getFullAvatarUrl(avatar);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public TimeInfo getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(TimeInfo birthdate) {
        this.birthdate = birthdate;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public boolean isShowDiagnosisCard() {
        return showDiagnosisCard;
    }

    public void setShowDiagnosisCard(boolean showDiagnosisCard) {
        this.showDiagnosisCard = showDiagnosisCard;
    }

    public List<GroupInfo> getGroup_array() {
        return group_array;
    }

    public void setGroup_array(List<GroupInfo> group_array) {
        this.group_array = group_array;
    }

    public int getShielding_status() {
        return shielding_status;
    }

    public void setShielding_status(int shielding_status) {
        this.shielding_status = shielding_status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getXbkp_user() {
        return xbkp_user;
    }

    public void setXbkp_user(String xbkp_user) {
        this.xbkp_user = xbkp_user;
    }

    public boolean isImportant() {
        return important;
    }

    public void setImportant(boolean important) {
        this.important = important;
    }

    public List<PatientPerson> getPerson_list() {
        return person_list;
    }

    public void setPerson_list(List<PatientPerson> person_list) {
        this.person_list = person_list;
    }
}
