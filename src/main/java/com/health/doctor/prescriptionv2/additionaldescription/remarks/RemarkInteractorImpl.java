/*
 * Sends the list, update, add and delete requests for common remarks through
 * EvtarioHttpRequestUtil, each with the current user's token read from AppSharedPreferencesHelper
 * at call time. Each call wraps the caller's listener in a small HttpRequestListener subclass,
 * which forwards the raw success string or the error text to the matching On*Listener method. The
 * failure handlers pass on only the error text and drop the status code. The interactor holds no
 * state besides the request helper, so calls do not depend on each other's order.
 */
package com.health.doctor.prescriptionv2.additionaldescription.remarks;

import android.content.Context;

import com.health.doctor.prescriptionv2.additionaldescription.remarks.RemarkContact.OnAddRemarkListener;
import com.health.doctor.prescriptionv2.additionaldescription.remarks.RemarkContact.OnDeleteRemarkListener;
import com.health.doctor.prescriptionv2.additionaldescription.remarks.RemarkContact.OnGetRemarkListener;
import com.health.doctor.prescriptionv2.additionaldescription.remarks.RemarkContact.OnUpdateRemarkListener;
import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class RemarkInteractorImpl implements RemarkContact.RemarkInteractor {

  /**
   * One request helper per interactor, built from the context given at construction.
   */
  private final EvtarioHttpRequestUtil mRequset;

  public RemarkInteractorImpl(Context context) {
    mRequset = new EvtarioHttpRequestUtil(context);
  }

  @Override public void getRemark(OnGetRemarkListener listener) {
    // The token is read on every call, so a user change between calls is picked up.
    mRequset.listCommonRemark(AppSharedPreferencesHelper.getCurrentUserToken(), new GetRemarkHttpRequestListener(listener));
  }

  @Override
  public void updateRemark(String remarkId, String remark, OnUpdateRemarkListener listener) {
    // Sends the remark's id with its new text; the outcome goes to onUpdateRemarkSuccess or
    // onUpdateRemarkFailure.
    mRequset.remarkUpdate(remarkId, remark, AppSharedPreferencesHelper.getCurrentUserToken(), new UpdateRemarkHttpRequestListener(listener));
  }

  @Override public void addRemark(String remark, OnAddRemarkListener listener) {

    // Submits the new remark's text; the raw response string reaches onAddRemarkSuccess.
    mRequset.remarkSubmit(remark, AppSharedPreferencesHelper.getCurrentUserToken(), new AddRemarkHttpRequestListener(listener));
  }

  @Override public void deleteRemark(String ids, OnDeleteRemarkListener listener) {

    // ids is passed through unchanged as the JSON array string of remark ids.
    mRequset.remarkDel(ids, AppSharedPreferencesHelper.getCurrentUserToken(), new DeleteRemarkHttpRequestListener(listener));
  }

  /**
   * Static, so each wrapper holds only the listener and not the interactor.
   */
  private static final class GetRemarkHttpRequestListener extends HttpRequestListener {

    private final OnGetRemarkListener listener;

    GetRemarkHttpRequestListener(OnGetRemarkListener listener) {
      this.listener = listener;
    }

    @Override public void onSuccess(String result) {
      listener.onGetRemarkSuccess(result);
    }

    /**
     * statusCode is not passed on, so callers see only the error text.
     */
    @Override public boolean onFailure(int statusCode, String error) {
      listener.onGetRemarkFailure(error);
      return true;
    }
  }

  private static final class UpdateRemarkHttpRequestListener extends HttpRequestListener {

    private final OnUpdateRemarkListener listener;

    UpdateRemarkHttpRequestListener(OnUpdateRemarkListener listener) {
      this.listener = listener;
    }

    @Override public void onSuccess(String result) {
      listener.onUpdateRemarkSuccess(result);
    }

    /**
     * As with the other wrappers, the view gets the error text without its status code.
     */
    @Override public boolean onFailure(int statusCode, String error) {
      listener.onUpdateRemarkFailure(error);
      return true;
    }
  }

  private static final class AddRemarkHttpRequestListener extends HttpRequestListener {

    private final OnAddRemarkListener listener;

    AddRemarkHttpRequestListener(OnAddRemarkListener listener) {
      this.listener = listener;
    }

    @Override public void onSuccess(String result) {
      listener.onAddRemarkSuccess(result);
    }

    @Override public boolean onFailure(int statusCode, String error) {
      listener.onAddRemarkFailure(error);
      return true;
    }
  }

  private static final class DeleteRemarkHttpRequestListener extends HttpRequestListener {

    private final OnDeleteRemarkListener listener;

    DeleteRemarkHttpRequestListener(OnDeleteRemarkListener listener) {
      this.listener = listener;
    }

    @Override public void onSuccess(String result) {
      listener.onDeleteRemarkSuccess(result);
    }

    @Override public boolean onFailure(int statusCode, String error) {
      listener.onDeleteRemarkFailure(error);
      return true;
    }
  }

}
