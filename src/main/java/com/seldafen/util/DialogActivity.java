package com.seldafen.util;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.seldafen.R;

/**
 * A screen shown as a dialog. Extras: "type", "title", "message", "leftBtnStr", "rightBtnStr".
 * The left button closes it. With TYPE_CALL the message is a phone number and the right button
 * calls it; otherwise the right button also just closes. A button without text is hidden.
 */
public class DialogActivity extends Activity {

    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_LEFT = "leftBtnStr";
    public static final String EXTRA_RIGHT = "rightBtnStr";

    /** Message is a phone number; the right button calls it. */
    public static final int TYPE_CALL = 2;
    /** Plain notice with one button. */
    public static final int TYPE_NOTICE = 3;

    private int mType;
    private String mMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seldafen_common_dialog);
        mType = getIntent().getIntExtra(EXTRA_TYPE, TYPE_NOTICE);
        mMessage = getIntent().getStringExtra(EXTRA_MESSAGE);

        TextView title = (TextView) findViewById(R.id.seldafen_dialog_title);
        String titleStr = getIntent().getStringExtra(EXTRA_TITLE);
        title.setText(titleStr);
        title.setVisibility(TextUtils.isEmpty(titleStr) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_msg)).setText(mMessage);

        TextView left = (TextView) findViewById(R.id.btn_left);
        TextView right = (TextView) findViewById(R.id.btn_right);
        boolean hasLeft = setupButton(left, getIntent().getStringExtra(EXTRA_LEFT), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        boolean hasRight = setupButton(right, getIntent().getStringExtra(EXTRA_RIGHT), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType == TYPE_CALL) {
                    UiUtils.emitCalling(DialogActivity.this, mMessage);
                }
                finish();
            }
        });
        findViewById(R.id.seldafen_dialog_btn_line).setVisibility(hasLeft && hasRight ? View.VISIBLE : View.GONE);
    }

    private static boolean setupButton(TextView button, String text, View.OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return false;
        }
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
        return true;
    }
}
