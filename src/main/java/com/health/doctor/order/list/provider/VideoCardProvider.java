/*
 * Builds one order card for a material-style list and binds its fields to the card layout. Callers
 * chain setters that store display strings and the order data, and most of those setters call
 * notifyDataSetChanged so the card redraws. render picks a telephone icon from the order data's
 * type and loads the avatar from a drawable, a URL or the default patient avatar. It then fills in
 * the name, order time, cost, counseling time and remark. Finally, refreshPhoneView shows or hides
 * the telephone line and can color the part of it after the colon.
 */
package com.health.doctor.order.list.provider;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.health.doctor.bean.BasicOrderData;
import com.peachvalley.utils.ImageUtils;
import com.seldafen.b.R;
import com.seldafen.util.UiUtils;

/**
 * The class passes itself as CardProvider's type argument, so chained calls keep returning
 * VideoCardProvider.
 */
public class VideoCardProvider extends CardProvider<VideoCardProvider> {
    private String mStatusText;
    private int mStatusTextAppearance;
    private String mPatientName;
    private String mPatientTelephone;
    private String mCost;
    private String mPatientRemark;
    /**
     * When true, refreshPhoneView colors only the text after the last full-width colon. It
     * defaults to false, which shows the telephone text unstyled.
     */
    private boolean mSetPhoneStyle = false;
    /**
     * This value is only stored and returned; render does not read it.
     */
    private int position;
    private String mCounselingTime; //咨询时间
    private String mCounselingAddress; //咨询地点
    private String mOrderTypeName; //订单类型名
    /**
     * These two values are set without notifyDataSetChanged. render takes the icon type from
     * mBasicOrderData.getType(), not from mOrderType.
     */
    private int mOrderType;
    private int mStatus;
    private BasicOrderData mBasicOrderData;

    @NonNull
    public VideoCardProvider setStatusText(@StringRes int statusText) {
        return setStatusText(getContext().getString(statusText));
    }

    @SuppressWarnings("WeakerAccess")
    public VideoCardProvider setStatusText(@NonNull String statusText) {
        // Each String setter stores the value and then calls notifyDataSetChanged, so a card
        // already on screen re-renders with the new text.
        this.mStatusText = statusText;
        notifyDataSetChanged();
        return this;
    }

    @NonNull
    public VideoCardProvider setStatusTextAppearance(@StyleRes int statusTextAppearance) {
        this.mStatusTextAppearance = statusTextAppearance;
        notifyDataSetChanged();
        return this;
    }

    @NonNull
    public VideoCardProvider setPatientName(@StringRes int patientName) {
        return setPatientName(getContext().getString(patientName));
    }

    @SuppressWarnings("WeakerAccess")
    public VideoCardProvider setPatientName(@NonNull String patientName) {
        this.mPatientName = patientName;
        notifyDataSetChanged();
        return this;
    }

    @NonNull
    public VideoCardProvider setPatientTelephone(@StringRes int patientTelephone) {
        return setPatientTelephone(getContext().getString(patientTelephone));
    }

    @SuppressWarnings("WeakerAccess")
    public VideoCardProvider setPatientTelephone(@NonNull String patientTelephone) {
        this.mPatientTelephone = patientTelephone;
        notifyDataSetChanged();
        return this;
    }

    @NonNull
    public VideoCardProvider setCost(@StringRes int cost) {
        return setCost(getContext().getString(cost));
    }

    @SuppressWarnings("WeakerAccess")
    public VideoCardProvider setCost(@NonNull String cost) {
        this.mCost = cost;
        notifyDataSetChanged();
        return this;
    }

    @NonNull
    @SuppressWarnings("unused")
    public VideoCardProvider setPatientRemark(@StringRes int patientRemark) {
        return setPatientRemark(getContext().getString(patientRemark));
    }

    @NonNull
    @SuppressWarnings("WeakerAccess")
    public VideoCardProvider setPatientRemark(@NonNull String patientRemark) {
        this.mPatientRemark = patientRemark;
        notifyDataSetChanged();
        return this;
    }

    public VideoCardProvider setCounselingTime(@NonNull String counselingTime) {
        this.mCounselingTime = counselingTime;
        notifyDataSetChanged();
        return this;
    }

    public VideoCardProvider setCounselingAddress(@NonNull String counselingAddress) {
        this.mCounselingAddress = counselingAddress;
        notifyDataSetChanged();
        return this;
    }

    @NonNull
    @SuppressWarnings("unused")
    public VideoCardProvider setOrderTypeName(@StringRes int orderTypeName) {
        return setOrderTypeName(getContext().getString(orderTypeName));
    }

    @NonNull
    public VideoCardProvider setOrderTypeName(@NonNull String orderTypeName) {
        this.mOrderTypeName = orderTypeName;
        notifyDataSetChanged();
        return this;
    }

    /**
     * Unlike the text setters, this one does not notify. The new style is applied the next time
     * render runs.
     */
    public VideoCardProvider setSetPhoneStyle(boolean setPhoneStyle) {
        mSetPhoneStyle = setPhoneStyle;
        return this;
    }

    /**
     * This setter returns void, so it cannot be used in a setter chain.
     */
    public void setPosition(int position) {
        this.position = position;
    }


    public String getStatusText() {
        return mStatusText;
    }

    public String getPatientName() {
        return mPatientName;
    }

    public String getPatientTelephoneText() {
        return mPatientTelephone;
    }

    public String getPatientRemark() {
        return mPatientRemark;
    }

    public String getCost() {
        return mCost;
    }

    public int getPosition() {
        return position;
    }

    public String getCounselingTime() {
        return mCounselingTime;
    }

    public String getOrderTypeName() {
        return mOrderTypeName;
    }

    public String getCounselingAddress() {
        return mCounselingAddress;
    }

    /**
     * The argument is dereferenced immediately to set divider visibility, so passing null throws a
     * NullPointerException. No redraw is requested here; render reads the stored object on its
     * next run.
     */
    public void setBasicOrderData(BasicOrderData basicOrderData) {
        mBasicOrderData = basicOrderData;
        setDividerVisible(mBasicOrderData.isShowDividerView());
    }

    public BasicOrderData getBasicOrderData() {
        return mBasicOrderData;
    }


    public boolean isSetPhoneStyle() {
        return mSetPhoneStyle;
    }

    public int getOrderType() {
        return mOrderType;
    }

    public VideoCardProvider setOrderType(int orderType) {
        this.mOrderType = orderType;
        return this;
    }

    public int getStatus() {
        return mStatus;
    }

    public VideoCardProvider setStatus(int status) {
        this.mStatus = status;
        return this;
    }

    @Override
    public void render(@NonNull View view, @NonNull Card card) {
        // The base provider binds its own views first, then the code below fills in this card's
        // specific views.
        super.render(view, card);

        //根据订单类型,来决定电话icon
        ImageView typeView = findViewById(view, R.id.telephone_icon, ImageView.class);
        // The telephone icon is the fallback when there is no order data or the type is not 2 or
        // 4. For example, type 3 keeps the telephone icon, and type 1 maps to the same icon
        // explicitly.
        int res = R.drawable.icon_light_gray_telephone;
        if (mBasicOrderData != null) {
            int orderType = mBasicOrderData.getType();
            if (orderType == 1) {
                res = R.drawable.icon_light_gray_telephone;
            } else if (orderType == 2) {
                res = R.drawable.icon_dmzx;
            } else if (orderType == 4) {
                res = R.drawable.icon_video_consulting;
            }
        }
        // typeView is used without a null check, unlike the views below, so the layout must
        // contain telephone_icon.
        typeView.setImageResource(res);


        ImageView imageView = findViewById(view, R.id.order_patient_avatar, ImageView.class);
        if (imageView != null) {
            // An explicitly set drawable wins over any URL. Otherwise, the URL is loaded as a
            // round avatar, with the default patient avatar as the placeholder image.
            Drawable imageLoadDrawable = getDrawable();
            if (imageLoadDrawable == null) {
                String avatarUrl = getImageUrl();
                if (TextUtils.isEmpty(avatarUrl)) {
                    // An empty or null URL is replaced by the default avatar in URL form, so
                    // setRoundAvatar still gets something to load.
                    avatarUrl = ImageUtils.translateDrawableToUrl(UiUtils.getDefaultAvatarForPatient());
                }
                ImageUtils.setRoundAvatar(avatarUrl, imageView, UiUtils.getDefaultAvatarForPatient());
            } else {
                imageView.setImageDrawable(imageLoadDrawable);
            }
        }

        TextView patientNameView = findViewById(view, R.id.order_patient_name, TextView.class);
        if (patientNameView != null) {
            patientNameView.setText(getPatientName());
        }


        TextView orderTimeView = findViewById(view, R.id.order_time, TextView.class);
        // Order time is written only when order data exists. A null time becomes "", so the view
        // then shows just the prefix string.
        if (orderTimeView != null && mBasicOrderData != null) {
            String orderTime = mBasicOrderData.getOrderTime();
            if (orderTime == null) {
                orderTime = "";
            }
            orderTimeView.setText(getContext().getString(R.string.order_order_prefix) + orderTime);
        }

        TextView costView = findViewById(view, R.id.order_cost, TextView.class);
        if (costView != null) {
            costView.setText(getCost());
        }

        TextView counselingTime = findViewById(view, R.id.counseling_time, TextView.class);
        if (counselingTime != null) {
            // The counseling time is read from the field directly. The counseling address and the
            // order type name are stored but not written to any view here.
            counselingTime.setText(mCounselingTime);
        }

        TextView patientRemarkView = findViewById(view, R.id.order_patient_remark, TextView.class);
        if (patientRemarkView != null) {
            patientRemarkView.setText(getPatientRemark());
        }

        // The telephone line is bound last, through its own helper, because visibility and styling
        // depend on its content.
        refreshPhoneView(view);
    }


    /**
     * Hides the telephone view when there is no number. Otherwise it shows the text either plain
     * or with the part after the last full-width colon colored.
     */
    private void refreshPhoneView(View rootView) {
        TextView patientTelephoneView = findViewById(rootView, R.id.order_patient_telephone, TextView.class);
        if (patientTelephoneView != null) {
            String patientTelephone = getPatientTelephoneText();
            if (TextUtils.isEmpty(patientTelephone)) {
                // GONE removes the view from layout, so an empty or null telephone leaves no blank
                // line.
                patientTelephoneView.setVisibility(View.GONE);
            } else {
                patientTelephoneView.setVisibility(View.VISIBLE);
                if (mSetPhoneStyle) {
                    // The search is for the full-width colon '：', not the ASCII ':'. For "Tel：123"
                    // the colon is at 3, so coloring starts at 4 and covers "123". With no
                    // full-width colon, -1 + 1 gives 0 and the whole string is colored.
                    int phoneNumberStartIndex = patientTelephone.lastIndexOf('：') + 1;

                    SpannableString ss = new SpannableString(patientTelephone);

                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext()
                            .getResources().getColor(R.color.color_4A90E2));

                    // The span runs from the start index to the end of the string.
                    // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from taking the
                    // color.
                    ss.setSpan(colorSpan, phoneNumberStartIndex, patientTelephone.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    patientTelephoneView.setText(ss);
                } else {
                    patientTelephoneView.setText(patientTelephone);
                }
            }
        }
    }


}
