package com.seldafen.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldafen.R;
import com.seldafen.util.Logger;
import com.squareup.picasso.Picasso;

/**
 * Title bar: a left button (text or icon), a centred title or a two-tab switch, and a right
 * button (text) or right image. Layouts place it with id system_title.
 *
 * It inflates getLayout() into itself; a layout for a subclass uses the same ids as
 * seldafen_system_title.xml (seldafen_title_bar, seldafen_title_left_btn, seldafen_title_text,
 * seldafen_title_tab, seldafen_title_tab_left, seldafen_title_tab_right,
 * seldafen_title_right_btn, seldafen_title_right_image); any of them may be left out.
 */
public class SystemTitle extends RelativeLayout {

    private static final String TAG = "SystemTitle";

    private View mTitleBar;
    private TextView mLeftBtn;
    private TextView mTitleView;
    private RadioGroup mTabGroup;
    private RadioButton mLeftRadioBtn;
    private RadioButton mRightRadioBtn;
    private TextView mRightBtn;
    private ImageView mRightImage;

    public SystemTitle(Context context) {
        super(context);
        init(context);
    }

    public SystemTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** Layout inflated into this title; subclasses return their own. */
    protected int getLayout() {
        return R.layout.seldafen_system_title;
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(getLayout(), this, true);
        mTitleBar = findViewById(R.id.seldafen_title_bar);
        mLeftBtn = (TextView) findViewById(R.id.seldafen_title_left_btn);
        mTitleView = (TextView) findViewById(R.id.seldafen_title_text);
        mTabGroup = (RadioGroup) findViewById(R.id.seldafen_title_tab);
        mLeftRadioBtn = (RadioButton) findViewById(R.id.seldafen_title_tab_left);
        mRightRadioBtn = (RadioButton) findViewById(R.id.seldafen_title_tab_right);
        mRightBtn = (TextView) findViewById(R.id.seldafen_title_right_btn);
        mRightImage = (ImageView) findViewById(R.id.seldafen_title_right_image);
    }

    public void setTitle(String title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
            mTitleView.setVisibility(VISIBLE);
        }
        if (mTabGroup != null) {
            mTabGroup.setVisibility(GONE);
        }
    }

    /** The title text shown, or "" when there is none. */
    public CharSequence getTitle() {
        return mTitleView == null || mTitleView.getText() == null ? "" : mTitleView.getText();
    }

    /** Text left button; an empty text with no listener hides it. */
    public void setLeftBtn(String text, View.OnClickListener listener) {
        if (mLeftBtn == null) {
            return;
        }
        mLeftBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mLeftBtn.setText(text);
        mLeftBtn.setOnClickListener(listener);
        mLeftBtn.setVisibility(TextUtils.isEmpty(text) && listener == null ? GONE : VISIBLE);
    }

    /** Icon left button; resource 0 hides it. */
    public void setLeftBtn(int iconResId, View.OnClickListener listener) {
        if (mLeftBtn == null) {
            return;
        }
        mLeftBtn.setText("");
        mLeftBtn.setOnClickListener(listener);
        if (iconResId == 0) {
            mLeftBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mLeftBtn.setVisibility(GONE);
        } else {
            mLeftBtn.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
            mLeftBtn.setVisibility(VISIBLE);
        }
    }

    /** Text right button, enabled; an empty text hides it. */
    public void setRightBtn(String text, View.OnClickListener listener) {
        setRightBtn(text, true, listener);
    }

    public void setRightBtn(String text, boolean enable, View.OnClickListener listener) {
        if (mRightBtn == null) {
            return;
        }
        mRightBtn.setText(text);
        mRightBtn.setOnClickListener(listener);
        mRightBtn.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        setRightBtnEnable(enable);
    }

    /** A disabled right button is greyed and ignores taps. */
    public void setRightBtnEnable(boolean enable) {
        if (mRightBtn == null) {
            return;
        }
        mRightBtn.setEnabled(enable);
        mRightBtn.setTextColor(getResources().getColor(
                enable ? R.color.seldafen_title_text : R.color.seldafen_title_text_disabled));
    }

    /** Right image loaded from url, showing defaultResId until (or unless) it loads. */
    public void setRightImage(String url, int defaultResId, View.OnClickListener listener) {
        if (mRightImage == null) {
            return;
        }
        mRightImage.setVisibility(VISIBLE);
        mRightImage.setOnClickListener(listener);
        if (defaultResId != 0) {
            mRightImage.setImageResource(defaultResId);
        }
        if (!TextUtils.isEmpty(url)) {
            try {
                if (defaultResId != 0) {
                    Picasso.with(getContext()).load(url).placeholder(defaultResId).error(defaultResId).into(mRightImage);
                } else {
                    Picasso.with(getContext()).load(url).into(mRightImage);
                }
            } catch (RuntimeException e) {
                Logger.e(TAG, "setRightImage: " + e.getMessage());
            }
        }
    }

    /** Background colour (a colour value) of the whole title. */
    public void setMainBgColor(int color) {
        setBackgroundColor(color);
        if (mTitleBar != null) {
            mTitleBar.setBackgroundColor(color);
        }
    }

    /** Background (a drawable or colour resource) of the bar itself. */
    public void setTitleBg(int resId) {
        if (mTitleBar != null) {
            mTitleBar.setBackgroundResource(resId);
        } else {
            setBackgroundResource(resId);
        }
    }

    /** Replaces the title by two tabs; the left one starts checked. */
    public void showTitleTab(String leftText, String rightText, View.OnClickListener leftListener,
                             View.OnClickListener rightListener) {
        if (mTabGroup == null || mLeftRadioBtn == null || mRightRadioBtn == null) {
            Logger.e(TAG, "showTitleTab: this title has no tabs");
            return;
        }
        if (mTitleView != null) {
            mTitleView.setVisibility(GONE);
        }
        mTabGroup.setVisibility(VISIBLE);
        mLeftRadioBtn.setText(leftText);
        mRightRadioBtn.setText(rightText);
        mLeftRadioBtn.setOnClickListener(leftListener);
        mRightRadioBtn.setOnClickListener(rightListener);
        mLeftRadioBtn.setChecked(true);
    }

    public RadioButton getLeftRadioBtn() {
        return mLeftRadioBtn;
    }

    public RadioButton getRightRadioBtn() {
        return mRightRadioBtn;
    }
}
