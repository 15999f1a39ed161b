package com.evtario.appbase.view.paging;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a paged list as parsed from the response's data object. Subclasses hold the page's
 * items under whatever name the server uses and hand them out through getPagingLoadDataList.
 */
public abstract class PagingLoadModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The items of this page, in order; null or empty when the page has none.
     */
    public abstract List<? extends PagingLoadData> getPagingLoadDataList();
}
