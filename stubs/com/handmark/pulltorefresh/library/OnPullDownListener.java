// Stands in for the project's customised Android-PullToRefresh interface com.handmark.pulltorefresh.library.OnPullDownListener (library not served by any registry).
package com.handmark.pulltorefresh.library;

/**
 * Hears how far the pull-down header of a PullToRefreshMaterialListView is open.
 */
public interface OnPullDownListener {
    /**
     * @param scrollValue the header's open height in pixels; 0 once it closes
     */
    void onPullDown(int scrollValue);
}
