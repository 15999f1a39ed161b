/*
 * Shows the chat conversation list screen: it inflates its layout and sets the system title bar to
 * the message-tab string.
 */
package com.health.doctor.conversation;

import android.os.Bundle;

import com.health.doctor.DoctorBaseActivity;
import com.seldafen.b.R;
import com.seldafen.widget.SystemTitle;

/**
 * 聊天会话列表
 */
public class ConversationListActivity extends DoctorBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_conversation);

        // This must run after setContentView, because findViewById searches the inflated layout;
        // called earlier it would find nothing and setTitle would fail.
        initTitle();
    }

    private void initTitle() {
        SystemTitle systemTitle = (SystemTitle) findViewById(R.id.system_title);

        systemTitle.setTitle(getString(R.string.tab_message));
    }

}
