/*
 * Lets the user edit one text field of a doctor profile, either the skill or the introduction. An
 * intent extra picks the field and also sets the character limit. onCreate reads the model and the
 * type, then refreshUI fills the editor with the escaped old value and attaches a watcher. The
 * watcher keeps a remaining-characters counter up to date and trims overflow. Leaving through the
 * back key or the title back button compares the text with the old value. A changed value is sent
 * through the update presenter; on success the model is updated, broadcast as a RefreshInfoEvent,
 * and the screen closes.
 */
package com.health.doctor.updateInfo;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.bean.DoctorInfoModel;
import com.health.doctor.myInfoDetail.UpdateInfoPresenter;
import com.health.doctor.myInfoDetail.UpdateInfoPresenterImpl;
import com.health.doctor.myInfoDetail.UpdateInfoView;
import com.seldafen.b.R;
import com.seldafen.event.RefreshInfoEvent;
import com.seldafen.util.Logger;
import com.seldafen.util.StringUtil;
import com.seldafen.util.ToastUtil;
import com.seldafen.util.UiUtils;

public class MineDetailInfoUpdateActivity extends DoctorBaseActivity implements UpdateInfoView {

	public static final String INTENT_KEY_PARAM_DOCTOR_INFO = "doctorModel";
	public static final String INTENT_KEY_PARAM_FROM_TYPE   = "fromtype";
	public static final String INTENT_VALUE_FROM_TYPE_SKILL = "update_skill";
	public static final String INTENT_VALUE_FROM_TYPE_INTRODUCTION = "update_introduction";

	private EditText update_info_et;
	private TextView mRemainText;
	/**
	 * Character limit: 200 unless refreshUI sets it to 40 for skill or 300 for introduction.
	 */
	private int MAXCOUNT = 200;
	private String mUpdateType;
	private DoctorInfoModel mOldModel;
	private UpdateInfoPresenter  mUpdatePresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_detail_update);
		Bundle bd = getIntent().getExtras();
		if(bd!=null){
			 mOldModel = bd.getParcelable(INTENT_KEY_PARAM_DOCTOR_INFO);
			 mUpdateType = bd.getString(INTENT_KEY_PARAM_FROM_TYPE);
		}
		// Must exist before refreshUI attaches the watcher, because afterTextChanged posts to this
		// handler.
		mhander = new Handler(getMainLooper());

		update_info_et = (EditText) findViewById(R.id.update_info_et);
		mRemainText = (TextView)findViewById(R.id.text_remain);

		mUpdatePresenter = new UpdateInfoPresenterImpl(this,this);
		refreshUI();
	}

	private void refreshUI() {
		String defaultStr = "";
		if(INTENT_VALUE_FROM_TYPE_SKILL.equals(mUpdateType)) {
			decodeSystemTitle(R.string.title_update_specialty, backClickListener);
			update_info_et.setHint(R.string.hint_input_specialty);
			MAXCOUNT = 40;
			defaultStr = StringUtil.replaceStrToSpecialChar(getOldSkill());
		}else if(INTENT_VALUE_FROM_TYPE_INTRODUCTION.equals(mUpdateType)) {
			decodeSystemTitle(R.string.title_update_introduction, backClickListener);
			update_info_et.setHint(R.string.hint_input_introduction);
			MAXCOUNT = 300;
			defaultStr = StringUtil.replaceStrToSpecialChar(getOldIntroduction());
		}

		// Without a model the title and hint are still set, but the editor stays empty and no
		// watcher is attached, so no limit is enforced.
		if(mOldModel==null){
			Logger.e("doctor model is null");
			return;
		}

		// The text is set before the watcher is added, so this first fill posts no length check.
		update_info_et.setText(defaultStr);
		mRemainText.setText(getString(R.string.update_specialy_font_size, MAXCOUNT - defaultStr.length()));
		update_info_et.requestFocus();
		UiUtils.moveCursorEndForEditText(update_info_et);
		update_info_et.addTextChangedListener(mTextWatcher);
	}

	public void doDeleteUser(View v){
		
	}
	
	private Handler mhander;

	private final TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence temp;
		private int editStart;
		private int editEnd;
		private Editable lastText;
		private Runnable checkSelectionRunnable = new Runnable() {
			@Override
			public void run() {
				editStart = update_info_et.getSelectionStart();
				editEnd = update_info_et.getSelectionEnd();
				mRemainText.setText(getString(R.string.update_specialy_font_size, MAXCOUNT - temp.length()));
				// When the text is over the limit, one character before the cursor plus any
				// selection is removed. With a limit of 40 and a 41st character typed at the end,
				// the range 40 to 41 is deleted, leaving 40 characters and showing 0 remaining.
				if (temp.length() > MAXCOUNT) {
					ToastUtil.getInstance(MineDetailInfoUpdateActivity.this).makeText(R.string.specialy_input_max_tips);
					lastText.delete(editStart - 1, editEnd);
					// setText fires the watcher again, so another check is posted, and it trims
					// again if the text is still over the limit.
					update_info_et.setText(lastText);
					int remain = MAXCOUNT - lastText.length();
					mRemainText.setText(getString(R.string.update_specialy_font_size, remain));
					UiUtils.moveCursorEndForEditText(update_info_et);
				}
			}
		};

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			Logger.i("onTextChanged do nothing");
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			temp = s;
		}

		@Override
		public void afterTextChanged(Editable s) {
			lastText = s;
			mhander.postDelayed(checkSelectionRunnable, 100);
		}
	};

	@Override
	public void showProgress() {
		Logger.i("showProgress do nothing");
	}

	@Override
	public void hideProgress() {
		Logger.i("hideProgress do nothing");
	}

	@Override
	public void updateInfoFinish(String result) {
		ToastUtil.getInstance(this).makeText(R.string.update_info_suc);
		// The model receives the text as shown in the editor, not the converted form sent in the
		// update.
		String updateInfo = update_info_et.getText().toString();
		if(INTENT_VALUE_FROM_TYPE_SKILL.equals(mUpdateType)){
			mOldModel.setSkill(updateInfo);
		}else if(INTENT_VALUE_FROM_TYPE_INTRODUCTION.equals(mUpdateType)) {
			mOldModel.setIntroduction(updateInfo);
		}
		postEventBus(new RefreshInfoEvent(mOldModel));
		finish();
	}

	@Override
	public void setHttpException(String error) {
		ToastUtil.getInstance(this).makeText(error);
	}

	@Override
	public void onBackPressed() {
		String specialty = update_info_et.getText().toString();
		if(INTENT_VALUE_FROM_TYPE_SKILL.equals(mUpdateType)){
			if(specialty.equals(StringUtil.replaceStrToSpecialChar(getOldSkill()))){
				super.onBackPressed();
			}else{
				// Changed text is converted back with replaceSpecialChar before it is sent; the
				// activity then stays open until updateInfoFinish.
				specialty = StringUtil.replaceSpecialChar(specialty);
				mUpdatePresenter.updateUser("skill", specialty);
			}
		}else if(INTENT_VALUE_FROM_TYPE_INTRODUCTION.equals(mUpdateType)) {
			if(specialty.equals(StringUtil.replaceStrToSpecialChar(getOldIntroduction()))){
				super.onBackPressed();
			}else{
				specialty = StringUtil.replaceSpecialChar(specialty);
				mUpdatePresenter.updateUser("introduction", specialty);
			}
		}
	}

	@Override
	protected void backEvent() {
		// The title back button takes the same save-or-leave path as the back key.
		onBackPressed();
	}

	private String getOldSkill(){
		return mOldModel==null?"":mOldModel.getSkill();
	}

	private String getOldIntroduction(){
		return mOldModel==null?"":mOldModel.getIntroduction();
	}
}
