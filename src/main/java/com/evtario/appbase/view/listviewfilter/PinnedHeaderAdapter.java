package com.evtario.appbase.view.listviewfilter;

import android.widget.BaseAdapter;

/**
 * Base of the adapters of a PinnedHeaderListView: a list of rows where some rows open a
 * section. Subclasses tell the list when to pin which section title (IPinnedHeader).
 */
public abstract class PinnedHeaderAdapter extends BaseAdapter implements IPinnedHeader {
}
