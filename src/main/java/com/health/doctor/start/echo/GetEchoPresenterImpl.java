/*
 * Connects a view to GetEchoInteractorImpl, and turns an echo reply into the cached start-up
 * advert. getEcho can show progress first, then registers this object as the finish listener, so
 * the two callbacks below drive the view. handleUpdateAdvert is a separate path: it parses a
 * reply, brings the advert image file on disk up to date, then saves the advert fields in shared
 * preferences.
 */
package com.health.doctor.start.echo;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.bean.EchoModel;
import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.utils.JSonUtils;
import com.xbcx.utils.FileHelper;
import com.seldafen.common.CommonConstantDef;
import com.seldafen.upgrade.DownloadService;
import com.seldafen.util.Logger;
import com.seldafen.util.Utils;

import java.io.File;

public class GetEchoPresenterImpl implements GetEchoPresenter,OnGetEchoFinishListener {

    private final GetEchoInteractor mGetEchoInteractor;
    private final GetEchoView mGetEchoView;
    private final String TAG = getClass().getSimpleName();

    public GetEchoPresenterImpl(GetEchoView getEchoView, Context context) {
        mGetEchoView = getEchoView;
        mGetEchoInteractor = new GetEchoInteractorImpl(context);
    }

    @Override
    public void getEcho(boolean isShow) {
        if (isShow) {
            mGetEchoView.showProgress();
        }
        mGetEchoInteractor.getEcho(this);
    }

    @Override
    public void onGetEchoSuccess(String result) {
        // The raw reply goes to the view before progress is hidden; on failure, progress is hidden
        // first and the error text is reported after.
        mGetEchoView.refreshEcho(result);
        mGetEchoView.hideProgress();
    }

    @Override
    public void onGetEchoFailure(String error) {
        mGetEchoView.hideProgress();
        mGetEchoView.setHttpException(error);
    }

    @Override
    public void handleUpdateAdvert(Context context, String result) {
        try {
            JSONObject jsonObject = JSONObject.parseObject(result);
            JSONObject data = jsonObject.getJSONObject("data");
            // If the "data" object is missing, toJSONString throws and the catch below logs it; an
            // object that cannot be parsed yields null and is logged here.
            EchoModel echoModel = JSonUtils.parseObjectWithoutException(data.toJSONString(), EchoModel.class);
            if (echoModel == null) {
                Logger.e(TAG, "handleUpdateAdvert, invalid result = " + result);
                return;
            }
            // The image is handled before the other advert fields are saved, so an exception
            // thrown inside updateImage skips those saves.
            updateImage(echoModel, context);

            //save new advert's info
            AppSharedPreferencesHelper.setAppStartAdvertBg(echoModel.getStartup_background());
            AppSharedPreferencesHelper.setAppStartAdvertMD5(echoModel.getStartup_photo_md5());
            AppSharedPreferencesHelper.setAppStartAdvertUrl(echoModel.getStartup_photo_href());
            AppSharedPreferencesHelper.setAppStartAdvertDeadline(echoModel.getStartup_photo_endtime());
        } catch (Exception exception) {
            Logger.e(TAG, "exception:" + exception.getMessage());
        }
    }
    private void updateImage(EchoModel echoModel, Context context) {
        String newAdvertUrl = echoModel.getStartup_photo_url();
        // The file name is the text after the last slash: "img/ad/start.png" gives "start.png". A
        // URL that ends in a slash gives an empty name.
        String imageFileName = TextUtils.isEmpty(newAdvertUrl) ? "" : newAdvertUrl.substring(newAdvertUrl.lastIndexOf('/') + 1);
        String originAdvertImageFile = AppSharedPreferencesHelper.getAppStartAdvertImage();
        // With no URL or no file name the advert is cleared: the stored image path is emptied and
        // any previous image file is deleted.
        if (TextUtils.isEmpty(newAdvertUrl)||TextUtils.isEmpty(imageFileName)) {
            AppSharedPreferencesHelper.setAppStartAdvertImage("");
            if (!TextUtils.isEmpty(originAdvertImageFile)) {
                FileHelper.deleteFile(originAdvertImageFile);
            }
            return;
        }

        File newImageFile = new File(CommonConstantDef.DOWNLOAD_IMAGE_FILE_PATH + imageFileName);
        String newFileMD5 = echoModel.getStartup_photo_md5();
        // A file already present under that name whose MD5 matches is kept as it is; otherwise the
        // old image is deleted and a download is started.
        if (newImageFile.exists() && Utils.checkFileMD5(newImageFile, newFileMD5)) {
            Logger.d(TAG, "Advert is not updated,url=" + newAdvertUrl + " ,fileMD5=" + newFileMD5);
        } else {
            if (!TextUtils.isEmpty(originAdvertImageFile)) {
                FileHelper.deleteFile(originAdvertImageFile);
            }
            DownloadService.downloadImage(context, newAdvertUrl, imageFileName, false, newFileMD5);
        }
        // The expected path is stored in both branches.
        AppSharedPreferencesHelper.setAppStartAdvertImage(newImageFile.getAbsolutePath());
    }
}
