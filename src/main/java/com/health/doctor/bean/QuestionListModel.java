package com.health.doctor.bean;

import com.evtario.appbase.view.paging.PagingLoadData;
import com.evtario.appbase.view.paging.PagingLoadModel;

import java.util.List;

/**
 * One page of patient questions (open questions or the doctor's answered ones) and the link of
 * the help page shown after the last item.
 */
public class QuestionListModel extends PagingLoadModel {
    private static final long serialVersionUID = 7036316385402457962L;

    private String tips_url;
    private List<QuestionInfo> question_array;

    public String getTips_url() {
        return tips_url;
    }

    public void setTips_url(String tips_url) {
        this.tips_url = tips_url;
    }

    public List<QuestionInfo> getQuestion_array() {
        return question_array;
    }

    public void setQuestion_array(List<QuestionInfo> question_array) {
        this.question_array = question_array;
    }

    @Override
    public List<? extends PagingLoadData> getPagingLoadDataList() {
        return question_array;
    }
}
