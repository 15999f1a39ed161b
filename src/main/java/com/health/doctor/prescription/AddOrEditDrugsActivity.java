/*
 * Screen for adding a drug to a prescription or editing one already in it. The DrugInfo and a
 * source tag arrive in the intent extras, the fields are filled from the DrugInfo, and the plus
 * and minus handlers adjust the count. Confirming requires a dosage, writes the dosage and count
 * back into that same DrugInfo, posts it on EventBus as an AddDrugsEvent and closes the screen.
 * The source tag only changes the title and, when editing, the button text.
 */
package com.health.doctor.prescription;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.event.AddDrugsEvent;
import com.evtario.appbase.bean.DrugInfo;
import com.seldafen.b.R;
import com.seldafen.util.ToastUtil;

import de.greenrobot.event.EventBus;

public class AddOrEditDrugsActivity extends DoctorBaseActivity {


    @BindView(R.id.drug_name)
    TextView mDrugName;
    @BindView(R.id.drug_info)
    TextView mDrugDes;
    @BindView(R.id.drug_num)
    TextView mDrugNum;
    @BindView(R.id.dosage_doctor)
    EditText mDoctorDosage;
    @BindView(R.id.btn_prescription)
    TextView mBtnPrescription;

    private DrugInfo mDrugInfo;

    private String mFromType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_drugs);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        initData();
        initTitle();

    }

    private void initTitle() {
        // A missing or unrecognised tag leaves the title unset and the button text unchanged.
        if ("from_search".equals(mFromType)){
            decodeSystemTitle(R.string.title_add_drugs,backClickListener);
        }else if ("from_prescription".equals(mFromType)){
            decodeSystemTitle(R.string.title_edit_drugs,backClickListener);
            mBtnPrescription.setText(getString(R.string.ok));
        }
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // Without a DrugInfo the fields stay empty, since refreshUI is skipped.
            mDrugInfo = bundle.getParcelable("key_drug_info");
            mFromType = bundle.getString("key_from_type");
            if (mDrugInfo != null){
                refreshUI();
            }
        }
    }

    private void refreshUI() {
        if (mDrugInfo != null){
            mDrugName.setText(TextUtils.isEmpty(mDrugInfo.getName()) ? "" : mDrugInfo.getName());
            StringBuilder sb = new StringBuilder();
            sb.append(mDrugInfo.getShowPrice()).append("     ").append(mDrugInfo.getDescription());
            mDrugDes.setText(sb.toString());
            // The count shows 1 unless the stored doctor count is positive; for example, 0 shows 1
            // and 3 shows 3.
            int tmpCount = 1;
            if (mDrugInfo.getCountFromDoctor() > 0){
                tmpCount = mDrugInfo.getCountFromDoctor();
            }
            mDrugNum.setText(String.valueOf(tmpCount));
            mDoctorDosage.setText(TextUtils.isEmpty(mDrugInfo.getDosageFromDoctor()) ? "" : mDrugInfo.getDosageFromDoctor());
        }
    }

    /**
     * 减1
     */
    public void reduceNum(View view) {
        //获取当前值
        String durgNum = mDrugNum.getText().toString().trim();
        // Empty text resets the count to 1; otherwise it drops by one with a floor of 1, so 5
        // becomes 4 and 1 stays 1.
        int tmpNum = 1;
        if (!TextUtils.isEmpty(durgNum)){
            // Text that is not a number throws NumberFormatException.
            tmpNum = Integer.parseInt(durgNum);
            --tmpNum;
        }
        if(tmpNum < 1){
            tmpNum = 1 ;
        }
        mDrugNum.setText(String.valueOf(tmpNum));
    }

    /**
     * 加1
     */
    public void addNum(View view) {
        //获取当前值
        String durgNum = mDrugNum.getText().toString().trim();
        // Empty text becomes 1; otherwise the shown value goes up by one.
        int tmpNum = 0;
        if (TextUtils.isEmpty(durgNum)){
            ++tmpNum;
        }else{
            tmpNum = Integer.parseInt(durgNum);
            ++tmpNum;
        }
        // The cap is the drug's limit when that is positive, else 99; for example, with a limit of
        // 5 and a shown 5, the value becomes 6, is capped back to 5 and a toast is shown.
        int maxCount = 99;
        if (mDrugInfo != null && mDrugInfo.getLimitAmount() > 0){
            maxCount = mDrugInfo.getLimitAmount();
        }
        if (tmpNum >  maxCount){
            tmpNum = maxCount;
            ToastUtil.getInstance(this).makeText(getString(R.string.prompt_max_drugs_count));
        }
        mDrugNum.setText(String.valueOf(tmpNum));
    }

    /**
     * 确认添加药品（发布一个事件）
     */
    public void sureAddPrescription(View view) {
        String dosage = mDoctorDosage.getText().toString().trim();
        // Without a dosage only a toast is shown, and the screen stays open.
        if (TextUtils.isEmpty(dosage)){
            ToastUtil.getInstance(this).makeText(getString(R.string.input_drugs_dosage));
        }else{
            hideSoftKeyBoard();
            // The DrugInfo from the extras is changed in place, so the event carries that same
            // object with the new dosage and count.
            mDrugInfo.setDosageFromDoctor(dosage);
            mDrugInfo.setCountFromDoctor(Integer.parseInt(mDrugNum.getText().toString().trim()));
            //发送GreenRobot事件
            EventBus.getDefault().post(new AddDrugsEvent(mDrugInfo));
            finish();
        }
    }
}
