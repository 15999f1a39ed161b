package com.seldafen.common;

import android.os.Environment;

import com.health.im.AppSharedPreferencesHelper;

import java.io.File;

/** App-wide constants and switches. */
public class CommonConstantDef {

    /** Folder (ending with "/") that downloaded images such as the start advert are kept in. */
    public static final String DOWNLOAD_IMAGE_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "com.seldafen.b" + File.separator + "image" + File.separator;

    /** Whether the home page's show_prescribe picks the drug-list form (PrescriptionActivity). */
    public static boolean isShowPrescriptionType1() {
        return AppSharedPreferencesHelper.getShowPrescription() == 1;
    }

    /** Whether the home page's show_prescribe picks the channel form (SelectPrescriptionChannel). */
    public static boolean isShowPrescriptionType2() {
        return AppSharedPreferencesHelper.getShowPrescription() == 2;
    }
}
