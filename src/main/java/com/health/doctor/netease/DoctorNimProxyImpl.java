/*
 * Carries out NimProxy by forwarding each call unchanged to a NimManager. The NimManager is
 * created from the given Context when this object is built and is used for as long as it lives.
 */
package com.health.doctor.netease;

import android.content.Context;

import com.module.netease.nim.NimManager;
import com.evtario.appbase.netease.NimProxy;

public class DoctorNimProxyImpl implements NimProxy {

    private NimManager nimManager;

    public DoctorNimProxyImpl(Context context) {
        nimManager = new NimManager(context);
    }

    @Override
    public void init(int userDefaultIconResId, String sdkStorageRootPath) {
        nimManager.init(userDefaultIconResId, sdkStorageRootPath);
    }

    @Override
    public void setImConflictErrorCode(int imConflictErrorCode) {
        nimManager.setImConflictErrorCode(imConflictErrorCode);
    }

    @Override
    public void onTerminate() {
        nimManager.onTerminate();
    }
}
