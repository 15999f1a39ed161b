/*
 * Binds a patient question to a material-list card and also serves as the picture helper for the
 * card's image strip. Data arrives through setPatientQuestionModel, which takes a list entry that
 * holds either a first question or a no-question prompt, or through setQuestionInfo, which takes
 * one question with images and an answer time. Both store into fields and call
 * notifyDataSetChanged. render then reads those fields, switches between the question and
 * no-question panels, and fills whichever text views the inflated layout contains. The
 * picture-helper methods take their image list from mQuestionInfo alone.
 */
package com.health.doctor.mainPage.provider;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.health.doctor.bean.ListEntity;
import com.health.doctor.bean.PatientQuestionModel;
import com.health.doctor.bean.QuestionInfo;
import com.peachvalley.utils.ImageUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.seldafen.b.R;
import com.seldafen.util.Logger;
import com.seldafen.widget.AddPictureLinearLayout;

import java.util.ArrayList;

public class PatientQuestionCardProvider extends CardProvider<PatientQuestionCardProvider> implements AddPictureLinearLayout.PicturePickHelper {
    private final String TAG = this.getClass().getSimpleName();

    private String mCardTitle;
    private String mPatientName;
    private String mQuestionTime;
    private String mContent;
    private String mLeftButtonText;
    private String mRightButtonText;
    /**
     * Zero means no appearance was set; render applies it only when it is above zero.
     */
    private int mTitleTextAppearance;
    private String mPatientNameAndAgeStr;//患者姓名+年龄
    private String mAnswerTime;//答复时间


    /**
     * Set only by setPatientQuestionModel; render reads its flags to pick a panel, and leaves both
     * panels untouched while it is null.
     */
    private ListEntity mPatientQuestionData;

    /**
     * Set only by setQuestionInfo; its image list drives getItemCount, initImage and previewAt.
     */
    private QuestionInfo mQuestionInfo;



    @NonNull
    public PatientQuestionCardProvider setCardTitleText(@NonNull String titleText) {
        this.mCardTitle = titleText;
        notifyDataSetChanged();
        return this;
    }

    /**
     * Despite its name, this overload takes a style resource for the title, not text.
     */
    @NonNull
    public PatientQuestionCardProvider setCardTitleText(@StyleRes int textAppearance) {
        this.mTitleTextAppearance = textAppearance;
        notifyDataSetChanged();
        return this;
    }

    /**
     * The resource overloads resolve the string through getContext and delegate to the String
     * setter, so the provider's context must already be available.
     */
    @NonNull
    public PatientQuestionCardProvider setPatientName(@StringRes int patientName) {
        return setPatientName(this.getContext().getString(patientName));
    }

    public PatientQuestionCardProvider setPatientName(@NonNull String patientName) {
        mPatientName = patientName;
        notifyDataSetChanged();
        return this;
    }

    @NonNull
    public PatientQuestionCardProvider setQuestionTime(@StringRes int questionTime) {
        return setQuestionTime(getContext().getString(questionTime));
    }

    public PatientQuestionCardProvider setQuestionTime(@NonNull String questionTime) {
        mQuestionTime = questionTime;
        notifyDataSetChanged();
        return this;
    }

    @NonNull
    public PatientQuestionCardProvider setContent(@StringRes int content) {
        return setContent(getContext().getString(content));
    }

    public PatientQuestionCardProvider setContent(@NonNull String content) {
        mContent = content;
        notifyDataSetChanged();
        return this;
    }

    @NonNull
    public PatientQuestionCardProvider setLeftButtonText(@StringRes int buttonText) {
        return setLeftButtonText(getContext().getString(buttonText));
    }

    public PatientQuestionCardProvider setLeftButtonText(@NonNull String buttonText) {
        mLeftButtonText = buttonText;
        notifyDataSetChanged();
        return this;
    }

    @NonNull
    public PatientQuestionCardProvider setRightButtonText(@StringRes int buttonText) {
        return setRightButtonText(getContext().getString(buttonText));
    }

    public PatientQuestionCardProvider setRightButtonText(@NonNull String buttonText) {
        mRightButtonText = buttonText;
        notifyDataSetChanged();
        return this;
    }

    /**
     * Title and image are always copied, then the text fields come from the first question or the
     * no-question prompt. In the prompt branch, patient name, question time and right button text
     * keep whatever they held before. When neither flag is set, only the error is logged.
     */
    public PatientQuestionCardProvider setPatientQuestionModel(@NonNull ListEntity data) {
        mPatientQuestionData = data;
        mCardTitle = data.getDisplay_name();
        setDrawable(data.getDisplay_image());
        //根据body的类型来区分提问bean
        if (data.isFirstQuestionReady()) {
            PatientQuestionModel patientQuestionModel = data.getPatientQuestionModel();
            QuestionInfo questionInfo = patientQuestionModel.getFirst_question();
            mPatientName = questionInfo.getName();
            mQuestionTime = questionInfo.getAsk_time();
            mContent = questionInfo.getQuestion_content();
            mLeftButtonText = questionInfo.getLeft_btn_str();
            mRightButtonText = questionInfo.getRight_btn_str();
        } else if (data.isNoquestionPromptReady()) {
            PatientQuestionModel patientQuestionModel = data.getPatientQuestionModel();
            PatientQuestionModel.NoQuestionEntity noQuestionEntity = patientQuestionModel.getNoquestion();
            mContent = noQuestionEntity.getNoquestion_text();
            mLeftButtonText = noQuestionEntity.getBtn_str();
        } else {
            Logger.e(TAG, "invalid response data,ListEntity=" + data);
        }
        notifyDataSetChanged();
        return this;
    }

    /**
     * Also fills the answer time and the name-and-age string, which the list-entry path never
     * sets, and applies the divider flag. It leaves mPatientQuestionData as it was.
     */
    public PatientQuestionCardProvider setQuestionInfo(@NonNull QuestionInfo questionInfo) {
        mQuestionInfo = questionInfo;
        mPatientName = questionInfo.getName();
        mQuestionTime = questionInfo.getAsk_time();
        mContent = questionInfo.getQuestion_content();
        mLeftButtonText = questionInfo.getLeft_btn_str();
        mRightButtonText = questionInfo.getRight_btn_str();
        mAnswerTime = questionInfo.getAnswer_time();
        mPatientNameAndAgeStr = questionInfo.getName_age_str();
        setDividerVisible(questionInfo.isShowDividerView());
        notifyDataSetChanged();
        return this;
    }

    public String getCardTitle() {
        return mCardTitle;
    }

    public String getPatientName() {
        return mPatientName;
    }

    public String getQuestionTime() {
        return mQuestionTime;
    }

    public String getAnswerTime() {
        return mAnswerTime;
    }


    public String getContent() {
        return mContent;
    }

    public String getLeftButtonText() {
        return mLeftButtonText;
    }

    public String getRightButtonText() {
        return mRightButtonText;
    }

    public String getPatientAndAgeStr(){
        return mPatientNameAndAgeStr;
    }

    public ListEntity getPatientQuestionData() {
        return mPatientQuestionData;
    }

    public QuestionInfo getQuestionInfo() {
        return mQuestionInfo;
    }

    /**
     * Each view lookup is null-checked, so one provider can render layouts that contain only some
     * of these ids.
     */
    @Override
    public void render(@NonNull View view, @NonNull Card card) {
        super.render(view, card);
        //控制提问内容与更多提问的显示
        View first_patient_question_view = findViewById(view, R.id.first_patient_question_view, View.class);
        View no_patient_question_view = findViewById(view, R.id.no_patient_question_view, View.class);
        // Panel switching needs both views present; if either is missing, neither panel's
        // visibility is changed.
        if (first_patient_question_view != null && no_patient_question_view != null) {
            if (mPatientQuestionData != null) {
                if(mPatientQuestionData.isFirstQuestionReady()){
                    first_patient_question_view.setVisibility(View.VISIBLE);
                    no_patient_question_view.setVisibility(View.GONE);
                }else {
                    if(mPatientQuestionData.isNoquestionPromptReady()){
                        first_patient_question_view.setVisibility(View.GONE);
                        no_patient_question_view.setVisibility(View.VISIBLE);
                    }else {
                        first_patient_question_view.setVisibility(View.GONE);
                        no_patient_question_view.setVisibility(View.GONE);
                    }
                }
            }
        }
        //视图bindingview
        ImageView imageView = findViewById(view, R.id.card_icon, ImageView.class);
        if (imageView != null) {
            // A drawable set on the provider wins; otherwise the image URL is used, and an empty
            // URL falls back to the bundled patient-question icon converted to a URL.
            if (getDrawable() == null) {
                String imageUrl = getImageUrl();
                if (TextUtils.isEmpty(imageUrl))
                    imageUrl = ImageUtils.translateDrawableToUrl(R.drawable.icon_patient_question);
                ImageUtils.setHospitalImage(imageUrl, imageView);
            } else
                imageView.setImageDrawable(getDrawable());
        }
        TextView title = findViewById(view, R.id.card_title, TextView.class);
        if (title != null) {
            title.setText(getCardTitle());
            if (mTitleTextAppearance > 0)
                title.setTextAppearance(getContext(), mTitleTextAppearance);
        }
        TextView patientName = findViewById(view, R.id.patient_question_name, TextView.class);
        if (patientName != null)
            patientName.setText(String.format(getContext().getString(R.string.patient_text), getPatientName()));
        TextView questionTime = findViewById(view, R.id.patient_question_time, TextView.class);
        if (questionTime != null)
            questionTime.setText(String.format(getContext().getString(R.string.question_time), getQuestionTime()));

        TextView answerTime = findViewById(view, R.id.answer_time_view, TextView.class);
        if (answerTime != null)
            answerTime.setText(String.format(getContext().getString(R.string.answer_time), getAnswerTime()));

        TextView questionContent = findViewById(view, R.id.patient_question_content, TextView.class);
        if (questionContent != null)
            questionContent.setText(getContent());
        TextView leftButtonText = findViewById(view, R.id.patient_question_left_button_view, TextView.class);
        if (leftButtonText != null)
            leftButtonText.setText(getLeftButtonText());
        TextView rightButtonText = findViewById(view, R.id.patient_question_right_button_view, TextView.class);
        if (rightButtonText != null)
            rightButtonText.setText(getRightButtonText());

        // The "go now" view in the no-question layout reuses the left button text, which the
        // prompt branch sets from the prompt's button string.
        TextView goNow = findViewById(view, R.id.patient_question_go_now, TextView.class);
        if(goNow != null)
            goNow.setText(getLeftButtonText());

        TextView patient_name_age = findViewById(view, R.id.patient_question_name_age, TextView.class);
        if(patient_name_age != null)
            patient_name_age.setText(getPatientAndAgeStr());

        // Shows the raw question time, unlike patient_question_time above, which wraps it in the
        // question_time format string.
        TextView patient_question_time_no_prefix = findViewById(view, R.id.patient_question_time_no_prefix, TextView.class);
        if(patient_question_time_no_prefix != null)
            patient_question_time_no_prefix.setText(getQuestionTime());
        //初始化提问图片
        AddPictureLinearLayout addpiclayout = findViewById(view, R.id.picture_list, AddPictureLinearLayout.class);
        if (addpiclayout != null) {
            // With no images the strip is hidden and never gets this provider as helper. Otherwise
            // the delete and add icons are hidden, so the strip is view-only.
            if(getItemCount() == 0){
                addpiclayout.setVisibility(View.GONE);
            }else {
                addpiclayout.setVisibility(View.VISIBLE);
                addpiclayout.hideDeleteIcon();
                addpiclayout.hideAddIcon();
                addpiclayout.setHelper(this);
            }
        }

    }

    /**
     * Intentionally empty: render hides the add icon, so picking is not offered from this card.
     */
    @Override
    public void openPickActivity() {
    }

    @Override
    public int getItemCount() {
        // Returns 0 when there is no question info or no image list, which makes render hide the
        // picture strip.
        if(mQuestionInfo != null && mQuestionInfo.getQuestionImages() != null)
            return mQuestionInfo.getQuestionImages().size();
        return 0;
    }

    @Override
    public void initImage(final ImageView imageView, int position) {
        // position indexes the question's image list and must be below getItemCount.
        if(mQuestionInfo != null && mQuestionInfo.getQuestionImages() != null){
            final String url = mQuestionInfo.getQuestionImages().get(position);
            // Picasso scales the image to fit a 100 by 100 box without cropping.
            Picasso.with(getContext()).load(url).resize(100, 100).centerInside().into(imageView, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    // On failure, the same URL is converted by ImageUtils and loaded again through
                    // that loader at size 100.
                    ImageUtils.showImageWithSize(ImageUtils.pareImageLoaderFileUrl(url), 100, imageView);
                }
            });
        }
    }

    /**
     * Intentionally empty: delete icons are hidden in render.
     */
    @Override
    public void deleteItemAt(int position) {

    }

    @Override
    public void previewAt(int position) {
        // Sends a copy of the image list to an activity inside this app's package, starting at the
        // tapped position, with the check button hidden and URL images enabled.
        if(mQuestionInfo != null && mQuestionInfo.getQuestionImages() != null ){
            ArrayList<String> all_source = new ArrayList<String>();
            all_source.addAll(mQuestionInfo.getQuestionImages());
            Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
            // Matches the limit of 9 returned by getMaxCount.
            intent.putExtra("max_select_count", 9);
            intent.putExtra("all_source", all_source);
            intent.putExtra("preview_index", position);
            intent.putExtra("hide_check_button", true);
            intent.putExtra("show_url_img",true);
            intent.setPackage(this.getContext().getPackageName());
            try {
                Context context = getContext();
                // The preview starts only when the context is an Activity, because it needs
                // startActivityForResult. With any other context, nothing happens.
                if (context instanceof Activity) {
                    Activity a = (Activity) context;
                    // 20001 is the request code the result comes back under.
                    a.startActivityForResult(intent, 20001);
                }
            } catch (ActivityNotFoundException e) {
                String tag = this.getClass().getSimpleName();
                Logger.e(tag, "startPreviewActivityForResult, failed with exception: " + e.getMessage());
            }
        }
    }

    @Override
    public int getMaxCount() {
        return 9;
    }
}
