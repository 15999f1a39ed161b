// Stands in for the MaterialList fork's com.dexafree.materialList.card.provider.GridCardProvider (library not served by any registry).
package com.dexafree.materialList.card.provider;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.seldafen.R;

/**
 * Card whose layout holds a grid: render shows the adapter's items in the GridView with id
 * gridView, in the set number of columns, passes item clicks to the listener and, when an empty
 * view id is set, shows that view instead of the grid while the adapter is empty.
 */
public class GridCardProvider extends CardProvider<GridCardProvider> {
    private ListAdapter mAdapter;
    private int mNumColumns = GridView.AUTO_FIT;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private int mEmptyViewResId;

    public GridCardProvider setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        notifyDataSetChanged();
        return this;
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public GridCardProvider setNumColumn(int numColumns) {
        mNumColumns = numColumns;
        notifyDataSetChanged();
        return this;
    }

    public GridCardProvider setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
        notifyDataSetChanged();
        return this;
    }

    /**
     * Id of a view in the card's layout shown in place of the grid while the adapter is empty.
     */
    public GridCardProvider setEmptyViewResId(@IdRes int emptyViewResId) {
        mEmptyViewResId = emptyViewResId;
        notifyDataSetChanged();
        return this;
    }

    @Override
    public void render(@NonNull View view, @NonNull Card card) {
        super.render(view, card);
        GridView gridView = findViewById(view, R.id.gridView, GridView.class);
        if (gridView == null) {
            return;
        }
        gridView.setNumColumns(mNumColumns);
        if (gridView.getAdapter() != mAdapter) {
            gridView.setAdapter(mAdapter);
        }
        gridView.setOnItemClickListener(mOnItemClickListener);
        if (mEmptyViewResId != 0) {
            gridView.setEmptyView(view.findViewById(mEmptyViewResId));
        }
    }
}
