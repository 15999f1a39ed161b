package com.seldafen.app;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over mList; subclasses write getView.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    protected List<T> mList = new ArrayList<T>();
    protected Context mContext;

    public MyBaseAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /** Replaces the rows with a copy of the given list (null empties it) and redraws. */
    public void setDatas(List<T> list) {
        // Copied first: the caller may pass a list that is this adapter's own mList.
        List<T> copy = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        mList.clear();
        mList.addAll(copy);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
