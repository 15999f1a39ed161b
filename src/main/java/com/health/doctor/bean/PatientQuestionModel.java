/*
 * Holds the patient-question data for one response: an optional first question, a tips link and an
 * optional no-question prompt. The two ready checks let callers decide which of these to show
 * without their own null checks. Each check needs its object to be present and its key string to
 * be non-empty, and TextUtils.isEmpty counts both null and "" as empty.
 */
package com.health.doctor.bean;

import android.text.TextUtils;

public class PatientQuestionModel {
    private QuestionInfo first_question;
    private String tips_url;
    private NoQuestionEntity noquestion;

    public void setTips_url(String tips_url) {
        this.tips_url = tips_url;
    }

    public void setFirst_question(QuestionInfo first_question) {
        this.first_question = first_question;
    }

    public void setNoquestion(NoQuestionEntity noquestion) {
        this.noquestion = noquestion;
    }

    public String getTips_url() {
        return tips_url;
    }

    public QuestionInfo getFirst_question() {
        return first_question;
    }

    public NoQuestionEntity getNoquestion() {
        return noquestion;
    }

    /**
     * True only when a question is present and its id has text, so a question whose id is "" gives
     * false.
     */
    public boolean isFirstQuestionReady() {
        return first_question != null && !TextUtils.isEmpty(first_question.getQuestion_id());
    }

    /**
     * Same rule as isFirstQuestionReady, keyed on the prompt text only; btn_str and type may still
     * be null when this returns true.
     */
    public boolean isNoquestionPromptReady() {
        return noquestion != null && !TextUtils.isEmpty(noquestion.getNoquestion_text());
    }

    public static class NoQuestionEntity {
        private String noquestion_text;
        private String btn_str;
        private String type;

        public void setNoquestion_text(String noquestion_text) {
            this.noquestion_text = noquestion_text;
        }

        public void setBtn_str(String btn_str) {
            this.btn_str = btn_str;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getNoquestion_text() {
            return noquestion_text;
        }

        public String getBtn_str() {
            return btn_str;
        }

        public String getType() {
            return type;
        }
    }
}
