/*
 * Loads the consulting switch state and drives the view with it. getSwitchState checks the
 * network, adjusts the view and starts the interactor with this presenter as the listener. The
 * reply then arrives in onSuccess or onFailure. A successful reply is parsed into a
 * ConsultingSwitchStateModel and pushed to the view, while a failed or unparsable reply shows the
 * error view.
 */
package com.health.doctor.weixin.consult;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.peachvalley.utils.JSonUtils;
import com.evtario.appbase.bean.ConsultingSwitchStateModel;
import com.evtario.appbase.view.base.GetSwitchStateContract;
import com.evtario.mvp.base.NetworkRequestListener;
import com.seldafen.util.Logger;

import javax.inject.Inject;

public class GetConsultingSwitchStatePresenterImpl implements GetSwitchStateContract.Presenter, NetworkRequestListener{
	private final String TAG = getClass().getSimpleName();

	private final GetSwitchStateContract.View getSwitchStateView;
	private final GetSwitchStateContract.Interactor getSwitchStateInteractor;

	@Inject
	public GetConsultingSwitchStatePresenterImpl(GetSwitchStateContract.View getSwitchStateView, Context context) {
		this.getSwitchStateView = getSwitchStateView;
		// The interactor is built here from the context rather than injected, so each presenter
		// owns its own request helper.
		this.getSwitchStateInteractor = new GetConsultingSwitchStateInteractorImpl(context);
	}

	@Override
	public void getSwitchState(boolean needShowProgress) {
		if(getSwitchStateView.isNetworkAvailable()){
			getSwitchStateView.showContentView();//如果页面有ErrorResponsePrompt 显示顶部提示， 隐藏该提示
			if(needShowProgress){
				getSwitchStateView.showProgress();
			}
			getSwitchStateInteractor.getSwitchState(this);
		}else{
			getSwitchStateView.showNoInternetView();
		}
	}

	@Override
	public void onSuccess(String result) {
		// A reply that arrives after the view has begun finishing is dropped, so a closing screen
		// is never touched.
		if(getSwitchStateView.isFinishing()){
			Logger.d(TAG, "getSwitchStateView is finishing!");
			return;
		}
		getSwitchStateView.hideProgress();

		refreshUI(result);
	}

	@Override
	public void onFailure(String errorMsg) {
		if(getSwitchStateView.isFinishing()){
			Logger.d(TAG, "getSwitchStateView is finishing!");
			return;
		}
		getSwitchStateView.showErrorResponseView();
		getSwitchStateView.showErrorResponsePrompt(errorMsg);//顶部错误提示
		getSwitchStateView.hideProgress();
	}
	
	private void refreshUI(String result) {
		ConsultingSwitchStateModel model = getModel(result);
		// A reply that yields no model is treated as an error, and the error view replaces the
		// content.
		if(model == null){
			Logger.e(TAG, "Invalid data.result=" + result);
			getSwitchStateView.showErrorResponseView();
			return;
		}

		getSwitchStateView.updateSwitchState(model);
	}
	
	private ConsultingSwitchStateModel getModel(String result) {
		ConsultingSwitchStateModel model = null;
		
		// Any exception is logged and leaves model null. This includes the one raised when the
		// reply has no "data" object.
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
