/*
 * Shows a list of KeyValue pairs as OrderDetailItemView rows. alertData replaces the list and
 * notifies the view. getView reuses a recycled row through the ViewHolder stored in its tag and
 * then binds the current item.
 */
package com.health.doctor.order.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evtario.appbase.bean.KeyValue;
import com.seldafen.app.MyBaseAdapter;
import com.seldafen.util.Logger;

import java.util.List;

public class OrderDetailAdapter extends MyBaseAdapter<KeyValue> {
    private final static String TAG = OrderDetailAdapter.class.getSimpleName();

    public OrderDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        View resultView = convertView;

        KeyValue data = getItem(position);

        // Rows built here carry a ViewHolder tag; a null or other view gets a new row. Binding
        // runs after both branches, so a recycled row always shows the new item.
        if (resultView instanceof OrderDetailItemView) {

            viewHolder = (ViewHolder) resultView.getTag();

        } else {
            OrderDetailItemView infoCardItemView = new OrderDetailItemView(getContext());
            viewHolder = new ViewHolder(infoCardItemView);
            infoCardItemView.setTag(viewHolder);
            resultView = infoCardItemView;

        }
        viewHolder.bind(data);
        return resultView;
    }

    @Override
    public KeyValue getItem(int position) {
        // Returns null instead of throwing past the end; for example, position 3 of a three-item
        // list yields null, and the row is then bound with null.
        return (mList != null && position < mList.size()) ? mList.get(position) : null;
    }

    public void alertData(List<KeyValue> list) {
        // A null list is logged and the current rows stay, unlike
        // MedicalRecordGridViewAdapter.setData, which clears them.
        if (list == null) Logger.e(TAG, "list is null!");
        else {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the backing list itself, so changes made through it do not call
     * notifyDataSetChanged.
     */
    public List<KeyValue> getData() {
        return mList;
    }

    private static final class ViewHolder {

        private final OrderDetailItemView mInfoCardItemView;

        ViewHolder(OrderDetailItemView infoCardItemView) {
            this.mInfoCardItemView = infoCardItemView;
        }

        public void bind(KeyValue data) {
            mInfoCardItemView.setData(data);
        }

    }

}
