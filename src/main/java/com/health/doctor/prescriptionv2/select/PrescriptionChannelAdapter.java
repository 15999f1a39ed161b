/*
 * Feeds a list of channel strings into list rows. alertData replaces the backing mList and
 * notifies observers. getView turns each string into a PrescriptionChannelItemView, whose
 * ViewHolder is kept in the view's tag and pushes the string into it.
 */
package com.health.doctor.prescriptionv2.select;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.seldafen.app.MyBaseAdapter;
import com.seldafen.util.Logger;

import java.util.List;

public class PrescriptionChannelAdapter extends MyBaseAdapter<String> {
    private final String TAG = getClass().getSimpleName();

    public PrescriptionChannelAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        String channel = getItem(position);
        ViewHolder vh;
        // A recycled convertView is reused only when it is already a channel row; its tag then
        // holds the ViewHolder attached when it was created, so the cast depends on that pairing.
        if (view instanceof PrescriptionChannelItemView) {
            vh = (ViewHolder) view.getTag();
        } else {
            final PrescriptionChannelItemView itemView = new PrescriptionChannelItemView(getContext());
            vh = new ViewHolder(itemView);

            itemView.setTag(vh);
            view = itemView;
        }

        vh.bind(channel, position);
        return view;
    }

    public void alertData(List<String> list) {
        // A null list leaves the current rows untouched, while an empty list clears them all.
        if (list == null) {
            Logger.e(TAG, "list is null!");
            return;
        }

        mList.clear();
        mList.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, so changes made through it skip notifyDataSetChanged.
     */
    public List<String> getData() {
        return mList;
    }

    private static final class ViewHolder {
        private final PrescriptionChannelItemView mPrescriptionChannelItemView;

        ViewHolder(PrescriptionChannelItemView itemView) {
            mPrescriptionChannelItemView = itemView;
        }

        public void bind(String prescriptionChannel, int position) {
            mPrescriptionChannelItemView.setData(prescriptionChannel);
        }
    }
}
