/*
 * Carries one patient question as plain string fields plus an image list, with getters and setters
 * and no checks. It extends PagingLoadData, so the same object can serve as an item for the paging
 * load code. PatientQuestionModel treats a question as ready only when question_id has text.
 */
package com.health.doctor.bean;

import com.evtario.appbase.view.paging.PagingLoadData;

import java.util.List;

public class QuestionInfo extends PagingLoadData {
    /**
     * PatientQuestionModel.isFirstQuestionReady reads this field, so a null or "" value makes the
     * whole question count as absent.
     */
    private String question_id;
    private String question_content;
    private String name;
    private String ask_time;
    private String type;
    /**
     * Labels and action values come in pairs: left_btn_str goes with left_btn_func, and
     * right_btn_str with right_btn_func. Each value is stored as given, and nothing here checks
     * that a label has a matching action.
     */
    private String left_btn_str;
    private String left_btn_func;
    private String right_btn_str;
    private String right_btn_func;
    private String answer_time;
    private String patient_guid;
    private String name_age_str;
    private String xbkp_user;
    /**
     * Left null unless set, because no empty list is created here, so callers must check it before
     * iterating.
     */
    private List<String> questionImages;

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getQuestion_content() {
        return question_content;
    }

    public void setQuestion_content(String question_content) {
        this.question_content = question_content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAsk_time() {
        return ask_time;
    }

    public void setAsk_time(String ask_time) {
        this.ask_time = ask_time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLeft_btn_str() {
        return left_btn_str;
    }

    public void setLeft_btn_str(String left_btn_str) {
        this.left_btn_str = left_btn_str;
    }

    public String getLeft_btn_func() {
        return left_btn_func;
    }

    public void setLeft_btn_func(String left_btn_func) {
        this.left_btn_func = left_btn_func;
    }

    public String getRight_btn_str() {
        return right_btn_str;
    }

    public void setRight_btn_str(String right_btn_str) {
        this.right_btn_str = right_btn_str;
    }

    public String getRight_btn_func() {
        return right_btn_func;
    }

    public void setRight_btn_func(String right_btn_func) {
        this.right_btn_func = right_btn_func;
    }

    public String getAnswer_time() {
        return answer_time;
    }

    public void setAnswer_time(String answer_time) {
        this.answer_time = answer_time;
    }

    public String getPatient_guid() {
        return patient_guid;
    }

    public void setPatient_guid(String patient_guid) {
        this.patient_guid = patient_guid;
    }

    public String getName_age_str() {
        return name_age_str;
    }

    public void setName_age_str(String name_age_str) {
        this.name_age_str = name_age_str;
    }

    public String getXbkp_user() {
        return xbkp_user;
    }

    public void setXbkp_user(String xbkp_user) {
        this.xbkp_user = xbkp_user;
    }

    public List<String> getQuestionImages() {
        return questionImages;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getQuestionImages.
     */
    public void setQuestionImages(List<String> questionImages) {
        this.questionImages = questionImages;
    }
}
