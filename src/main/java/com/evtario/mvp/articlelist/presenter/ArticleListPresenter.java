package com.evtario.mvp.articlelist.presenter;

public interface ArticleListPresenter {

    /**
     * Requests one page (1-based) of the entries under idPath ("12" is list 12, "12/7" entry 7 of
     * it). Requesting an entry's path also marks that entry read on the server.
     */
    void getNewsArray(int page, int pageSize, String idPath, boolean showProgress);
}
