/*
 * Declares the contract between the remark screen, its presenter and the network layer, plus the
 * operation codes carried in RemarkEvent. The view calls RemarkPresenter, the interactor reports
 * through the On*Listener callbacks, and outcomes reach RemarkContactView as success or failure
 * pairs. The listener callbacks carry raw strings, while the view's getRemarkSuccess and
 * addRemarkSuccess take Remarks and Remark objects.
 */
package com.health.doctor.prescriptionv2.additionaldescription.remarks;

import com.evtario.appbase.bean.Remark;
import com.evtario.appbase.bean.Remarks;

public class RemarkContact {

  /**
   * Only a holder for nested types and constants, so it cannot be created.
   */
  private RemarkContact() {
  }

  public interface RemarkPresenter {

    void getRemark();

    void updateRemark(String remarkId, String remark);

    void addRemark(String remark);

    /**
     * ids is a JSON array string of remark ids, as built by RemarkActivity.getDeleteRemaks.
     */
    void deleteRemark(String ids);
  }

  public interface RemarkInteractor {

    void getRemark(OnGetRemarkListener listener);

    void updateRemark(String remarkId, String remark, OnUpdateRemarkListener listener);

    void addRemark(String remark, OnAddRemarkListener listener);

    void deleteRemark(String ids, OnDeleteRemarkListener listener);
  }

  public interface RemarkContactView {
    void showProgress();

    void hideProgress();

    void getRemarkSuccess(Remarks result);

    void getRemarkFailure(String error);

    void updateRemarkSuccess(String result);

    void updateRemarkFailure(String error);

    void deleteRemarkSuccess(String result);

    void deleteRemarkFailure(String error);

    void addRemarkSuccess(Remark result);

    void addRemarkFailure(String error);
  }

  public interface OnGetRemarkListener {

    void onGetRemarkSuccess(String result);

    void onGetRemarkFailure(String error);
  }

  public interface OnUpdateRemarkListener {

    void onUpdateRemarkSuccess(String result);

    void onUpdateRemarkFailure(String error);
  }

  public interface OnAddRemarkListener {

    void onAddRemarkSuccess(String result);

    void onAddRemarkFailure(String error);
  }

  public interface OnDeleteRemarkListener {

    void onDeleteRemarkSuccess(String result);

    void onDeleteRemarkFailure(String error);
  }

  /**
   * 编辑类型
   */
  public static final int REMART_TYPE_SELECT = 1;
  /**
   * EDIT is a screen mode; SELECT is both the default mode and a row operation, while MODIFY,
   * DELETE and UNSELECT are row operations handled by RemarkActivity.
   */
  public static final int REMART_TYPE_EDIT = 2;
  public static final int REMART_TYPE_MODIFY = 3;
  public static final int REMART_TYPE_DELETE = 4;
  public static final int REMART_TYPE_UNSELECT = 5;
}
