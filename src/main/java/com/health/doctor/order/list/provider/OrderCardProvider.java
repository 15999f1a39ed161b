/*
 * Holds the data of one order card and draws it into the card's view in render. Callers set text
 * and state through chained setters; the String setters and setStatusTextAppearance call
 * notifyDataSetChanged, while setRedPointStatus, setSetPhoneStyle, setOrderType, setStatus and
 * setPosition only store the value for the next render. render fills the views found by id,
 * decides the contact panel from mOrderType and mStatus, picks the type icon and order time from
 * the attached BasicOrderData, and ends by formatting the telephone line.
 */
package com.health.doctor.order.list.provider;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.text.SpannableString;
import android.text.Spanned;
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

public class OrderCardProvider extends CardProvider<OrderCardProvider> {
    private String mStatusText;
    private int mStatusTextAppearance;
    /**
     * Any non-zero value shows the red dot; 0 hides it.
     */
    private int mRedPointStatus;
    private String mPatientName;
    private String mPatientTelephone;
    private String mCost;
    private String mPatientRemark;

    private String mCounselingTime;
    private String mCounselingAddress;
    private String mOrderTypeName;
    /**
     * Stored as a tag on the card view and the contact view so a click on either can be traced
     * back to this position.
     */
    private int position;

    private BasicOrderData mBasicOrderData;
    /**
     * When true, the telephone text is coloured from the last full-width colon onward.
     */
    private boolean mSetPhoneStyle = false;

    /**
     * Set separately from mBasicOrderData; only these two fields drive the contact panel in
     * render.
     */
    private int mOrderType;
    private int mStatus;

    /**
     * set status text by string res id
     *
     * @return this
     */
    @NonNull
    public OrderCardProvider setStatusText(@StringRes int statusText) {
        // Resolves the resource now and delegates to the String overload, so the card is refreshed
        // once.
        return setStatusText(getContext().getString(statusText));
    }

    public OrderCardProvider setRedPointStatus(int redPointStatus) {
        mRedPointStatus = redPointStatus;
        return this;
    }

    /**
     * Each String setter stores the value and calls notifyDataSetChanged, asking the card library
     * to refresh the card.
     */
    public OrderCardProvider setStatusText(@NonNull String statusText) {
        mStatusText = statusText;
        notifyDataSetChanged();
        return this;
    }

    @NonNull
    public OrderCardProvider setStatusTextAppearance(@StyleRes int statusTextAppearance) {
        mStatusTextAppearance = statusTextAppearance;
        notifyDataSetChanged();
        return this;
    }

    /**
     * set order patient by string res id
     *
     * @return this
     */
    @NonNull
    public OrderCardProvider setPatientName(@StringRes int patientName) {
        return setPatientName(getContext().getString(patientName));
    }

    public OrderCardProvider setPatientName(@NonNull String patientName) {
        mPatientName = patientName;
        notifyDataSetChanged();
        return this;
    }

    /**
     * set order phone by string res id
     *
     * @return this
     */
    @NonNull
    public OrderCardProvider setPatientTelephone(@StringRes int patientTelephone) {
        return setPatientTelephone(getContext().getString(patientTelephone));
    }

    public OrderCardProvider setPatientTelephone(@NonNull String patientTelephone) {
        mPatientTelephone = patientTelephone;
        notifyDataSetChanged();
        return this;
    }

    @NonNull
    public OrderCardProvider setCost(@StringRes int cost) {
        return setCost(getContext().getString(cost));
    }

    public OrderCardProvider setCost(@NonNull String cost) {
        mCost = cost;
        notifyDataSetChanged();
        return this;
    }

    /**
     * set order patient remark by string res id
     *
     * @return this
     */

    @NonNull
    public OrderCardProvider setPatientRemark(@StringRes int patientRemark) {
        return setPatientRemark(getContext().getString(patientRemark));
    }

    @NonNull
    public OrderCardProvider setPatientRemark(@NonNull String patientRemark) {
        mPatientRemark = patientRemark;
        notifyDataSetChanged();
        return this;
    }

    public OrderCardProvider setCounselingTime(@NonNull String counselingTime) {
        mCounselingTime = counselingTime;
        notifyDataSetChanged();
        return this;
    }

    public OrderCardProvider setCounselingAddress(@NonNull String counselingAddress) {
        mCounselingAddress = counselingAddress;
        notifyDataSetChanged();
        return this;
    }

    /**
     * set order type name by string res id
     *
     * @return this
     */

    @NonNull
    public OrderCardProvider setOrderTypeName(@StringRes int orderTypeName) {
        return setOrderTypeName(getContext().getString(orderTypeName));
    }

    @NonNull
    public OrderCardProvider setOrderTypeName(@NonNull String orderTypeName) {
        mOrderTypeName = orderTypeName;
        notifyDataSetChanged();
        return this;
    }

    /**
     * Does not notify; the style applies at the next render.
     */
    public OrderCardProvider setSetPhoneStyle(boolean setPhoneStyle) {
        mSetPhoneStyle = setPhoneStyle;
        return this;
    }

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

    public void setBasicOrderData(BasicOrderData basicOrderData) {
        mBasicOrderData = basicOrderData;
        // The divider follows the order's flag, so the presenter can hide it for the first card of
        // a fresh page; basicOrderData must be non-null because its flag is read at once.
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

    /**
     * Does not notify, like setStatus; the value takes effect at the next render.
     */
    public OrderCardProvider setOrderType(int type) {
        mOrderType = type;
        return this;
    }

    public int getStatus() {
        return mStatus;
    }

    public OrderCardProvider setStatus(int status) {
        mStatus = status;
        return this;
    }

    @Override
    public void render(@NonNull View view, @NonNull Card card) {
        super.render(view, card);

        TextView statusView = findViewById(view, R.id.order_status, TextView.class);
        if (statusView != null) {
            statusView.setText(getStatusText());
            // 0 is the unset default and leaves the layout's own text style.
            if (mStatusTextAppearance > 0) {
                statusView.setTextAppearance(getContext(), mStatusTextAppearance);
            }
        }

        ImageView imageView = findViewById(view, R.id.order_patient_avatar, ImageView.class);
        if (imageView != null) {
            // A drawable set on the provider wins; otherwise the image URL is loaded as a round
            // avatar, and an empty URL falls back to the default patient avatar turned into a URL.
            if (getDrawable() == null) {
                String avatarUrl = getImageUrl();
                if (TextUtils.isEmpty(avatarUrl)) {
                    avatarUrl = ImageUtils.translateDrawableToUrl(UiUtils.getDefaultAvatarForPatient());
                }
                ImageUtils.setRoundAvatar(avatarUrl, imageView, UiUtils.getDefaultAvatarForPatient());
            } else {
                imageView.setImageDrawable(getDrawable());
            }
        }

        TextView redPoint = findViewById(view, R.id.red_point, TextView.class);
        if (redPoint != null) {
            if (mRedPointStatus != 0) {
                redPoint.setVisibility(View.VISIBLE);
            } else {
                redPoint.setVisibility(View.GONE);
            }
        }

        TextView patientNameView = findViewById(view, R.id.order_patient_name, TextView.class);
        if (patientNameView != null) {
            patientNameView.setText(getPatientName());
        }

        TextView costView = findViewById(view, R.id.order_cost, TextView.class);
        if (costView != null) {
            costView.setText(getCost());
        }

        View cardView = findViewById(view, R.id.cardView, View.class);
        if (cardView != null) {
            cardView.setTag(Integer.valueOf(position));
        }

        View pannel = findViewById(view, R.id.function_panel, View.class);
        TextView contactPatientView = findViewById(view, R.id.contact_patient_view, TextView.class);
        if (contactPatientView != null) {
            // Example: type 4 in status 2 shows the panel with the video label; type 1 in status 3
            // hides it and empties the text; type 2 in any status only empties the text, and the
            // panel keeps its current visibility.
            contactPatientView.setTag(Integer.valueOf(position));
            // Order types 1 and 5 offer contacting the patient, type 4 a video call; only in statuses 2 and 4
            if (1 == mOrderType ||
                    5 == mOrderType) {
                if (2 == mStatus ||
                        4 == mStatus) {
                    pannel.setVisibility(View.VISIBLE);
                    contactPatientView.setText(R.string.contact_patient);
                } else {
                    pannel.setVisibility(View.GONE);
                    contactPatientView.setText("");
                }
            } else if (4 == mOrderType ) {
                if (2 == mStatus ||
                        4 == mStatus) {
                    pannel.setVisibility(View.VISIBLE);
                    contactPatientView.setText(R.string.launch_video);
                } else {
                    pannel.setVisibility(View.GONE);
                    contactPatientView.setText("");
                }
            } else {
                contactPatientView.setText("");
            }
        }

        TextView patientRemarkView = findViewById(view, R.id.order_patient_remark, TextView.class);
        if (patientRemarkView != null) {
            patientRemarkView.setText(getPatientRemark());
        }

        ImageView typeView = findViewById(view, R.id.telephone_icon, ImageView.class);

        // The telephone icon is the default, kept for type 1, for any type other than 2 and 4, and
        // when no order data is attached.
        int res = R.drawable.icon_light_gray_telephone;
        if (null != mBasicOrderData) {
            // Reads the type from mBasicOrderData, not from mOrderType.
            if (mBasicOrderData.getType() == 1) {
                res = R.drawable.icon_light_gray_telephone;
            } else if (mBasicOrderData.getType() == 2) {
                res = R.drawable.icon_dmzx;
            } else if (mBasicOrderData.getType() == 4) {
                res = R.drawable.icon_video_consulting;
            }
        }
        typeView.setImageResource(res);

        TextView orderTimeView = findViewById(view, R.id.order_time, TextView.class);
        // Left untouched when no order data is attached.
        if (orderTimeView != null && null != mBasicOrderData) {
            String orderTime = mBasicOrderData.getOrderTime();
            if (null == orderTime) {
                orderTime = "";
            }
            orderTimeView.setText(orderTime);
        }
        refreshPhoneView(view);
    }

    /**
     * Hides the telephone view when the text is null or empty; otherwise shows it plain or, with
     * phone style, partly coloured.
     */
    private void refreshPhoneView(View view) {
        TextView patientTelephoneView = findViewById(view, R.id.order_patient_telephone, TextView.class);
        if (patientTelephoneView != null) {
            String patientTelephone = getPatientTelephoneText();
            if (TextUtils.isEmpty(patientTelephone)) {
                patientTelephoneView.setVisibility(View.GONE);
            } else {
                patientTelephoneView.setVisibility(View.VISIBLE);
                if (mSetPhoneStyle) {
                    // The number follows the last full-width colon
                    int phoneNumberStartIndex = patientTelephone.lastIndexOf((char) 65306) + 1;
                    SpannableString style = new SpannableString(patientTelephone);
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge
                    // uncoloured.
                    style.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_4A90E2)), phoneNumberStartIndex, patientTelephone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    patientTelephoneView.setText(style);
                } else {
                    patientTelephoneView.setText(patientTelephone);
                }
            }
        }
    }
}
