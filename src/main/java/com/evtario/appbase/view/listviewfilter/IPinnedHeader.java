package com.evtario.appbase.view.listviewfilter;

import android.view.View;

/**
 * An adapter whose rows fall into sections, each opened by a section row; a PinnedHeaderListView
 * keeps the current section's title pinned above the first visible row.
 */
public interface IPinnedHeader {

    /** No pinned header: the list is empty, or the row is itself a section row. */
    int PINNED_HEADER_GONE = 0;
    /** The pinned header sits at the top. */
    int PINNED_HEADER_VISIBLE = 1;
    /** The row is the last of its section: the next section row pushes the header up. */
    int PINNED_HEADER_PUSHED_UP = 2;

    /** One of the PINNED_HEADER_* states for the first visible data row. */
    int getPinnedHeaderState(int position);

    /** Puts the title of the section of the given row into the header view. */
    void configurePinnedHeader(View header, int position);
}
