package com.evtario.appbase.view.listviewfilter;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * An IndexBarView with one more entry on top, "↑", which scrolls the list back to its very first
 * row (including the list's header views).
 */
public class IndexBarWithToTopView extends IndexBarView {

    public static final String TOP_ENTRY = "\u2191";

    public IndexBarWithToTopView(Context context) {
        super(context);
    }

    public IndexBarWithToTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexBarWithToTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected List<String> buildEntries(List<String> sections) {
        List<String> entries = new ArrayList<>(sections.size() + 1);
        entries.add(TOP_ENTRY);
        entries.addAll(sections);
        return entries;
    }

    @Override
    protected void onEntrySelected(int index) {
        if (mListView == null || index < 0 || index >= mEntries.size()) {
            return;
        }
        if (index == 0) {
            mListView.setSelection(0);
        } else {
            // the section entries sit one place lower than in the plain bar
            scrollToSection(index - 1);
        }
        mListView.showPreview(mEntries.get(index));
    }
}
