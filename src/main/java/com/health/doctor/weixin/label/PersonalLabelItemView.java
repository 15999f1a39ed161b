/*
 * One editable row of the label list: it inflates its layout, shows an entry's explanation text
 * and puts its label in an EditText. The adapter attaches the shared length filter and a per-row
 * watcher. setData stores the entry and redraws, and each public method that touches the edit
 * field calls bindView first.
 */
package com.health.doctor.weixin.label;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.health.doctor.bean.PersonalLabelInfo;
import com.seldafen.app.SNSItemView;
import com.seldafen.b.R;
import com.seldafen.util.Logger;

public class PersonalLabelItemView extends SNSItemView {

    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.label_explain)
    TextView mLabelExplainTextView;

    @BindView(R.id.label)
    EditText mLabelEditView;

    private PersonalLabelInfo mPersonalLabelInfo;
    private PersonalLabelAdapter.PersonalLabelTextWatcher mTextWatcher;

    public PersonalLabelItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.personal_label_item, this);

        // No data is set yet, so this first setUI only logs the null entry.
        setUI();
    }

    public void setData(PersonalLabelInfo data) {
        mPersonalLabelInfo = data;

        setUI();
    }

    public void setUI() {
        bindView();

        if (mPersonalLabelInfo == null) {
            Logger.e(TAG, "mPersonalLabelInfo is null!");
        } else {
            String explain = mPersonalLabelInfo.getExplain();
            if (TextUtils.isEmpty(explain)) {
                // Null or empty values become "", and setText runs either way, so a reused row
                // keeps no text from its previous entry.
                explain = "";
            }
            mLabelExplainTextView.setText(explain);
            String label = mPersonalLabelInfo.getLabel();
            if (TextUtils.isEmpty(label)) {
                label = "";
            }
            mLabelEditView.setText(label);
            // Puts the cursor after the last character, for example at 4 for "abcd".
            mLabelEditView.setSelection(mLabelEditView.getText().toString().length());
        }
    }

    public PersonalLabelInfo getData() {
        return mPersonalLabelInfo;
    }

    public void setInputFilters(InputFilter... inputFilterArr) {
        bindView();
        if (inputFilterArr != null) {
            mLabelEditView.setFilters(inputFilterArr);
        }
    }

    public void setTextWatcher(PersonalLabelAdapter.PersonalLabelTextWatcher textWatcher) {
        bindView();
        mTextWatcher = textWatcher;
        // A null watcher is stored but not attached; the adapter calls this once per new row.
        if (mTextWatcher != null) {
            mLabelEditView.addTextChangedListener(mTextWatcher);
        }
    }

    public PersonalLabelAdapter.PersonalLabelTextWatcher getTextWatcher() {
        return mTextWatcher;
    }

}
