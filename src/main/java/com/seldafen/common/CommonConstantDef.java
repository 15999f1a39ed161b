package com.seldafen.common;

import android.os.Environment;

import java.io.File;

/** App-wide constants and switches. */
public class CommonConstantDef {

    /** Folder (ending with "/") that downloaded images such as the start advert are kept in. */
    public static final String DOWNLOAD_IMAGE_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "com.seldafen.b" + File.separator + "image" + File.separator;

    /**
     * System property choosing the prescription screens: "1" the drug list form
     * (PrescriptionActivity), "2" the channel form (SelectPrescriptionChannel), "0" none.
     */
    public static final String PRESCRIPTION_TYPE_PROPERTY = "seldafen.prescription.type";
    public static final String DEFAULT_PRESCRIPTION_TYPE = "2";

    private static String prescriptionType() {
        String type = System.getProperty(PRESCRIPTION_TYPE_PROPERTY);
        return type == null || type.trim().length() == 0 ? DEFAULT_PRESCRIPTION_TYPE : type.trim();
    }

    public static boolean isShowPrescriptionType1() {
        return "1".equals(prescriptionType());
    }

    public static boolean isShowPrescriptionType2() {
        return "2".equals(prescriptionType());
    }
}
