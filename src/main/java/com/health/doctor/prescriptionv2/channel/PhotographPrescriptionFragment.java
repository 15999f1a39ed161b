/*
 * Shows a patient phone field and a grid of prescription photos. The user adds pictures through
 * the multi-image selector, deletes one by tapping it, and edits the phone through the parent's
 * editing screen. Each added or removed photo changes both the parent's mPrescriptionImages and
 * updateFileList, and the adapter is then reset from mPrescriptionImages. Grid columns are
 * computed from the measured list width on first layout and again after a configuration change.
 * Results come back through onActivityResult under request codes 20001 for photos and 101 for the
 * phone.
 */
package com.health.doctor.prescriptionv2.channel;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.multi_image_selector.ImagePickerSelection;
import com.multi_image_selector.MultiImageSelectorActivity;
import com.multi_image_selector.adapter.ImageGridAdapter;
import com.multi_image_selector.adapter.RecyclerClickListener;
import com.multi_image_selector.bean.Image;
import com.seldafen.b.R;
import com.seldafen.util.Logger;
import com.seldafen.util.ToastUtil;

import java.io.File;

public class PhotographPrescriptionFragment extends PrescriptionFragment {
    private static final String TAG = PhotographPrescriptionFragment.class.getSimpleName();

    /** 拍照方式显示的列数 */
    private static final int PHOTOGRAPH_SPAN_COUNT = 3;

    @BindView(R.id.patient_phone) TextView mPatientPhone;
    @BindView(R.id.prescriptions) RecyclerView mPrescriptions;
    /** 拍照方式的用药建议图片列表显示所用的适配器 */
    private AddImageGridAdapter mImageAdapter;

    /**
     * The parent's onCreate reads the channel, prescription input and user info from these
     * arguments, so the bundle must carry those keys for the fields to be set.
     */
    public static PhotographPrescriptionFragment newInstance(Bundle args) {
        PhotographPrescriptionFragment photographFragment = new PhotographPrescriptionFragment();
        photographFragment.setArguments(args);
        return photographFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_prescription_photograph, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView uses mPatientPhone and mPrescriptions, so both must already be bound when it
        // runs.
        initView();
    }

    /*
     * 横竖屏切换时需重新计算列数
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The listener is added before the layout pass that follows the new configuration, so it
        // reads the new width, and it removes itself after one run.
        mPrescriptions.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onGlobalLayout() {
                int desireSize = getResources().getDimensionPixelOffset(R.dimen.image_size);
                Logger.d(TAG, "Desire Size = " + desireSize);
                int numCount = mPrescriptions.getWidth() / desireSize;
                Logger.d(TAG, "Grid Size = " + mPrescriptions.getWidth());
                Logger.d(TAG, "num count = " + numCount);
                int columnSpace = getResources().getDimensionPixelOffset(R.dimen.space_size);
                // Only the gaps between columns (numCount - 1 of them) are subtracted before the
                // rest is split evenly; for example, a width of 1080, spacing of 12 and 3 columns
                // gives (1080 - 24) / 3 = 352.
                int columnWidth = (mPrescriptions.getWidth() - columnSpace * (numCount - 1)) / numCount;
                ((GridLayoutManager) mPrescriptions.getLayoutManager()).setSpanCount(numCount);
                mImageAdapter.setItemSize(columnWidth);
                // removeOnGlobalLayoutListener exists from API 16, and older devices use the older
                // name, so on every version the listener fires only once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mPrescriptions.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mPrescriptions.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the intent data is read only on RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            if (20001 == requestCode) {
                // The picked paths are read from the selector's shared singleton, not from the
                // result intent; discard() below clears it so a later pick does not add them
                // again.
                for (String path : ImagePickerSelection.getInstance().getList()) {
                    Image model = getImage(path);
                    mPrescriptionImages.add(model);
                    /*
                     * 更新需要上传的图片列表
                     */
                    updateFileList.add(path);

                }
                // The whole list is handed to the adapter again so the grid shows the additions.
                mImageAdapter.setData(mPrescriptionImages);
                ImagePickerSelection.getInstance().discard();
            } else if (101 == requestCode) {
                // Request code 101 is the one handled here for the phone editor; the edited phone
                // is written both to the view and to the suggest held by the submit input.
                String phone = data.getExtras().getString("edit_description_result_text");
                mPatientPhone.setText(phone);
                mSubmitPrescriptionInput.getSuggest().setPhone(phone);
            } else {
                Logger.d(TAG, "unknown type");
            }
        }
    }

    @OnClick(R.id.patient_phone)
    void onEditPrescriptionPhoneClick () {
        // mPhoneEditor is built in the parent's onStart, so it exists by the time the view can be
        // clicked.
        gotoModifyActivity(mPhoneEditor);
    }

    @NonNull
    private Image getImage(String path) {
        return new Image(new File(path));
    }

    /**
     * 初始化数据适配器，获取病历编辑前患者的手机号码，并显示
     */
    private void initView() {
        // The phone is shown only when user info exists and has a non-empty phone; otherwise the
        // layout's own text stays.
        if (mPrescriptionUserInfo != null && !TextUtils.isEmpty(mPrescriptionUserInfo.getPhone())) {
            mPatientPhone.setText(mPrescriptionUserInfo.getPhone());
        }
        mImageAdapter = new AddImageGridAdapter(getActivity());
        mImageAdapter.setOnItemClickListener(new RecyclerClickListener() {
            @Override
            public void onElementClick(ImageGridAdapter.ImageAdapterViewHolder holder, Image element) {
                // A null element is treated as a request to add pictures, while a non-null element
                // is removed from the grid.
                if (element == null) {
                    // Photos are capped at 9: at 9 or more, a toast naming the limit is shown and
                    // the picker is not opened.
                    if (mPrescriptionImages != null && mPrescriptionImages.size() >= 9) {
                        String toast = String.format(getString(R.string.toast_max_medication_suggestion_pic), 9);
                        ToastUtil.getInstance(mActivity).makeText(toast);
                        return;
                    }
                    getPrescriptionPicture();
                } else {
                    Logger.d(TAG, "delete prescription image: " + element.path);
                    // The photo is removed from both lists so the upload paths keep matching the
                    // displayed photos.
                    mPrescriptionImages.remove(element);
                    updateFileList.remove(element.path);
                    mImageAdapter.setData(mPrescriptionImages);
                }
            }
        });
        mPrescriptions.setAdapter(mImageAdapter);
        /*
         * 计算适配器中每项的宽度，基本上是被均分，需要确定正确的item数量
         */
        mPrescriptions.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onGlobalLayout() {
                int width = mPrescriptions.getWidth();
                int desireSize = getResources().getDimensionPixelOffset(R.dimen.image_size);
                int numCount = width / desireSize;
                int columnSpace = getResources().getDimensionPixelOffset(R.dimen.space_size);
                int columnWidth = (width - columnSpace * (numCount - 1)) / numCount;
                ((GridLayoutManager) mPrescriptions.getLayoutManager()).setSpanCount(numCount);
                mImageAdapter.setItemSize(columnWidth);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mPrescriptions.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mPrescriptions.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        // Span count starts at PHOTOGRAPH_SPAN_COUNT. The layout listener above sets it and the
        // item width from the measured width.
        mPrescriptions.setLayoutManager(new GridLayoutManager(getActivity(), PHOTOGRAPH_SPAN_COUNT));
        // Shows whatever photos the parent's list already holds.
        mImageAdapter.setData(mPrescriptionImages);
    }

    /**
     * 调用系统拍照功能，然后选择图片
     * TODO : 是否考虑重复选择的情况
     */
    private void getPrescriptionPicture() {
        Intent intent = new Intent(mActivity, MultiImageSelectorActivity.class);
        // whether show camera
        intent.putExtra("show_camera", true);
        // max select image amount
        int selectCount = (9 - mPrescriptionImages.size());
        intent.putExtra("max_select_count", selectCount);
        // select mode (single or multi)
        intent.putExtra("select_count_mode", 1);
        // 20001 is the request code onActivityResult checks to read the picked images.
        startActivityForResult(intent, 20001);
    }
}
