package com.evtario.appbase.view.paging;

import android.content.Context;

import com.evtario.appbase.view.base.NetworkRequestAbleView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.seldafen.http.HttpRequestListener;

/**
 * A list loaded page by page: pull down reloads from the first page, pull up loads the next
 * page, and loading stops once a page comes back shorter than the page size.
 */
public interface PagingLoadContract {

    interface View extends NetworkRequestAbleView {
        boolean isFinishing();

        /** Removes every item shown, before a first page is shown again. */
        void clearAllUI();

        /** True while no item is shown yet, so the next item built is the first one. */
        boolean isFirstItem();

        /** Ends the pull-to-refresh animation. */
        void onRefreshComplete();

        /** BOTH while more pages may follow, PULL_FROM_START once the last page is in. */
        void updatePullToRefreshViewMode(PullToRefreshBase.Mode mode);
    }

    interface Presenter {
        void loadFirstPage(boolean showProgress);

        void loadNextPage(boolean showProgress);

        void reload(boolean showProgress);

        /** The interactor that fetches the pages of this list. */
        Interactor getPagingLoadInteractor(Context context);
    }

    interface Interactor {
        /**
         * Requests one page.
         *
         * @param startIndex number of items already loaded (0 for the first page)
         * @param pageSize   number of items asked for
         * @param param      the list's filter; "" for none
         */
        void loadPage(int startIndex, int pageSize, String param, HttpRequestListener listener);
    }
}
