/*
 * Shared constants and MVP contracts for the prescription screens. The request codes 100–109 tag
 * startActivityForResult calls, so a screen's onActivityResult can tell which field an
 * EditDescriptionActivity result belongs to. The BUNDLE_* keys name the extras the launching
 * screen writes and EditDescriptionActivity reads back. Each network flow is split into a view, a
 * presenter and an interactor. The interactor reports either to a listener with raw String results
 * or to an AsyncHttpResponseHandler, while the view callbacks take typed beans.
 */
package com.health.doctor.prescriptionv2;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evtario.appbase.bean.PrescriptionUserInfo;
import com.evtario.appbase.bean.SubmitPrescriptionOutput;

import java.util.List;

public class PrescriptionContact {
    public static final int SUGGEST_SIZE = 15;
    public static final int PICTRUE_SIZE = 9;
    public static final int ILLNESS_LENGTH = 1000;
    // 编辑模式
    public static final int PRESCRIPTION_CHANNEL_EDITING = 1;
    //拍照模式
    public static final int PRESCRIPTION_CHANNEL_PHOTOGRAPH = 2;
    /**
     * These codes must stay distinct from each other and from any other request code used by the
     * same activity. AddOrEditMedicationSuggestionActivity switches on NUMBER, CONSUMPTION and
     * COMPANY, and a clash would write a result into the wrong DrugInfo field.
     */
    public static final int EDIT_DESCRIPTION_REQUEST_CODE_NAME = 100;
    public static final int EDIT_DESCRIPTION_REQUEST_CODE_PHONE = 101;
    public static final int EDIT_DESCRIPTION_REQUEST_CODE_ADD_REMARKS = 102;
    public static final int EDIT_DESCRIPTION_REQUEST_CODE_EDIT_REMARKS = 103;
    public static final int EDIT_DESCRIPTION_REQUEST_CODE_ILLNESS = 104;
    public static final int EDIT_DESCRIPTION_REQUEST_CODE_SEX = 105;
    public static final int EDIT_DESCRIPTION_REQUEST_CODE_NUMBER = 106;
    public static final int EDIT_DESCRIPTION_REQUEST_CODE_CONSUMPTION = 107;
    public static final int EDIT_DESCRIPTION_REQUEST_CODE_COMPANY = 108;
    public static final int EDIT_DESCRIPTION_REQUEST_CODE_AGE = 109;
    public static final String BUNDLE_PRESCRIPTION_INFO = "prescription_info";
    public static final String BUNDLE_PRESCRIPTION_CHANNEL = "prescription_channel";
    public static final String BUNDLE_PRESCRIPTION_USER_INFO = "prescription_user_info";
    /**
     * EditDescriptionActivity stores the trimmed text here with putSerializable, and callers read
     * it back with getString; this works because the value is a String.
     */
    public static final String BUNDLE_EDIT_DESCRIPTION_RESULT_TEXT = "edit_description_result_text";
    public static final String BUNDLE_EDIT_DESCRIPTION_TITLE = "edit_description_title";
    public static final String BUNDLE_EDIT_DESCRIPTION_RIGHT_ACTION_TITLE = "edit_description_right_action_title";
    public static final String BUNDLE_EDIT_DESCRIPTION_EDIT_CONTENT = "edit_description_edit_text";
    public static final String BUNDLE_EDIT_DESCRIPTION_HIT = "edit_description_hit";
    public static final String BUNDLE_EDIT_DESCRIPTION_TOAST = "edit_description_toast";
    /**
     * Carries android.text.InputType flags; 0, which getInt returns when the key is absent, leaves
     * the field's layout input type unchanged.
     */
    public static final String BUNDLE_EDIT_DESCRIPTION_INPUT_TYPE = "edit_description_input_type";
    /**
     * A value of 0, or no value, turns the length check in EditDescriptionActivity off; the toast
     * under the next key must also be non-empty for an over-long text to be refused.
     */
    public static final String BUNDLE_EDIT_DESCRIPTION_INPUT_TYPE_MAX_LENGTH = "edit_description_input_type_max_length";
    public static final String BUNDLE_EDIT_DESCRIPTION_INPUT_TYPE_MAX_LENGTH_TOAST = "edit_description_input_type_max_length_toast";
    public static final String BUNDLE_EDIT_DESCRIPTION_SELECT_REMARK = "description_select_remark";
    public static final String BUNDLE_EDIT_DESCRIPTION_REMARK_LIST = "remark_list";
    public static final String BUNDLE_EDIT_DESCRIPTION_SELECT_REMARK_OPT = "description_select_remark_opt";
    // 手机号码长度
    public static final int PHONE_LENGTH = 11;


    /**
     * The private constructor means the class is only a holder for constants and nested
     * interfaces.
     */
    private PrescriptionContact() {
    }

    public interface BasePrescriptionView {
        /**
         * 显示进度
         */
        void showProgress();

        /**
         * 隐藏进度
         */
        void hideProgress();

    }

    public interface SubmitPrescriptionView extends BasePrescriptionView {
        void submitPrescriptionSuccess(SubmitPrescriptionOutput out);

        void submitPrescriptionFailure(String err);
    }

    public interface SubmitPrescriptionPresenter {
        void submitPhotoPrescription(String key, String frompid, String remark, List<String> images);
        void submitPrescription(String key, String frompid);
    }

    public interface OnSubmitPrescriptionListener {
        void onSubmitPrescriptionSuccess(String out);
        void onSubmitPrescriptionFailure(String err);
    }

    /**
     * Photo submission hands the HTTP handler straight to the interactor, while plain submission
     * reports through OnSubmitPrescriptionListener.
     */
    public interface SubmitPrescriptionInteractor {
        void submitPhotoPrescription(String key, String frompid, String remark, List<String> images
                , AsyncHttpResponseHandler async);

        void submitPrescription(String key, String frompid, OnSubmitPrescriptionListener listener);
    }

    public interface PrescriptionUserInfoView extends BasePrescriptionView {
        void getPrescriptionUserInfoSuccess(PrescriptionUserInfo userInfo);

        void getPrescriptionUserInfoFailure(String err);
    }

    public interface PrescriptionUserInfoPresenter {
        void getPrescriptionUserInfo(String userId);
    }

    public interface OnPrescriptionUserInfoListener {
        void onPrescriptionUserInfoSuccess(String out);
        void onPrescriptionUserInfoFailure(String err);
    }

    public interface PrescriptionUserInfonteractor {
        void getPrescriptionUserInfo(String userId,OnPrescriptionUserInfoListener listener);
    }
}
