package com.health.doctor.mainPage.provider;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.evtario.appbase.bean.InfoListEntity;
import com.seldafen.R;
import com.seldafen.widget.ExpandableHeightGridView;

import java.util.Map;

/**
 * Card holding a grid that shows all its rows: the home page function grid, the status buttons
 * and the pictures of an order. The card layout holds a GridView with id gridView, best an
 * ExpandableHeightGridView, which is expanded so the whole grid shows inside the card list.
 */
public class ExpandableGridCardProvider extends CardProvider<ExpandableGridCardProvider> {

    private ListAdapter mAdapter;
    private int mNumColumns = GridView.AUTO_FIT;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public ExpandableGridCardProvider setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        notifyDataSetChanged();
        return this;
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public ExpandableGridCardProvider setNumColumn(int numColumns) {
        mNumColumns = numColumns;
        notifyDataSetChanged();
        return this;
    }

    public ExpandableGridCardProvider setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
        notifyDataSetChanged();
        return this;
    }

    /**
     * Shows the red points of the grid's functions from the unread counts of the red-point
     * service, keyed by function name: a function with a count above zero gets its point, one
     * with zero loses it, functions the map does not name keep theirs.
     */
    public void updateRepoitStatus(Map<String, Integer> redPoints) {
        if (redPoints == null || mAdapter == null) {
            return;
        }
        boolean changed = false;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            Object item = mAdapter.getItem(i);
            if (item instanceof InfoListEntity) {
                InfoListEntity entity = (InfoListEntity) item;
                Integer count = redPoints.get(entity.getFunc());
                if (count != null) {
                    entity.setRedPointDisplay(count > 0);
                    changed = true;
                }
            }
        }
        if (changed && mAdapter instanceof BaseAdapter) {
            ((BaseAdapter) mAdapter).notifyDataSetChanged();
        }
    }

    @Override
    public void render(@NonNull View view, @NonNull Card card) {
        super.render(view, card);
        GridView gridView = findViewById(view, R.id.gridView, GridView.class);
        if (gridView == null) {
            return;
        }
        if (gridView instanceof ExpandableHeightGridView) {
            ((ExpandableHeightGridView) gridView).setExpanded(true);
        }
        gridView.setNumColumns(mNumColumns);
        if (gridView.getAdapter() != mAdapter) {
            gridView.setAdapter(mAdapter);
        }
        gridView.setOnItemClickListener(mOnItemClickListener);
    }
}
