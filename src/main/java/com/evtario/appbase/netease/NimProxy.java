package com.evtario.appbase.netease;

/**
 * The app's handle on the NetEase (NIM) video SDK. The application initialises it once, tells it
 * which error code means "logged in elsewhere", and shuts it down on terminate.
 */
public interface NimProxy {

    /**
     * @param userDefaultIconResId avatar shown for users without one
     * @param sdkStorageRootPath   folder where the SDK keeps its files
     */
    void init(int userDefaultIconResId, String sdkStorageRootPath);

    void setImConflictErrorCode(int errorCode);

    void onTerminate();
}
