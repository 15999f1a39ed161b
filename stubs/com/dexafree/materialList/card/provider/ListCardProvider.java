// Stands in for MaterialList's com.dexafree.materialList.card.provider.ListCardProvider (library not served by any registry).
package com.dexafree.materialList.card.provider;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.dexafree.materialList.view.ExpandableHeightListView;
import com.seldafen.R;

/**
 * Card whose layout holds a list: render shows the adapter's rows in the ListView with id
 * listView (an ExpandableHeightListView is expanded, so every row shows inside the card) and
 * passes row clicks to the item click listener.
 */
public class ListCardProvider extends CardProvider<ListCardProvider> {
    private ListAdapter mAdapter;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public ListCardProvider setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        notifyDataSetChanged();
        return this;
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public ListCardProvider setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
        notifyDataSetChanged();
        return this;
    }

    @Override
    public void render(@NonNull View view, @NonNull Card card) {
        super.render(view, card);
        ListView listView = findViewById(view, R.id.listView, ListView.class);
        if (listView == null) {
            return;
        }
        if (listView instanceof ExpandableHeightListView) {
            ((ExpandableHeightListView) listView).setExpanded(true);
        }
        // The adapter's own notifyDataSetChanged refreshes the rows, so it is set only once.
        if (listView.getAdapter() != mAdapter) {
            listView.setAdapter(mAdapter);
        }
        listView.setOnItemClickListener(mOnItemClickListener);
    }
}
