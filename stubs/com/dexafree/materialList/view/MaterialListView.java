// Stands in for MaterialList's com.dexafree.materialList.view.MaterialListView (library not served by any registry).
package com.dexafree.materialList.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.dexafree.materialList.listeners.RecyclerItemClickListener;

/**
 * Vertical list of cards. Cards are added and removed through getAdapter(); each shows its
 * provider's layout rendered by the provider.
 */
public class MaterialListView extends RecyclerView {

    public MaterialListView(@NonNull Context context) {
        this(context, null);
    }

    public MaterialListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new MaterialListAdapter());
    }

    @Override
    public MaterialListAdapter getAdapter() {
        return (MaterialListAdapter) super.getAdapter();
    }

    /**
     * Calls the listener when a card is tapped or long-pressed.
     */
    public void addOnItemTouchListener(@NonNull RecyclerItemClickListener.OnItemClickListener listener) {
        addOnItemTouchListener(new RecyclerItemClickListener(this, listener));
    }
}
