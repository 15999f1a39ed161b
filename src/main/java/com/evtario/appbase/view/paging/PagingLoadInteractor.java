package com.evtario.appbase.view.paging;

import com.seldafen.http.HttpRequestListener;

/**
 * Base of the interactors of paged lists: subclasses send the request of one page.
 */
public abstract class PagingLoadInteractor implements PagingLoadContract.Interactor {

    @Override
    public void loadPage(int startIndex, int pageSize, String param, HttpRequestListener listener) {
        loadData(startIndex, pageSize, param, listener);
    }

    /**
     * Sends the request of one page.
     *
     * @param startIndex number of items already loaded (0 for the first page)
     * @param pageSize   number of items asked for
     * @param param      the list's filter; "" for none
     */
    protected abstract void loadData(int startIndex, int pageSize, String param, HttpRequestListener listener);
}
