package com.peachvalley.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * Uploads that go out as multipart posts and report to a raw AsyncHttpResponseHandler, which
 * gets the HTTP status and the body as the server sent them.
 */
public class EvtarioRestClientUtil {

    private final Context mContext;

    public EvtarioRestClientUtil(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
    }

    /**
     * POST api/prescription/submitPrescriptionPicture (multipart): the photos of a prescription
     * as parts "picture0", "picture1"... with phone, xbkpUser, hospitalGuid and the session's
     * token. A photo that cannot be read fails the upload at once.
     */
    public void submitPrescriptionPicture(String phone, String xbkpUser, String hospitalGuid,
                                          List<String> localImagePaths,
                                          AsyncHttpResponseHandler handler) {
        RequestParams params = HttpRequestSender.params("phone", phone, "xbkpUser", xbkpUser,
                "hospitalGuid", hospitalGuid, "token", HttpRequestSender.sessionToken());
        params.setForceMultipartEntityContentType(true);
        if (localImagePaths != null) {
            try {
                for (int i = 0; i < localImagePaths.size(); i++) {
                    params.put("picture" + i, new File(localImagePaths.get(i)), "image/jpeg");
                }
            } catch (FileNotFoundException e) {
                String msg = mContext == null ? e.getMessage()
                        : mContext.getString(com.seldafen.b.R.string.pv_error_file);
                handler.sendFailureMessage(0, null, HttpRequestSender.toBytes(msg), e);
                return;
            }
        }
        HttpRequestSender.client().post(mContext,
                HttpRequestSender.url("api/prescription/submitPrescriptionPicture"), params, handler);
    }
}
