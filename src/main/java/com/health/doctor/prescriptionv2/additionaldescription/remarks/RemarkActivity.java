/*
 * Shows the user's common remarks in a pull-to-refresh card list, returns a picked remark to the
 * caller, and in edit mode lets the user add, modify or delete remarks on the server. Setup runs
 * in onContentChanged after setContentView: it reads preselected remarks from the intent, sets the
 * title, builds the card list, then creates the presenter and requests the list. Server results
 * come back through the RemarkContactView callbacks, which change mAllRemarkList and copy it into
 * RemarkItemAdapter. Row actions arrive as RemarkEvent on the event bus; add and modify open
 * EditDescriptionActivity and finish in onActivityResult, keyed by request code 102 or 103.
 */
package com.health.doctor.prescriptionv2.additionaldescription.remarks;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.provider.ListCardProvider;
import com.dexafree.materialList.view.MaterialListView;
import com.handmark.pulltorefresh.library.PullToRefreshMaterialListView;
import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.prescriptionv2.additionaldescription.editdescribe.EditDescriptionActivity;
import com.health.doctor.prescriptionv2.channel.Editor;
import com.evtario.appbase.bean.Remark;
import com.evtario.appbase.bean.Remarks;
import com.seldafen.b.R;
import com.seldafen.util.EventBusUtils;
import com.seldafen.util.Logger;
import com.seldafen.util.ToastUtil;
import com.seldafen.widget.MyDialogFactory;

import java.util.ArrayList;
import java.util.List;

import static com.health.doctor.prescriptionv2.additionaldescription.remarks.RemarkContact.REMART_TYPE_DELETE;
import static com.health.doctor.prescriptionv2.additionaldescription.remarks.RemarkContact.REMART_TYPE_EDIT;
import static com.health.doctor.prescriptionv2.additionaldescription.remarks.RemarkContact.REMART_TYPE_MODIFY;
import static com.health.doctor.prescriptionv2.additionaldescription.remarks.RemarkContact.REMART_TYPE_SELECT;
import static com.health.doctor.prescriptionv2.additionaldescription.remarks.RemarkContact.REMART_TYPE_UNSELECT;

/**
 * 在线编辑常用备注
 *
 * 对应可绑定 Activity 的 {@link RemarkActivity$$ViewBinder}
 */
public class RemarkActivity extends DoctorBaseActivity implements RemarkContact.RemarkContactView {

  @BindView(R.id.add_remark) TextView mAddRemardTextView;

  /**
   * Adding is refused once the list holds MAX_REMARK_SIZE entries: with 5 remarks a toast appears
   * and no editor opens, while with 4 the add editor opens under request code 102.
   */
  @OnClick(R.id.add_remark) public void onAddRemark() {

    if (mAllRemarkList.size() >= MAX_REMARK_SIZE) {
      ToastUtil.getInstance(this).makeText(R.string.remark_max_toast);
      return;
    }

    gotoModifyActivity(mAddRemarkEditor);
  }

  @BindView(R.id.empty_view_include) View mEmptyView;
  @BindView(R.id.none_tv) TextView mEmptyPromptTextView;
  @BindView(R.id.none_iv) ImageView mEmptyPromptImageView;
  @BindView(R.id.pull_to_refresh_material_list_view) PullToRefreshMaterialListView mPullToRefreshMaterialListView;
  /**
   * 编辑类型
   */
  private int mCurrentRemarkType = 1;
  /**
   * Created in initRemarkCard during initView, so it exists before any presenter callback or event
   * uses it.
   */
  private RemarkItemAdapter mRemarkItemAdapter;
  private RemarkContact.RemarkPresenter mRemarkPresenter;
  private static final int MAX_REMARK_SIZE = 5;

  /**
   * The one list behind the screen; every server callback changes it first and then copies it into
   * the adapter through alertData.
   */
  private final List<Remark> mAllRemarkList = new ArrayList<>();
  /**
   * Remarks the caller passed as already chosen; used only after loading to mark matching items
   * selected, with matching done through contains and indexOf.
   */
  private List<Remark> mSelectRemark = new ArrayList<>();
  /**
   * Remark being edited, set in modifyRemark and read when the 103 result arrives and again when
   * the update succeeds.
   */
  private Remark mModifyRemark;
  private Dialog mDeleteRemarkDialog;
  /**
   * New text sent with the update request, kept so updateRemarkSuccess can apply it to
   * mModifyRemark locally.
   */
  private String mModeifyRemarkText;
  /**
   * Remarks whose delete request is outstanding; the list is emptied on both success and failure.
   */
  private final List<Remark> mDeleteRemarkLists = new ArrayList<>();

  /**
   * Built in initData with request codes 102 (add) and 103 (modify), which onActivityResult uses
   * to tell the results apart.
   */
  private Editor mAddRemarkEditor;
  private Editor mModifyRemarkEditor;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Setting the content view makes Android call onContentChanged, where the rest of the setup
    // runs.
    setContentView(R.layout.activity_edit_remarks);
  }

  /**
   * Order matters: parserBundle runs before initData so mSelectRemark is set when the list
   * arrives, and initView runs before initData so the adapter exists before getRemark's callback.
   */
  @Override public void onContentChanged() {
    super.onContentChanged();
    parserBundle();
    initTitle();
    initView();
    initData();
  }

  /**
   * In edit mode, back returns to select mode (title, add button, row mode) instead of leaving the
   * screen; the steps match mRemarkBackClickListener.
   */
  @Override public void onBackPressed() {
    if (mCurrentRemarkType == REMART_TYPE_EDIT) {
      mCurrentRemarkType = REMART_TYPE_SELECT;
      initTitle();
      mAddRemardTextView.setVisibility(View.VISIBLE);
      mRemarkItemAdapter.setFromType(mCurrentRemarkType);
      mRemarkItemAdapter.notifyDataSetChanged();
    } else {
      super.onBackPressed();
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK is handled, so a cancelled editor leaves everything unchanged.
    if (RESULT_OK == resultCode) {
      String addRemark;
      switch (requestCode) {
        // The modify editor's result: the edited text is sent together with mModifyRemark's id.
        case 103:
          mModeifyRemarkText = getModifyContentByBundle(data, "edit_description_result_text");
          mRemarkPresenter.updateRemark(mModifyRemark.getId(), mModeifyRemarkText);
          break;
        // The add editor's result: the entered text is sent as a new remark.
        case 102:
          addRemark = getModifyContentByBundle(data, "edit_description_result_text");
          mRemarkPresenter.addRemark(addRemark);
          break;
        default:
          break;
      }
    }
  }

  /**
   * RemarkEditorEvent switches the screen into edit mode by changing the title, clearing the
   * action button and hiding the add button; the Edit button has already set mCurrentRemarkType to
   * REMART_TYPE_EDIT before posting it.
   */
  @Override public void onEventMainThread(Object any) {
    if (any instanceof RemarkEvent) {
      handleRemarkEvent((RemarkEvent) any);
    } else if (any instanceof RemarkEditorEvent) {
      decodeSystemTitle(R.string.remark_title_edit, mRemarkBackClickListener);
      overrideTitleActionBtn("", false, null);
      mAddRemardTextView.setVisibility(View.INVISIBLE);
      mRemarkItemAdapter.setFromType(mCurrentRemarkType);
      mRemarkItemAdapter.notifyDataSetChanged();
    }
  }

  @Override public void showProgress() {
    showLoadingView();
  }

  @Override public void hideProgress() {
    dismissLoadingView();
  }

  /**
   * Appends the server's remarks, then marks those the caller preselected. Example: if the caller
   * passed A and C and the server returns A, B and C, then A and C get setSelected(true).
   */
  @Override public void getRemarkSuccess(Remarks result) {
    mAllRemarkList.addAll(result.getRemarks());
    setDisplayPanel();
    // getSerializable can return null when the extra is absent, which would replace the initial
    // empty list.
    if (mSelectRemark != null) {
      for (Remark remark : mSelectRemark) {
        if (mAllRemarkList.contains(remark)) {
          mAllRemarkList.get(mAllRemarkList.indexOf(remark)).setSelected(true);
        }
      }
    }
    mRemarkItemAdapter.alertData(mAllRemarkList);
    mRemarkItemAdapter.notifyDataSetChanged();
  }

  /**
   * Shows the empty-state view when mAllRemarkList has no items and the list otherwise, never
   * both.
   */
  private void setDisplayPanel() {
    if (mAllRemarkList.isEmpty()) {
      mEmptyView.setVisibility(View.VISIBLE);
      mPullToRefreshMaterialListView.setVisibility(View.GONE);
    } else {
      mEmptyView.setVisibility(View.GONE);
      mPullToRefreshMaterialListView.setVisibility(View.VISIBLE);
    }
  }

  @Override public void getRemarkFailure(String error) {
    ToastUtil.getInstance(this).makeText(error);
  }

  /**
   * The local text changes only when the sent text is non-empty; the adapter is redrawn either
   * way.
   */
  @Override public void updateRemarkSuccess(String result) {
    if (mModifyRemark != null && !TextUtils.isEmpty(mModeifyRemarkText)) {
      mModifyRemark.setRemark(mModeifyRemarkText);
    }
    mRemarkItemAdapter.notifyDataSetChanged();
  }

  @Override public void updateRemarkFailure(String error) {
    ToastUtil.getInstance(this).makeText(error);
  }

  /**
   * Removes exactly the remarks that were sent for deletion, then clears the pending list so the
   * next delete starts empty.
   */
  @Override public void deleteRemarkSuccess(String result) {
    mAllRemarkList.removeAll(mDeleteRemarkLists);
    mDeleteRemarkLists.clear();
    setDisplayPanel();
    notifyDataSetChanded();
  }

  /**
   * Clearing on failure keeps a later delete from resending this remark's id.
   */
  @Override public void deleteRemarkFailure(String error) {
    mDeleteRemarkLists.clear();
    ToastUtil.getInstance(this).makeText(error);
  }

  /**
   * The returned remark goes at the end of the list.
   */
  @Override public void addRemarkSuccess(Remark result) {
    mAllRemarkList.add(result);
    setDisplayPanel();
    notifyDataSetChanded();
  }

  /**
   * Copies mAllRemarkList into the adapter, whose alertData also notifies it.
   */
  private void notifyDataSetChanded() {
    mRemarkItemAdapter.alertData(mAllRemarkList);
  }

  @Override public void addRemarkFailure(String error) {
    ToastUtil.getInstance(this).makeText(error);
  }

  /**
   * Reads the caller's preselected remarks from the "remark_list" extra; with no extras the
   * initial empty list stays.
   */
  private void parserBundle() {
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      mSelectRemark = (List<Remark>) bundle.getSerializable("remark_list");
      Logger.d(mAllRemarkList.size() + "");
    }
  }

  /**
   * Sets select-mode title and an Edit button; Edit enters edit mode only when there is at least
   * one remark, setting the mode before posting RemarkEditorEvent.
   */
  private void initTitle() {
    decodeSystemTitle(R.string.remark_title_select, mRemarkBackClickListener);
    overrideTitleActionBtn(getString(R.string.edit), new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (!mAllRemarkList.isEmpty()) {
          mCurrentRemarkType = REMART_TYPE_EDIT;
          EventBusUtils.postEventBus(new RemarkEditorEvent());
        }
      }
    });
  }

  /**
   * Fills in the empty-state icon and text, then adds the one remark card to the list view's
   * adapter.
   */
  private void initView() {
    mEmptyPromptImageView.setImageResource(R.drawable.icon_empty_remark);
    mEmptyPromptTextView.setText(R.string.edit_common_remark_empty);
    MaterialListView mListView = (MaterialListView) mPullToRefreshMaterialListView.getRefreshableView();
    mListView.getAdapter().add(buildRemarkCard());
  }

  /**
   * Builds both editors, then creates the presenter and starts loading; the load result arrives in
   * getRemarkSuccess or getRemarkFailure.
   */
  private void initData() {
    mModifyRemarkEditor = new Editor(RemarkActivity.this, R.string.edit_common_remark, R.string.edit_common_remark_hint,
        R.string.edit_name_right_action_title, R.string.edit_common_remark_toast, 103);
    mAddRemarkEditor = new Editor(RemarkActivity.this, R.string.edit_common_remark, R.string.edit_common_remark_hint,
        R.string.edit_name_right_action_title, R.string.edit_common_remark_toast, 102);
    mRemarkPresenter = new RemarkPresenterImpl(this, this);
    mRemarkPresenter.getRemark();
  }

  /**
   * Creates the card and its adapter, then fills the adapter from mAllRemarkList.
   */
  private Card buildRemarkCard() {
    Card remarkCard = initRemarkCard();
    setRemarkData((ListCardProvider) remarkCard.getProvider(), mAllRemarkList);
    return remarkCard;
  }

  /**
   * Creates mRemarkItemAdapter and attaches it to a list card tagged "REMARK_CARD".
   */
  public Card initRemarkCard() {
    mRemarkItemAdapter = new RemarkItemAdapter(this);
    ListCardProvider cardBuilder = new Card.Builder(this).setTag("REMARK_CARD")
        .withProvider(new ListCardProvider())
        .setLayout(R.layout.card_edit_remark_layout)
        .setAdapter(mRemarkItemAdapter);
    return cardBuilder.endConfig().build();
  }

  /**
   * Appends drugBeans to mAllRemarkList and hands the whole list to the provider's adapter.
   */
  public void setRemarkData(ListCardProvider remarkProvider, List<Remark> drugBeans) {
    mAllRemarkList.addAll(drugBeans);
    ((RemarkItemAdapter) remarkProvider.getAdapter()).alertData(mAllRemarkList);
  }

  /**
   * Events with a null remark are ignored; SELECT and UNSELECT both end the screen with the remark
   * as its result.
   */
  private void handleRemarkEvent(RemarkEvent event) {
    Remark remark = event.mRemark;
    if (remark != null) {
      switch (event.mOPT) {
        case REMART_TYPE_SELECT:
        case REMART_TYPE_UNSELECT:
          selectRemark(remark, event.mOPT);
          break;
        case REMART_TYPE_MODIFY:
          modifyRemark(remark);
          break;
        case REMART_TYPE_DELETE:
          deleteRemark(remark);
          break;
        default:
          break;
      }
    }
  }

  /**
   * Returns the remark and its operation code under fixed keys with RESULT_OK, then closes the
   * screen.
   */
  private void selectRemark(Remark remark, int opt) {
    Intent intent = new Intent();
    Bundle bd = new Bundle();
    bd.putParcelable("description_select_remark", remark);
    bd.putInt("description_select_remark_opt", opt);
    intent.putExtras(bd);
    setResult(RESULT_OK, intent);
    finish();
  }

  /**
   * Title back button: in edit mode it returns to select mode, otherwise it closes the screen with
   * finish.
   */
  protected View.OnClickListener mRemarkBackClickListener = new View.OnClickListener() {
    @Override public void onClick(View view) {
      if (mCurrentRemarkType == REMART_TYPE_EDIT) {
        mCurrentRemarkType = REMART_TYPE_SELECT;
        initTitle();
        mAddRemardTextView.setVisibility(View.VISIBLE);
        mRemarkItemAdapter.setFromType(mCurrentRemarkType);
        mRemarkItemAdapter.notifyDataSetChanged();
      } else {
        finish();
      }
    }
  };

  /**
   * Deletion goes through a confirmation dialog first.
   */
  private void deleteRemark(Remark remark) {
    removeRemarkDialog(remark);
  }

  /**
   * Turns the pending deletions into a JSON array of ids; for ids "7" and "9" it gives ["7","9"].
   */
  @NonNull private String getDeleteRemaks() {
    List<String> array = new ArrayList<>();
    for (Remark drugBean : mDeleteRemarkLists) {
      array.add(drugBean.getId());
    }

    return JSON.toJSONString(array);
  }

  /**
   * Only non-empty strings are put into the bundle, while the input type is always put;
   * editor.mRequstCode decides which onActivityResult branch handles the result.
   */
  private void gotoModifyActivity(Editor editor) {

    Intent intent = new Intent(this, EditDescriptionActivity.class);
    final Bundle bundle = new Bundle();
    if (TextUtils.isEmpty(editor.mTitle) == false) {
      bundle.putString("edit_description_title", editor.mTitle);
    }
    if (TextUtils.isEmpty(editor.mHit) == false) {
      bundle.putString("edit_description_hit", editor.mHit);
    }
    if (TextUtils.isEmpty(editor.mRightActionTitle) == false) {
      bundle.putString("edit_description_right_action_title", editor.mRightActionTitle);
    }
    if (TextUtils.isEmpty(editor.mToast) == false) {
      bundle.putString("edit_description_toast", editor.mToast);
    }
    if (TextUtils.isEmpty(editor.mEditContent) == false) {
      bundle.putString("edit_description_edit_text", editor.mEditContent);
    }
    bundle.putInt("edit_description_input_type", editor.mInputType);
    intent.putExtras(bundle);
    startActivityForResult(intent, editor.mRequstCode);
  }

  /**
   * Preloads the remark's current text into the shared modify editor, overwriting whatever the
   * previous modify left there.
   */
  private void modifyRemark(Remark remark) {
    mModifyRemark = remark;
    mModifyRemarkEditor.mEditContent = mModifyRemark.getRemark();
    gotoModifyActivity(mModifyRemarkEditor);
  }

  /**
   * Returns "" when the result carries no extras; with extras but no such key, Bundle.getString
   * gives null.
   */
  private String getModifyContentByBundle(Intent data, String remark) {
    String modifyContent = "";
    final Bundle bundle = data.getExtras();
    if (bundle != null) {
      modifyContent = bundle.getString(remark);
    }
    return modifyContent;
  }

  /**
   * On confirm the dialog is dismissed, the remark joins the pending list and every pending id is
   * sent; the cancel button has no listener.
   */
  private void removeRemarkDialog(final Remark remark) {
    mDeleteRemarkDialog = MyDialogFactory.getDialogFactory()
        .showCommonDialog(this, getString(R.string.dalog_remark_delete_msg), getString(R.string.common_cancel),
            getString(R.string.delete), null, new View.OnClickListener() {
              @Override public void onClick(View view) {
                mDeleteRemarkDialog.dismiss();
                mDeleteRemarkLists.add(remark);
                mRemarkPresenter.deleteRemark(getDeleteRemaks());
              }
            });
  }
}
