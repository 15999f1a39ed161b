package com.health.doctor.start.echo;

import android.content.Context;

/**
 * Presenter for the startup echo request and for refreshing the stored startup advert.
 */
public interface GetEchoPresenter {

    /**
     * get echo data interface
     * @param isShow true: show progress bar;otherwise no progress bar is shown
     */
    public void getEcho(boolean isShow);

    /**
     * handle echo data: update advert image
     * @param context   context used to download the advert image
     * @param echoData  echo data
     */
    public void handleUpdateAdvert(Context context, String echoData);
}
