/*
 * Backs the editable label list. Each row is a PersonalLabelItemView whose text edits write
 * straight back into the adapter's list, so getData returns the user's current labels. Rows are
 * reused through a ViewHolder kept in the view tag, and all rows share one filter that caps input
 * at 20 characters.
 */
package com.health.doctor.weixin.label;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import com.health.doctor.bean.PersonalLabelInfo;
import com.seldafen.app.MyBaseAdapter;
import com.seldafen.util.Logger;

import java.util.List;

public class PersonalLabelAdapter extends MyBaseAdapter<PersonalLabelInfo> {

    private final String TAG = getClass().getSimpleName();

    private static final int LABEL_MAX_LENGTH = 20;
    private final InputFilter[] mInputFilters;

    public PersonalLabelAdapter(Context context) {
        super(context);
        // This one-element array is built once and set on every new row; LengthFilter cuts typed
        // or pasted text to fit, so 25 characters become the first 20.
        mInputFilters = new InputFilter[1];
        mInputFilters[0] = new InputFilter.LengthFilter(LABEL_MAX_LENGTH);
    }

    @Override
    public View getView(final int position, View theconvertview, ViewGroup parent) {
        View convertview = theconvertview;
        ViewHolder holder = null;

        PersonalLabelInfo data = getItem(position);
        // A reused row already carries its own watcher and holder, and only new rows get them, so
        // getView adds just one watcher to each EditText.
        if ((convertview instanceof PersonalLabelItemView)) {
            holder = (ViewHolder) convertview.getTag();
        } else {
            final PersonalLabelItemView personalLabelItemView = new PersonalLabelItemView(getContext());
            personalLabelItemView.setTextWatcher(new PersonalLabelTextWatcher());
            personalLabelItemView.setInputFilters(mInputFilters);
            holder = new ViewHolder(personalLabelItemView);
            personalLabelItemView.setTag(holder);
            convertview = personalLabelItemView;
        }
        holder.bind(data, position);

        return convertview;
    }

    public void alertData(List<PersonalLabelInfo> list) {
        // A null list keeps the old rows and is only logged.
        if (list == null) {
            Logger.e(TAG, "list is null!");
        } else {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns mList itself, the same list the watchers write into, so it holds the edits typed so
     * far.
     */
    public List<PersonalLabelInfo> getData() {
        return mList;
    }

    private static final class ViewHolder {

        private final PersonalLabelItemView personalLabelItemView;

        ViewHolder(PersonalLabelItemView personalLabelItemView) {
            this.personalLabelItemView = personalLabelItemView;
        }

        public void bind(final PersonalLabelInfo data, final int position) {
            // The position is set before setData because setData's setText fires afterTextChanged;
            // in the other order, the new item's text would be written into the previously bound
            // position.
            personalLabelItemView.getTextWatcher().setPosition(position);
            personalLabelItemView.setData(data);
        }

    }

    public final class PersonalLabelTextWatcher implements TextWatcher {
        private int position;

        public void setPosition(int position) {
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
            mList.get(position).setLabel(s.toString());
        }
    }

}
