/*
 * Drives both submit paths for the view: it shows progress, starts the request through
 * SubmitPrescriptionInteractorImpl, and later hides progress and reports success or a failure
 * text. It is its own callback for both paths, taking the JSON path's string callbacks as an
 * OnSubmitPrescriptionListener and the photo path's raw HTTP callbacks as an
 * AsyncHttpResponseHandler. Both paths read the "data" object of the response and map it to
 * SubmitPrescriptionOutput, so a response without a mappable "data" becomes a failure with the
 * same fixed message.
 */
package com.health.doctor.prescriptionv2.channel;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.health.doctor.prescriptionv2.PrescriptionContact;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.peachvalley.utils.JSonUtils;
import com.evtario.appbase.bean.SubmitPrescriptionOutput;
import com.seldafen.b.R;
import com.seldafen.util.Logger;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Locale;

/**
 * 提交处方{@link PrescriptionContact.SubmitPrescriptionPresenter}
 */
public class SubmitPrescriptionPresenterImpl extends AsyncHttpResponseHandler implements PrescriptionContact.SubmitPrescriptionPresenter, PrescriptionContact.OnSubmitPrescriptionListener {
    public static final String TAG = SubmitPrescriptionPresenterImpl.class.getSimpleName();

    private final PrescriptionContact.SubmitPrescriptionView mView;
    private final Context mContext;
    private final PrescriptionContact.SubmitPrescriptionInteractor mInteractor;

    public SubmitPrescriptionPresenterImpl(final Context context, final PrescriptionContact.SubmitPrescriptionView view) {
        super();
        mView = view;
        mContext = context;
        // The interactor is created here with its own HTTP helpers, one per presenter.
        mInteractor = new SubmitPrescriptionInteractorImpl(mContext);
    }

    /**
     * {@link PrescriptionContact.SubmitPrescriptionPresenter#submitPrescription(String, String)}
     */
    @Override
    public void submitPrescription(String xbkpUser, String drugsJson) {
        mView.showProgress();
        // Passing this as listener routes the result back into onSubmitPrescriptionSuccess or
        // onSubmitPrescriptionFailure below.
        mInteractor.submitPrescription(xbkpUser, drugsJson, this);
    }

    @Override
    public void submitPhotoPrescription(final String phone, final String xbkpUser, final String hospitalGuid, final List<String> files) {
        mView.showProgress();
        // Here this is passed as the response handler, so the upload result arrives in onSuccess
        // or onFailure with raw bytes.
        mInteractor.submitPhotoPrescription(phone, xbkpUser, hospitalGuid, files, this);
    }



    @Override
    public void onSubmitPrescriptionSuccess(final String result) {
        try {
            // Progress is hidden first so it goes away on every outcome of parsing, including the
            // caught exception.
            mView.hideProgress();
            final JSONObject jsonObject = JSONObject.parseObject(result);
            // A missing "data" object throws NullPointerException. It is logged and reported to the
            // view as a failure.
            final JSONObject dataJsonObject = jsonObject.getJSONObject("data");
            // The data object is written back to JSON text and mapped to SubmitPrescriptionOutput
            // by the helper.
            final SubmitPrescriptionOutput spo = JSonUtils.parseObjectWithoutException(dataJsonObject.toJSONString(),
                    SubmitPrescriptionOutput.class);
            // If "data" does not map to the output class, a failure is also reported to the view.
            if (spo == null) {
                Logger.d(TAG, "model is null result = " + result);
                mView.submitPrescriptionFailure(mContext.getString(R.string.prescriptionv2_toast_update_failure));
            } else {
                mView.submitPrescriptionSuccess(spo);
            }
        } catch (NullPointerException ex) {
            Logger.e(TAG, "exception:" + ex.getMessage());
            mView.submitPrescriptionFailure(mContext.getString(R.string.prescriptionv2_toast_update_failure));
        }
    }

    @Override
    public void onSubmitPrescriptionFailure(final String error) {
        mView.hideProgress();
        // The failure text comes from the interactor's listener as given, with no fallback
        // message.
        mView.submitPrescriptionFailure(error);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String response = null;
        String error = null;
        debugHeaders(TAG, headers);
        debugStatusCode(TAG, statusCode);
        // The body is decoded as UTF-8 whatever charset the headers name.
        response = new String(responseBody, Charset.forName("UTF-8"));
        debugResponse(TAG, response);

        try {
            mView.hideProgress();
            debugResponse(TAG, response);
            // For example a body whose "data" maps gives success; a body that is not JSON throws
            // and lands in a catch below; a body without "data" throws NullPointerException and
            // lands in the general catch.
            final JSONObject jsonObject = JSONObject.parseObject(response);
            final JSONObject dataJsonObject = jsonObject.getJSONObject("data");
            final SubmitPrescriptionOutput spo = JSonUtils.parseObjectWithoutException(dataJsonObject.toJSONString(),
                    SubmitPrescriptionOutput.class);
            if (spo == null) {
                Logger.d(TAG, "model is null result = " + response);
                error = mContext.getString(R.string.prescriptionv2_toast_update_failure);
            } else {
                mView.submitPrescriptionSuccess(spo);
            }
        } catch (JSONException ex) {
            error = mContext.getString(R.string.prescriptionv2_toast_update_failure);
            Logger.e(TAG, "JSONException:" + ex.getMessage());
        } catch (Exception e) {
            error = mContext.getString(R.string.prescriptionv2_toast_update_failure);
            Logger.e(TAG, "Exception:" + e.getMessage());
        }

        // error stays null after a mapped result, so failure is reported only when an exception
        // was caught or the data did not map.
        if (!TextUtils.isEmpty(error)) {
            mView.submitPrescriptionFailure(error);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        String e = null;
        String response = null;
        debugHeaders(TAG, headers);
        debugStatusCode(TAG, statusCode);
        debugThrowable(error);

        // The fixed message is only a default: a non-null body replaces it with the raw response
        // text, and with neither a throwable nor a body the view receives null.
        if (error != null) {
            e = mContext.getString(R.string.prescriptionv2_toast_update_failure);
        }

        if (responseBody != null) {
            response = new String(responseBody, Charset.forName("UTF-8"));
            debugResponse(TAG, response);
            e = response;
        }

        // Progress is hidden only after the message is chosen, then the view gets exactly one
        // failure call.
        mView.hideProgress();
        mView.submitPrescriptionFailure(e);
    }

    /**
     * 打印The response status code.
     *
     * @param tag        The log tag.
     * @param statusCode The response status code.
     */
    protected final void debugStatusCode(final String tag, final int statusCode) {
        // Locale.US keeps the digits of the code in plain ASCII whatever the device locale is.
        final String msg = String.format(Locale.US, "Return Status Code: %d", statusCode);
        Logger.d(tag, msg);
    }

    /**
     * 打印The response headers.
     *
     * @param tag     The log tag.
     * @param headers The response headers.
     */
    protected final void debugHeaders(final String tag, final Header... headers) {
        if (headers != null) {
            Logger.d(tag, "Return Headers:");
            // Each header is logged on its own line, then all of them again joined with no
            // separator, for example "A : 1B : 2".
            final StringBuilder builder = new StringBuilder();
            for (final Header h : headers) {
                final String s = String.format(Locale.US, "%s : %s", h.getName(), h.getValue());
                Logger.d(tag, s);
                builder.append(s);
            }
            Logger.d(tag, builder.toString());
        }
    }

    /**
     * 打印The response body.
     *
     * @param tag      The log tag.
     * @param response The String to be interpreted as a response.
     */
    protected final void debugResponse(final String tag, final String response) {
        // A null response, as from onFailure with no body, logs nothing.
        if (response != null) {
            Logger.d(tag, "Response data:");
            Logger.d(tag, response);
            Logger.d(tag, response);
        }
    }

    /**
     * 打印Throwable.
     *
     * @param error the underlying cause of the failure.
     */
    protected final void debugThrowable(final Throwable error) {
        // Only the throwable's string form is logged, not its stack trace.
        if (error != null) {
            Logger.e("AsyncHttpClient returned error: " + error);
        }
    }
}
