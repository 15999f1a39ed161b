/*
 * List adapter that shows one editable price row per CounselingPriceInfo and writes each edit
 * straight back into its backing list. Rows are CounselingPriceItemView instances, each given one
 * text watcher and the decimal filter when first built. On reuse, the holder points the row's
 * watcher at the new position before setting the row's data. alertData replaces the list contents,
 * and getData returns that same live list, so the caller reads the edited prices from it.
 */
package com.health.doctor.weixin.price;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import com.health.doctor.bean.CounselingPriceInfo;
import com.evtario.appbase.util.DecimalInputFilter;
import com.seldafen.app.MyBaseAdapter;
import com.seldafen.util.Logger;

import java.util.List;

public class CounselingPriceAdapter extends MyBaseAdapter<CounselingPriceInfo> {
    private final String TAG = this.getClass().getSimpleName();

    private static final int DECIMAL_MAX_LENGTH = 2;

    /**
     * Built once and handed to every new row, so all rows share the same filter instance.
     */
    private final InputFilter[] mInputFilters = new InputFilter[]{new DecimalInputFilter(DECIMAL_MAX_LENGTH)};

    public CounselingPriceAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Only a recycled CounselingPriceItemView keeps its holder, watcher and filters; any other
        // view is replaced by a new row.
        if (convertView instanceof CounselingPriceItemView) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            final CounselingPriceItemView counselingPriceItemView = new CounselingPriceItemView(getContext());

            counselingPriceItemView.setTextWatcher(new CounselingPriceTextWatcher());
            counselingPriceItemView.setInputFilters(mInputFilters);

            convertView = counselingPriceItemView;
            holder = new ViewHolder(counselingPriceItemView);
            convertView.setTag(holder);
        }
        final CounselingPriceInfo data = getItem(position);
        holder.bind(data, position);
        return convertView;
    }

    public void alertData(final List<CounselingPriceInfo> list) {
        // A null list leaves the current rows untouched.
        if (list == null) {
            Logger.e(TAG, "list is null!");
            return;
        }

        this.mList.clear();
        this.mList.addAll(list);
        this.notifyDataSetChanged();
    }

    public List<CounselingPriceInfo> getData() {
        return this.mList;
    }

    private static final class ViewHolder {
        private final CounselingPriceItemView counselingPriceItemView;

        ViewHolder(final CounselingPriceItemView counselingPriceItemView) {
            this.counselingPriceItemView = counselingPriceItemView;
        }

        public void bind(final CounselingPriceInfo data, final int position) {
            // The position must move before setData, because setData's setText fires
            // afterTextChanged. That callback then writes the shown text into the item at the new
            // position instead of overwriting the item the row showed before.
            counselingPriceItemView.getTextWatcher().setPosition(position);
            counselingPriceItemView.setData(data);
        }
    }

    /**
     * One watcher per row view; its position follows whichever item that row currently shows.
     */
    public final class CounselingPriceTextWatcher implements TextWatcher {
        private int position;

        public void setPosition(final int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Stores the edited text as the price of the item at the bound position, e.g. typing
            // "30" into row 1 sets mList.get(1)'s price to "30".
            mList.get(position).setPrice(s.toString());
        }
    }
}
