/*
 * Presenter for the friend lists. Each request method hands its arguments to an interactor built
 * from the given context and passes this object as the completion listener. On success the
 * presenter hides progress and gives the view the raw result string. On failure it shows the error
 * first and then hides progress. getContacts and getColleagueArray show progress before they
 * request, but getPatientArray does not.
 */
package com.health.doctor.myfriends;

import android.content.Context;

public class MyFriendsPresenterImpl implements MyFriendsPresenter, OnGetMyFriendsFinishedListener {
    private final MyFriendsInteractor myFrindsInteractor;
    private final MyFriendsView myFrindsView;

    public MyFriendsPresenterImpl(MyFriendsView loginView, Context context) {
        myFrindsView = loginView;
        myFrindsInteractor = new MyFriendsInteractorImpl(context);

    }
    @Override
    public void onGetMyFriendDatSuccess(String result) {
        myFrindsView.hideProgress();
        // The result goes to the view as an unparsed string, and the view turns it into list
        // items.
        myFrindsView.refreshMyFriends(result);

    }

    @Override
    public void onGetMyFriendDatFailure(String error) {
        myFrindsView.setHttpException(error);
        myFrindsView.hideProgress();
    }

    /**
     * 获取我的好友列表--> 患者
     * @param pageNo 请求页页数
     * @param pageSize 每页几条数据
     * @param operation 操作类型
     * @param keywords 搜索关键词
     */
    @Override
    public void getPatientArray(int pageNo, int pageSize, String operation, String keywords){
        myFrindsInteractor.getPatientArray(pageNo,pageSize,operation,keywords,MyFriendsPresenterImpl.this);
    }

    /**
     * 获取我的好友列表--> 外部联系人
     */
    @Override
    public void getContacts(){
        myFrindsView.showProgress();
        myFrindsInteractor.getContacts(MyFriendsPresenterImpl.this);
    }

    /**
     * 获取我的好友列表--> 同事
     * @param pageNo 请求页页数
     * @param pageSize 每页几条数据
     * @param type 类型
     */
    @Override
    public void getColleagueArray(int pageNo, int pageSize, String type) {
        myFrindsView.showProgress();
        myFrindsInteractor.getColleagueArray(pageNo,pageSize,type,MyFriendsPresenterImpl.this);
    }
}
