package com.health.doctor.start.echo;

/**
 * Loads echo data; results arrive only through the given listener.
 */
public interface GetEchoInteractor {

    /**
     * get echo data interface
     * @param listener  echo data callback
     */
    public void getEcho(OnGetEchoFinishListener listener);
}
