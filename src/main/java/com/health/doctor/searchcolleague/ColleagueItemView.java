/*
 * Shows one doctor as a list row: an avatar, a name, a second line and, for one row type, chat and
 * phone buttons. The type passed at construction chooses the second line: department names joined
 * by commas for search rows, the doctor's title for the other type, and blank for any other. init
 * inflates colleague_item and caches its child views, and setData stores the doctor, position and
 * listener and then redraws through setUI. The one-argument constructor does not call init, so
 * such a view gets its children only from onFinishInflate.
 */
package com.health.doctor.searchcolleague;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.health.doctor.ConstantDef;
import com.health.doctor.bean.DoctorInfoUseXbId;
import com.peachvalley.utils.ImageUtils;
import com.seldafen.app.SNSItemView;
import com.seldafen.b.R;
import com.seldafen.util.Logger;
import com.seldafen.util.StringUtil;
import com.seldafen.util.UiUtils;

public class ColleagueItemView extends SNSItemView {

    private final String TAG = ColleagueItemView.class.getSimpleName();

    private int mPosition;
    private ImageView mColleagueHeaderImageView;
    private TextView mColleagueNameTextView;
    private TextView mColleagueLevelTextView;
    private ImageView mColleagueChatImageView;
    private ImageView mColleaguePhoneImageView;
    private DoctorInfoUseXbId mDoctorInfo;
    private int mFromType;
    private View.OnClickListener mOnClickListener;

    public ColleagueItemView(Context context) {
        super(context);
    }

    public ColleagueItemView(Context context, int fromType) {
        // Sets the type before init, since setUI reads it on every redraw.
        super(context);
        mFromType = fromType;
        init();
    }

    public void setData(DoctorInfoUseXbId info, int position, View.OnClickListener onClickListener) {
        mDoctorInfo = info;
        mPosition = position;
        mOnClickListener = onClickListener;
        setUI();
    }

    public DoctorInfoUseXbId getDoctor(){
        return mDoctorInfo;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init() {
        // Clears old children first, so calling init again replaces the layout instead of adding a
        // second copy.
        removeAllViews();
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.colleague_item, null);
        addView(convertView);
        mColleagueHeaderImageView = (ImageView)convertView.findViewById(R.id.colleague_header);
        mColleagueNameTextView = (TextView)convertView.findViewById(R.id.colleague_name);
        mColleagueLevelTextView = (TextView)convertView.findViewById(R.id.colleague_level);
        mColleagueChatImageView = (ImageView)convertView.findViewById(R.id.colleague_chat);
        mColleaguePhoneImageView = (ImageView)convertView.findViewById(R.id.colleague_phone);
    }

    private void setUI() {
        String level = null;
        // With a null doctor the row keeps whatever it showed before, which can be an earlier item
        // in a recycled view.
        if (null == mDoctorInfo) {
            Logger.d(TAG, "mDoctorInfo can not be null!");
            return;
        }
        if (StringUtil.isEmpty(mDoctorInfo.getAvatar())) {

            mColleagueHeaderImageView.setImageResource(UiUtils.getDefaultAvatarForDoctor());
        } else {
            // The corner radius is half the header size, so a header of 80 px gives a 40 px
            // radius.
            int pix = mContext.getResources().getDimensionPixelSize(R.dimen.round_header_size) / 2;
            ImageUtils.setRoundAvatar(mDoctorInfo.getAvatar(), mColleagueHeaderImageView, UiUtils.getDefaultAvatarForDoctor(), pix);
        }

        if (StringUtil.isEmpty(mDoctorInfo.getDoctor_name())) {
            mColleagueNameTextView.setText("");
        } else {
            mColleagueNameTextView.setText(mDoctorInfo.getDoctor_name());
        }

        if (ConstantDef.INTENT_PARAM_VALUE_FROM_TYPE_SEARCH_COLLEAGUE == mFromType) {
            if (null != mDoctorInfo.getDepartment_name_array()) {
                // Commas go only between entries, so ["A","B"] becomes "A,B" and an empty array
                // gives an empty second line.
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < mDoctorInfo.getDepartment_name_array().size(); i++) {
                    sb.append(mDoctorInfo.getDepartment_name_array().get(i));
                    if (i != mDoctorInfo.getDepartment_name_array().size() - 1) {
                        sb.append(',');
                    }
                }
                level = sb.toString();
            }
        } else if (ConstantDef.INTENT_PARAM_VALUE_FROM_TYPE_GET_COLLEAGUE == mFromType) {
            level = mDoctorInfo.getTitle();
        } else {
            Logger.d(TAG, "ColleagueItemView: mFromType may be error,please check! ");
            level = "";
        }
        if (StringUtil.isEmpty(level)) {
            mColleagueLevelTextView.setText("");
        } else {
            mColleagueLevelTextView.setText(level);
        }

        if (ConstantDef.INTENT_PARAM_VALUE_FROM_TYPE_GET_COLLEAGUE == mFromType) {
            mColleagueChatImageView.setVisibility(View.VISIBLE);
            mColleaguePhoneImageView.setVisibility(View.VISIBLE);
            // Without a listener the buttons still show but get no tag or click handler.
            if (null == mOnClickListener) {
                Logger.d(TAG, "mOnClickListener is null!");
                return;
            }
            // The row position is stored under view_tag_key, so the listener that gets the button
            // can read which row it belongs to.
            mColleagueChatImageView.setTag(R.id.view_tag_key, mPosition);
            mColleagueChatImageView.setOnClickListener(mOnClickListener);
            mColleaguePhoneImageView.setTag(R.id.view_tag_key, mPosition);
            mColleaguePhoneImageView.setOnClickListener(mOnClickListener);
        } else {
            // Other row types hide both buttons, which also resets rows that are reused from the
            // other type.
            mColleagueChatImageView.setVisibility(View.GONE);
            mColleaguePhoneImageView.setVisibility(View.GONE);
        }
    }
}
