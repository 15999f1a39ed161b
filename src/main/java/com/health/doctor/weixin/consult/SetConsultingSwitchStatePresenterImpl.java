/*
 * Changes the consulting switches. setSwitchState remembers the requested values and starts the
 * interactor with this presenter as the listener, and the reply arrives in onSuccess or onFailure.
 * On success, the parsed model decides whether the view shows a close-permit dialog or applies the
 * remembered values. A VideoDiagnosisSettingsEvent is also posted on the default EventBus.
 */
package com.health.doctor.weixin.consult;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.health.doctor.videodiagnosis.VideoDiagnosisSettingsEvent;
import com.peachvalley.utils.JSonUtils;
import com.evtario.appbase.bean.ConsultingSwitchStateModel;
import com.evtario.appbase.view.base.SetSwitchStateContract;
import com.evtario.mvp.base.NetworkRequestListener;
import com.seldafen.util.Logger;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class SetConsultingSwitchStatePresenterImpl implements SetSwitchStateContract.Presenter, NetworkRequestListener{
	private final String TAG = getClass().getSimpleName();

	private final SetSwitchStateContract.View setSwitchStateView;
	private final SetSwitchStateContract.Interactor setSwitchStateInteractor;

	//缓存请求的开关状态，请求成功后用于更新界面
	private boolean mNewConsultState;//NewConsultState=true ,为开启在线咨询 ，false为关闭
	private boolean mNewVideoConsultState;//NewVideoConsultState=true ,为开启视频诊断 ，false为关闭

	@Inject
	public SetConsultingSwitchStatePresenterImpl(SetSwitchStateContract.View setSwitchStateView, Context context) {
		this.setSwitchStateView = setSwitchStateView;
		this.setSwitchStateInteractor = new SetConsultingSwitchStateInteractorImpl(context);
	}

	@Override
	public void setSwitchState(boolean needShowProgress, boolean newConsultState, boolean newVideoConsultState){
		if(needShowProgress){
			setSwitchStateView.showProgress();
		}

		// The values are stored before the request starts because onSuccess applies them to the
		// view. A second call made before the first reply arrives overwrites them, so that first
		// reply then shows the newer values.
		mNewConsultState = newConsultState;
		mNewVideoConsultState = newVideoConsultState;
		setSwitchStateInteractor.setSwitchState(newConsultState, newVideoConsultState, this);
	}

	@Override
	public void onSuccess(String result) {
		if(setSwitchStateView.isFinishing()){
			Logger.d(TAG, "setSwitchStateView is finishing!");
			return;
		}
		setSwitchStateView.hideProgress();

		refreshUI(result);
		// The event is posted after refreshUI whatever refreshUI decided, even when no model could
		// be parsed.
		EventBus.getDefault().post(new VideoDiagnosisSettingsEvent());
	}



	@Override
	public void onFailure(String errorMsg) {
		if(setSwitchStateView.isFinishing()){
			Logger.d(TAG, "setSwitchStateView is finishing!");
			return;
		}
		// A failure only shows the top prompt and does not switch to an error view, so the
		// switches on screen stay as they were.
		setSwitchStateView.showErrorResponsePrompt(errorMsg);//顶部错误提示
        setSwitchStateView.hideProgress();
    }
	
	private void refreshUI(String result) {
		ConsultingSwitchStateModel model = getModel(result);
		// An unparsable reply is only logged, and the switches on screen stay unchanged.
		if(model == null){
			Logger.e(TAG, "Invalid data.result=" + result);
			return;
		}

		// When the model reports a close permit, the dialog receives the model and the requested
		// values are not applied to the switches.
		if(model.isClosePermit()){
			setSwitchStateView.closePermitDialog(model);
		}else{
			setSwitchStateView.updateSwitchStateMode(model);
			setSwitchStateView.updateSwitchState(mNewConsultState, mNewVideoConsultState);
		}
	}
	
	private ConsultingSwitchStateModel getModel(String result) {
		ConsultingSwitchStateModel model = null;
		
		try {
			JSONObject jsonObject = JSONObject.parseObject(result);
			JSONObject dataJsonObject = jsonObject.getJSONObject("data");
			model = JSonUtils.parseObjectWithoutException(dataJsonObject.toJSONString(), ConsultingSwitchStateModel.class);
		} catch (JSONException ex) {
			Logger.e(TAG, "JSONException:" + ex.getMessage());
		} catch (Exception ex) {
			Logger.e(TAG, "Exception:" + ex.getMessage());
		}
		
		return model;
	}
}
