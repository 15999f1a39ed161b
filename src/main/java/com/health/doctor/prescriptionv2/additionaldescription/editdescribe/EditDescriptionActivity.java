/*
 * A reusable one-field text editor whose title, hint, initial text, input type and validation
 * messages all come from Intent extras. Once the layout is set, the extras are read and the title
 * bar and field are configured. The right title action validates the trimmed text and returns it
 * with RESULT_OK under BUNDLE_EDIT_DESCRIPTION_RESULT_TEXT, while the back action returns
 * RESULT_CANCELED.
 */
package com.health.doctor.prescriptionv2.additionaldescription.editdescribe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.prescriptionv2.PrescriptionContact;
import com.seldafen.b.R;
import com.seldafen.util.ToastUtil;

public class EditDescriptionActivity extends DoctorBaseActivity {
    @BindView(R.id.modify_content)
    EditText mModifyContent;

    private String mTitle;
    private String mRightActionTitile;
    private String mEditContent;
    private String mHint;
    private String mToast;
    private int mInputType;
    private int mMaxLength;
    private String mMaxLengthToast;

    /**
     * 左上角取消操作
     */
    protected View.OnClickListener mBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setResultCancle();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_description);
    }

    /**
     * Runs when setContentView in onCreate installs the layout, so the views exist before initView
     * touches mModifyContent. The three steps must stay in this order because both init methods
     * read fields filled by parserBundle.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        parserBundle();
        initTitle();
        initView();
    }

    private void parserBundle() {
        Bundle bundle = getIntent().getExtras();
        // finish() only schedules closing, so initTitle and initView still run; with every field
        // null or 0, their empty and zero guards skip all setup.
        if (bundle == null) {
            finish();
        } else {
            mTitle = bundle
                    .getString(PrescriptionContact.BUNDLE_EDIT_DESCRIPTION_TITLE);
            mRightActionTitile = bundle
                    .getString(PrescriptionContact.BUNDLE_EDIT_DESCRIPTION_RIGHT_ACTION_TITLE);
            mEditContent = bundle.getString(PrescriptionContact.BUNDLE_EDIT_DESCRIPTION_EDIT_CONTENT);
            mHint = bundle.getString(PrescriptionContact.BUNDLE_EDIT_DESCRIPTION_HIT);
            mToast = bundle.getString(PrescriptionContact.BUNDLE_EDIT_DESCRIPTION_TOAST);
            mInputType = bundle.getInt(PrescriptionContact.BUNDLE_EDIT_DESCRIPTION_INPUT_TYPE);
            mMaxLength = bundle.getInt(PrescriptionContact.BUNDLE_EDIT_DESCRIPTION_INPUT_TYPE_MAX_LENGTH);
            mMaxLengthToast = bundle.getString(PrescriptionContact.BUNDLE_EDIT_DESCRIPTION_INPUT_TYPE_MAX_LENGTH_TOAST);
        }
    }

    private void initTitle() {
        if (!TextUtils.isEmpty(mTitle)) {
            decodeSystemTitle(mTitle, mBackClickListener);
        }
        // The right title action is the only way this screen returns RESULT_OK.
        if (!TextUtils.isEmpty(mRightActionTitile)) {
            overrideTitleActionBtn(mRightActionTitile, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setResultOK();
                }
            });
        }
    }

    private void initView() {
        if (!TextUtils.isEmpty(mHint)) {
            mModifyContent.setHint(mHint);
        }
        if (!TextUtils.isEmpty(mEditContent)) {
            mModifyContent.setText(mEditContent);
        }
        if (mInputType != 0) {
            mModifyContent.setInputType(mInputType);
        }
    }

    private void setResultOK() {
        String result = mModifyContent.getText().toString().trim();
        // Example: with mToast set and the field holding only spaces, the trimmed result is empty,
        // so the toast is shown and the screen stays open; with no mToast, an empty string is
        // returned. With mMaxLength 20 and a 25-character result, the max-length toast blocks it,
        // but only if that toast text is non-empty.
        if (TextUtils.isEmpty(result) && !TextUtils.isEmpty(mToast)) {
            ToastUtil.getInstance(this).makeText(mToast);
        } else if(mMaxLength != 0 && result.length() > mMaxLength && !TextUtils.isEmpty(mMaxLengthToast)) {
            ToastUtil.getInstance(this).makeText(mMaxLengthToast);
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable(PrescriptionContact.BUNDLE_EDIT_DESCRIPTION_RESULT_TEXT
                    , result);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * The returned Intent carries an empty extras bundle, so callers see no result text.
     */
    private void setResultCancle() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }
}
