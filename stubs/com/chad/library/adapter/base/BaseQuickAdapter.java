// Stands in for BaseRecyclerViewAdapterHelper's com.chad.library.adapter.base.BaseQuickAdapter (library not served by any registry).
package com.chad.library.adapter.base;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items: each row is inflated from one layout and bound by
 * convert(holder, item); a click on a row calls the item click listener with its position.
 *
 * @param <T> item type
 * @param <K> holder type; BaseViewHolder unless createBaseViewHolder is overridden
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    private final int mLayoutResId;
    private List<T> mData;
    private OnItemClickListener mOnItemClickListener;

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    /**
     * Replaces the items (null means none) and redraws the list.
     */
    public void setNewData(@Nullable List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    @NonNull
    public List<T> getData() {
        return mData;
    }

    /**
     * The item at this position, or null when out of range.
     */
    @Nullable
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false);
        final K holder = createBaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    /**
     * Makes the holder of a new row.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    protected K createBaseViewHolder(@NonNull View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        convert(holder, mData.get(position));
    }

    /**
     * Binds one item to its row.
     */
    protected abstract void convert(K helper, T item);
}
