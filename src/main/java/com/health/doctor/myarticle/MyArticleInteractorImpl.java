/*
 * Sends the article list and delete requests through EvtarioHttpRequestUtil, adding the current
 * user's token from shared preferences to each one. Each request gets its own small listener that
 * adapts HTTP callbacks to the contract listener. On success it forwards the raw response string,
 * and on failure it forwards the failure response as the message.
 */
package com.health.doctor.myarticle;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class MyArticleInteractorImpl implements MyArticleContact.MyArticleInteractor{
    private final EvtarioHttpRequestUtil mRequest;
    public MyArticleInteractorImpl(Context context){
        mRequest = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public void getMyArticleList(String roleType, String doctorGuid, int page, int pageNum, MyArticleContact.OnMyArticleListener listener) {
        // The token is read at call time, so each request carries whatever token is stored at that
        // moment.
        mRequest.getDoctorTalks(roleType, doctorGuid, page, pageNum, AppSharedPreferencesHelper.getCurrentUserToken(), new GetMyArticleHttpRequestListener(listener));
    }

    @Override
    public void deleteMyArticle(String talkId, MyArticleContact.OnDeleteArticleListener listener) {
        mRequest.deleteDoctorTalk(talkId, AppSharedPreferencesHelper.getCurrentUserToken(), new DeleteArticleHttpRequestListener(listener));
    }

    /**
     * Declared static, so it holds only the contract listener and no reference to the interactor.
     */
    private static final class GetMyArticleHttpRequestListener extends HttpRequestListener {
        private MyArticleContact.OnMyArticleListener listener;
        public GetMyArticleHttpRequestListener(MyArticleContact.OnMyArticleListener listener){
            this.listener = listener;
        }
        @Override
        public void onSuccess(String response) {
            listener.onMyArticleListSuccess(response);
        }

        @Override
        public boolean onFailure(int tasktype, String response) {
            // Every failure is forwarded, and the method answers true.
            listener.onMyArticleListFailure(response);
            return true;
        }
    }

    private static final class DeleteArticleHttpRequestListener extends HttpRequestListener {
        private MyArticleContact.OnDeleteArticleListener listener;
        public DeleteArticleHttpRequestListener(MyArticleContact.OnDeleteArticleListener listener){
            this.listener = listener;
        }
        @Override
        public void onSuccess(String response) {
            listener.onDeleteArticleSuccess(response);
        }

        @Override
        public boolean onFailure(int tasktype, String response) {
            // As with the list request, every failure is forwarded, and the method answers true.
            listener.onDeleteArticleFailure(response);
            return true;
        }
    }

}
