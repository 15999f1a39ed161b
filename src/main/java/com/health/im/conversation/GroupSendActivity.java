/*
 * Reads the receivers from the intent, checks the input and hands ids, roles and text to
 * GroupSendPresenterImpl, which calls back through the GroupSendView methods. Progress is shown
 * and hidden by the presenter around the request. On failure the screen stays open with the text
 * still in the input, so it can be sent again.
 */
package com.health.im.conversation;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.health.im.BaseActivity;
import com.health.im.chat.event.GroupSendSucRefreshEvent;
import com.seldafen.b.R;
import com.seldafen.util.ToastUtil;

/**
 * Sends one text to many people at once. Extras: group_send_ids (guids), group_send_roles
 * (parallel roles) and group_send_name (the names shown as receivers). After the server took it,
 * GroupSendSucRefreshEvent closes the pickers that led here, and this screen closes.
 */
public class GroupSendActivity extends BaseActivity implements GroupSendContact.GroupSendView {

    public static final String EXTRA_IDS = "group_send_ids";
    public static final String EXTRA_ROLES = "group_send_roles";
    public static final String EXTRA_NAME = "group_send_name";

    private String[] mIds;
    private String[] mRoles;
    private EditText mContentView;
    private GroupSendContact.GroupSendPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_group_send);
        mIds = getIntent().getStringArrayExtra(EXTRA_IDS);
        mRoles = getIntent().getStringArrayExtra(EXTRA_ROLES);
        // Missing extras become empty arrays, so send can compare lengths without null checks and
        // the receiver count reads 0.
        if (mIds == null) {
            mIds = new String[0];
        }
        if (mRoles == null) {
            mRoles = new String[0];
        }
        String names = getIntent().getStringExtra(EXTRA_NAME);

        decodeSystemTitle(R.string.im_group_send_title, backClickListener);
        TextView receivers = (TextView) findViewById(R.id.im_group_send_receivers);
        // Shows the number of ids, not of names; a missing name extra shows as an empty string.
        receivers.setText(getString(R.string.im_group_send_receivers, mIds.length, names == null ? "" : names));
        mContentView = (EditText) findViewById(R.id.im_group_send_input);
        findViewById(R.id.im_group_send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        mPresenter = new GroupSendPresenterImpl(this, this);
    }

    void send() {
        String content = mContentView.getText().toString().trim();
        // Each id needs its role at the same index; for example 3 ids with 2 roles is refused just
        // like no ids at all.
        if (mIds.length == 0 || mIds.length != mRoles.length) {
            ToastUtil.getInstance(this).makeText(R.string.label_select_null_tips);
        } else if (content.length() == 0) {
            ToastUtil.getInstance(this).makeText(R.string.im_group_send_empty);
        } else {
            hideSoftKeyBoard();
            mPresenter.groupSend(mIds, mRoles, content);
        }
    }

    @Override
    public void showProgress() {
        showLoadingView();
    }

    @Override
    public void hideProgress() {
        dismissLoadingView();
    }

    @Override
    public void onGroupSendSuccess(String response) {
        ToastUtil.getInstance(this).makeText(R.string.im_group_send_done);
        postEventBus(new GroupSendSucRefreshEvent());
        finish();
    }

    @Override
    public void onGroupSendFailure(String message) {
        // The server's message is shown as given; nothing is cleared, so the same text can be sent
        // again.
        ToastUtil.getInstance(this).promptServerError(message);
    }
}
