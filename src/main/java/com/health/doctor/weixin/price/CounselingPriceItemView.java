/*
 * Row view that inflates the counseling price layout into itself and shows a CounselingPriceInfo's
 * name, price and unit, with the price in an editable field. Each public setter calls bindView
 * first, so the fields are bound before use. setData stores the item and redraws through setUI.
 * The adapter supplies the text watcher and input filters once per row and later reads the watcher
 * back to move it to the current position.
 */
package com.health.doctor.weixin.price;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.health.doctor.bean.CounselingPriceInfo;
import com.seldafen.app.SNSItemView;
import com.seldafen.b.R;
import com.seldafen.util.Logger;

public class CounselingPriceItemView extends SNSItemView {
    private final String TAG = this.getClass().getSimpleName();

    @BindView(R.id.counseling_type)
    TextView mCounselingType;

    @BindView(R.id.counseling_price)
    EditText mCounselingPrice;

    @BindView(R.id.counseling_price_unit)
    TextView mCounselingPriceUnit;

    private CounselingPriceInfo mCounselingPriceInfo;

    private CounselingPriceAdapter.CounselingPriceTextWatcher mTextWatcher;

    public CounselingPriceItemView(Context context) {
        super(context);

        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.counseling_price_item, this);

        // No item is set yet at construction, so this setUI call only binds the fields and logs
        // the null item.
        setUI();
    }

    public void setData(final CounselingPriceInfo counselingPriceInfo) {
        this.mCounselingPriceInfo = counselingPriceInfo;

        setUI();
    }

    public void setUI() {
        bindView();

        if (mCounselingPriceInfo == null) {
            Logger.e(TAG, "mCounselingPriceInfo is null!");
            return;
        }

        String counselingType = mCounselingPriceInfo.getName();

        // Null or empty values become empty text, so a reused row never keeps the previous item's
        // name, price or unit.
        if (TextUtils.isEmpty(counselingType)) {
            counselingType = "";
        }

        mCounselingType.setText(counselingType);

        String counselingPrice = mCounselingPriceInfo.getPrice();

        if (TextUtils.isEmpty(counselingPrice)) {
            counselingPrice = "";
        }

        // This setText fires the attached watcher, which writes the same text back into the bound
        // item.
        mCounselingPrice.setText(counselingPrice);

        // Puts the cursor after the last character, e.g. after "12.5" it sits at index 4.
        mCounselingPrice.setSelection(mCounselingPrice.getText().toString().length());

        String priceUnit = mCounselingPriceInfo.getUnit();

        if (TextUtils.isEmpty(priceUnit)) {
            priceUnit = "";
        }

        mCounselingPriceUnit.setText(priceUnit);
    }

    public CounselingPriceInfo getData() {
        return mCounselingPriceInfo;
    }

    public void setInputFilters(final InputFilter ... inputFilters) {
        bindView();

        // A null argument leaves the field's existing filters in place.
        if (inputFilters != null) {
            mCounselingPrice.setFilters(inputFilters);
        }
    }

    public void setTextWatcher(final CounselingPriceAdapter.CounselingPriceTextWatcher textWatcher) {
        bindView();

        this.mTextWatcher = textWatcher;

        // A null watcher is stored but not attached, and getTextWatcher then returns null.
        if (this.mTextWatcher != null) {
            mCounselingPrice.addTextChangedListener(this.mTextWatcher);
        }
    }

    public CounselingPriceAdapter.CounselingPriceTextWatcher getTextWatcher() {
        return mTextWatcher;
    }
}
