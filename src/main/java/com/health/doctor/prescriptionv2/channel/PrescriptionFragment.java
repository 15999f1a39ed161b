/*
 * Holds the shared state of a prescription channel screen: values read from the arguments, a
 * Suggest that gathers patient info, picture paths and medicines, and five Editor descriptions for
 * patient fields. initSuggest builds the Suggest from the arguments, passes it this fragment's
 * upload and drug list objects, and attaches it to the submit input when one exists. onStart
 * rebuilds the editors from the Suggest's current values. gotoModifyActivity packs an editor into
 * extras for the description editing screen and starts it for a result under the editor's request
 * code, which subclasses handle in onActivityResult.
 */
package com.health.doctor.prescriptionv2.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;

import com.health.doctor.prescriptionv2.PrescriptionContact;
import com.health.doctor.prescriptionv2.additionaldescription.editdescribe.EditDescriptionActivity;
import com.multi_image_selector.bean.Image;
import com.evtario.appbase.bean.DrugInfo;
import com.evtario.appbase.bean.PrescriptionUserInfo;
import com.evtario.appbase.bean.Remark;
import com.evtario.appbase.bean.SubmitPrescriptionInput;
import com.evtario.appbase.bean.Suggest;
import com.seldafen.app.BaseFragment;
import com.seldafen.b.R;
import com.seldafen.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class PrescriptionFragment extends BaseFragment {
    private static final String TAG = PrescriptionFragment.class.getSimpleName();

    protected int mPrescriptionChannel;
    /** 用来获取医生所在的Activity，在编辑患者姓名手机号时使用*/
    protected Activity mActivity;
    protected SubmitPrescriptionInput mSubmitPrescriptionInput;
    /** 病历中包含的患者信息 比如姓名什么的 */
    protected PrescriptionUserInfo mPrescriptionUserInfo;
    /** 医生在拍照病历中添加的图片 */
    protected final List<Image> mPrescriptionImages = new ArrayList<>();
    /** 需要上传的图片列表，包含服务器图片和页面选择的图片 */
    protected final List<String> updateFileList = new ArrayList<>();
    /** 病历中添加的药品列表 */
    protected final List<DrugInfo> mAllDrugList = new ArrayList<>();
    /** 病历中包含的医生备注列表 */
    protected final List<Remark> mAllRemarkList = new ArrayList<>();
    /** 描述病历里包含的各项信息的类 */
    protected Suggest mSuggest;

    /** 患者的基本信息内容-姓名，用来传递给编辑页面的EditText */
    protected Editor mNameEditor;
    /** 患者的基本信息内容-电话号码，用来传递给编辑页面的EditText  */
    protected Editor mPhoneEditor;
    /** 患者的基本信息内容-年龄，用来传递给编辑页面的EditText  */
    protected Editor mAgeEditor;
    /** 患者的基本信息内容-病症，用来传递给编辑页面的EditText  */
    protected Editor mIllnessEditor;
    /** 患者的基本信息内容-医生备注，用来传递给编辑页面的EditText  */
    protected Editor mRemarkEditor;

    @Override
    public void onAttach(Activity activity) {
        // Kept for building intents and editors; it is set on attach, before onCreate and onStart
        // use it.
        mActivity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mSuggest is created only inside this branch, and onStart reads from it, so the fragment
        // relies on arguments being present.
        if (getArguments() != null) {
            mPrescriptionChannel = getArguments().getInt("prescription_channel");
            mSubmitPrescriptionInput = getArguments().getParcelable("prescription_info");
            mPrescriptionUserInfo = getArguments().getParcelable("prescription_user_info");
            initSuggest();
            Logger.d(TAG, "mPrescriptionChannel: " + mPrescriptionChannel + ", mSubmitPrescriptionInput: " + mSubmitPrescriptionInput + ", mPrescriptionUserInfo: " + mPrescriptionUserInfo);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the editors always carry mSuggest's latest values.
        initAllEditor();
    }

    private void initSuggest() {
        mSuggest = new Suggest();
        String type = "";
        // The type is "1" for the editing channel and "2" for any other channel value.
        if (mPrescriptionChannel == PrescriptionContact.PRESCRIPTION_CHANNEL_EDITING)
            type = "1";
        else
            type = "2";

        mSuggest.setType(type);
        // This fragment's own list objects are passed here, the same ones subclasses add to and
        // remove from.
        mSuggest.setPics(updateFileList);
        mSuggest.setMedicines(mAllDrugList);
        if (mPrescriptionUserInfo != null) {
            mSuggest.setName(mPrescriptionUserInfo.getName());
            mSuggest.setPhone(mPrescriptionUserInfo.getPhone());
            mSuggest.setSex(mPrescriptionUserInfo.getSex());
            mSuggest.setAge(mPrescriptionUserInfo.getAge());
        }

        // When no submit input was supplied, the suggest stays local to this fragment.
        if (mSubmitPrescriptionInput != null)
            mSubmitPrescriptionInput.setSuggest(mSuggest);
    }

    private void initAllEditor() {
        mNameEditor = new Editor(mActivity, R.string.edit_name_title, R.string.edit_name_hint,
                R.string.edit_name_right_action_title, R.string.edit_name_toast,
                100);
        // Each editor starts with the matching value from mSuggest, which gotoModifyActivity
        // passes as the text to prefill.
        mNameEditor.mEditContent = mSuggest.getName();

        mPhoneEditor = new Editor(mActivity, R.string.edit_descrip_phone_title, R.string.edit_phone_hint,
                R.string.edit_name_right_action_title, R.string.edit_phone_toast,
                InputType.TYPE_CLASS_NUMBER,
                101,
                11, R.string.edit_phone_max_length);
        mPhoneEditor.mEditContent = mSuggest.getPhone();

        mAgeEditor = new Editor(mActivity, R.string.edit_age_title, R.string.edit_age_hint,
                R.string.edit_name_right_action_title, R.string.edit_age_toast,
                InputType.TYPE_CLASS_NUMBER,
                109);
        mAgeEditor.mEditContent = mSuggest.getAge();

        mIllnessEditor = new Editor(mActivity, R.string.edit_descrip_illness, R.string.edit_descrip_add_illness_hint,
                R.string.edit_name_right_action_title, R.string.edit_descrip_add_illness_toast,
                InputType.TYPE_NULL, 104, 1000, R.string.toast_illness_max_length);
        mIllnessEditor.mEditContent = mSuggest.getInfo();

        mRemarkEditor = new Editor(mActivity, R.string.edit_common_remark, R.string.edit_common_remark_hint,
                R.string.edit_name_right_action_title, R.string.edit_common_remark_toast,
                102);
        mRemarkEditor.mEditContent = mSuggest.getRemark();
    }

    protected void gotoModifyActivity(Editor editor) {
        Intent intent = new Intent(mActivity, EditDescriptionActivity.class);
        Bundle data = new Bundle();
        // Only non-empty strings are added, so the editing screen finds those keys missing rather
        // than empty.
        if (!TextUtils.isEmpty(editor.mTitle)) {
            data.putString("edit_description_title", editor.mTitle);
        }
        if (!TextUtils.isEmpty(editor.mHit)) {
            data.putString("edit_description_hit", editor.mHit);
        }
        if (!TextUtils.isEmpty(editor.mRightActionTitle)) {
            data.putString("edit_description_right_action_title", editor.mRightActionTitle);
        }
        if (!TextUtils.isEmpty(editor.mToast)) {
            data.putString("edit_description_toast", editor.mToast);
        }
        /*
         * 将已经编辑的项的内容显示在EditText中方便再次修改
         */
        if (!TextUtils.isEmpty(editor.mEditContent)) {
            // The current value is prefilled so the user edits it rather than typing it again.
            data.putString("edit_description_edit_text", editor.mEditContent);
        }
        /*
         * 针对需要的EditText，设置不同的InputType
         */
        data.putInt("edit_description_input_type", editor.mInputType);
        /*
         * 设置EditText的最大长度
         */
        data.putInt("edit_description_input_type_max_length", editor.mMaxLength);
        // Unlike the strings above, this one is put even when null or empty.
        data.putString("edit_description_input_type_max_length_toast", editor.mMaxLengthToast);

        intent.putExtras(data);
        // The result returns to onActivityResult under this request code, which is how subclasses
        // tell the fields apart.
        startActivityForResult(intent, editor.mRequstCode);
    }
}
