/*
 * Lists the cost lines of an order as key and value rows, one PaymentAmountItemView per CostInfo.
 * getView reuses a recycled row when it can, otherwise makes a new row and holder, and on both
 * paths binds the item through the holder. alertData replaces the list, and getData returns the
 * adapter's own list object.
 */
package com.health.doctor.orderdetails.v;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.health.doctor.orderdetails.m.CostInfo;
import com.seldafen.app.MyBaseAdapter;
import com.seldafen.util.Logger;

import java.util.List;

public class PaymentAmountAdapter extends MyBaseAdapter<CostInfo> {
    private static final String TAG = PaymentAmountAdapter.class.getSimpleName();

    public PaymentAmountAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        final View convertView = v;
        final CostInfo data = getItem(position);

        final ViewHolder holder;

        if (convertView instanceof PaymentAmountItemView) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            final PaymentAmountItemView view = new PaymentAmountItemView(getContext());
            holder = new ViewHolder(view);
            view.setTag(holder);
           v = view;
        }

        // Binding happens on both paths, so a recycled row always gets the item for its new
        // position.
        holder.bind(data);

        return v;
    }

    @Override
    public CostInfo getItem(int position) {
        // A position past the end gives null, and the row then logs and keeps its earlier text.
        return ((mList != null) && (position < mList.size())) ? mList.get(position) : null;
    }

    public void alertData(List<CostInfo> list) {
        // A null list is logged and ignored, so the old rows stay on screen.
        if (list == null){
            Logger.e(TAG, "list is null!");
            return ;
        }else {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public List<CostInfo> getData() {
        return mList;
    }

    private final static class ViewHolder {

        private final PaymentAmountItemView mReceiptNotPrintItemView;

        ViewHolder(PaymentAmountItemView view) {

            mReceiptNotPrintItemView = view;

        }

        public void bind(CostInfo data) {

            mReceiptNotPrintItemView.setData(data);

        }

    }
}
