/*
 * Mediates between the address book view and its interactor: contactConfigInfo shows progress and
 * starts the request, and each listener callback hides it again before reporting. A success
 * response is parsed from its data object into a ContactList, while a failure passes its message
 * straight to the view.
 */
package com.health.doctor.communicaiongroup;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.peachvalley.utils.JSonUtils;
import com.seldafen.util.Logger;

import java.util.List;

public class CommunicationGroupPresenterImpl implements CommunicationGroupContact.CommunicationGroupPresenter,
        CommunicationGroupContact.CommunicationGroupListener {
    private static final String TAG = CommunicationGroupPresenterImpl.class.getSimpleName();
    private final CommunicationGroupContact.CommunicationGroupView mView;
    private final CommunicationGroupContact.CommunicationGroupInteractor mInteractor;

    public CommunicationGroupPresenterImpl(CommunicationGroupContact.CommunicationGroupView view,Context context){
        mView = view;
        mInteractor = new CommunicationGroupInteractorImpl(context);
    }

    @Override public void contactConfigInfo() {
        mView.showProgress();
        mInteractor.contactConfigInfo(this);
    }

    @Override public void onContactConfigInfoSuccess(String res) {
        mView.hideProgress();
        // A missing data object, a null parse result or any other exception is logged, and the
        // view then gets neither success nor failure and keeps its current rows.
        try{
            JSONObject jsonObject = JSONObject.parseObject(res);
            JSONObject jsonObjectData = jsonObject.getJSONObject("data");
            ContactList contactList = JSonUtils.parseObjectWithoutException(jsonObjectData.toJSONString(),ContactList.class);
            List<Contact> contacts = contactList.getContactList();
            // An empty or missing contact list is likewise not reported.
            if (contacts != null && !contacts.isEmpty()){
                mView.getContactConfigInfoSuccess(contactList);
            }
        }catch (Exception ex){
            Logger.e("refreshFeed exception: "+ex.getMessage());
            Logger.e(TAG,"exception:"+ex.getMessage());
        }
    }

    @Override public void onContactConfigInfoFailure(String msg) {
        mView.hideProgress();
        mView.getContactConfigInfoFailure(msg);
    }
}
