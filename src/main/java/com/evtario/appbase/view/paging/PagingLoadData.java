package com.evtario.appbase.view.paging;

import java.io.Serializable;

/**
 * An item of a paged list. showDividerView is false only for the first item of the list, whose
 * card needs no divider above it; the paging presenter sets it as the items arrive.
 */
public class PagingLoadData implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean showDividerView = true;

    public boolean isShowDividerView() {
        return showDividerView;
    }

    public void setShowDividerView(boolean showDividerView) {
        this.showDividerView = showDividerView;
    }
}
