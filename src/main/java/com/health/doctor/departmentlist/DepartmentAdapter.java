/*
 * Feeds DepartmentInfo rows to a ListView and marks one position as selected. It reuses
 * DepartmentItemView rows through a holder kept in each view's tag. The selected position starts
 * at 0 and is passed to each row as a flag so the row can restyle itself. Callers set the index
 * and then notify the list so the rows are redrawn.
 */
package com.health.doctor.departmentlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.health.doctor.bean.DepartmentInfo;
import com.seldafen.app.MyBaseAdapter;

import java.util.List;

public class DepartmentAdapter extends MyBaseAdapter<DepartmentInfo> {

    private final Context mContext;
    /**
     * Position of the row drawn as selected; changing it has no visible effect until the list is
     * notified.
     */
    private int mSelectedIndex = 0;

    public DepartmentAdapter(Context context) {
        super(context);
        mContext = context;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.mSelectedIndex = selectedIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View returnView = convertView;
        final DepartmentInfo info = getItem(position);
        // A recycled view is reused only if it is a DepartmentItemView; for null or any other view
        // type, a new row is built and its holder is stored in the tag.
        if (returnView instanceof DepartmentItemView) {
            ViewHolder holder = (ViewHolder) returnView.getTag();
            holder.setInfo(info, position == mSelectedIndex);
        } else {
            DepartmentItemView view = new DepartmentItemView(mContext, info);
            ViewHolder holder = new ViewHolder(view);
            holder.setInfo(info, position == mSelectedIndex);
            view.setTag(holder);
            returnView = view;
        }
        return returnView;
    }

    @Override
    public int getCount() {
        return null == mList ? 0 : mList.size();
    }

    @Override
    public DepartmentInfo getItem(int position) {
        // Positions past the end return null instead of throwing; DepartmentItemView then only
        // logs and leaves its views as they were.
        return null == mList || position >= mList.size() ? null : mList.get(position);
    }

    /**
     * Replaces the adapter's contents in place by clearing and then copying, so list must not be
     * null.
     */
    public void alertData(List<DepartmentInfo> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        DepartmentItemView view;

        ViewHolder(DepartmentItemView view) {
            this.view = view;
        }

        /**
         * needLeftPadding is true only for the adapter's selected position.
         */
        public void setInfo(DepartmentInfo info, boolean needLeftPadding) {
            view.setInfo(info, needLeftPadding);
        }
    }
}
