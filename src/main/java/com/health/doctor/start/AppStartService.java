/*
 * A started service that fetches echo data through a GetEchoPresenter when it receives the
 * advert-update action, then hands the returned JSON back to that presenter to update the advert.
 * Callers use startUpdateAdvert, onStartCommand routes the action to handleUpdateAdvert, and the
 * presenter reports back through the GetEchoView callbacks on this same object. Both refreshEcho
 * and setHttpException clear the presenter and call stopSelf.
 */
package com.health.doctor.start;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.health.doctor.start.echo.GetEchoPresenter;
import com.health.doctor.start.echo.GetEchoPresenterImpl;
import com.health.doctor.start.echo.GetEchoView;
import com.seldafen.util.Logger;

/**
 * Initializing other modules in application, such as echo update and so on.
 */

public class AppStartService extends Service implements GetEchoView{
    private final String TAG = getClass().getSimpleName();
    /**
     * Action that startUpdateAdvert sets and onStartCommand matches; an intent with any other
     * action, or none, does nothing.
     */
    private static final String ACTION_UPDATE_ADVERT = "com.health.doctor.update.advert";

    /**
     * Created on the first update and cleared after a result or an error, so a later update builds
     * a fresh presenter.
     */
    private GetEchoPresenter mGetEchoPresenter;

    public AppStartService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts the service, and then nothing is done.
        if(intent != null) {
            String action = intent.getAction();
            if(TextUtils.equals(ACTION_UPDATE_ADVERT, action)){
                handleUpdateAdvert();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Update advertisement.
     * @param context Context to start service.
     */
    public static void startUpdateAdvert(Context context){
        Intent intent = new Intent(context, AppStartService.class);
        intent.setAction(ACTION_UPDATE_ADVERT);
        context.startService(intent);
    }

    private void handleUpdateAdvert() {
        if(mGetEchoPresenter == null){
            mGetEchoPresenter = new GetEchoPresenterImpl(this, this);
        }
        mGetEchoPresenter.getEcho(false);
    }

    @Override
    public void showProgress() {
        Logger.i("showProgress do nothing");
    }

    @Override
    public void hideProgress() {
        Logger.i("hideProgress do nothing");
    }

    @Override
    public void refreshEcho(String jsonResult) {
        // The presenter is used before it is cleared; clearing it first would leave this call with
        // a null reference.
        mGetEchoPresenter.handleUpdateAdvert(this, jsonResult);

        mGetEchoPresenter = null;
        stopSelf();
    }

    /**
     * Logs the error, then drops the presenter and stops the service.
     */
    @Override
    public void setHttpException(String error) {
        Logger.w(TAG, "Get echo failed,error=" + error);

        mGetEchoPresenter = null;
        stopSelf();
    }
}
