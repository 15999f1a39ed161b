package com.health.doctor.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.IntentUtils;
import com.health.doctor.WebViewActivity;
import com.health.doctor.communicaiongroup.CommunicationGroupActivity;
import com.health.doctor.conversation.ConversationListActivity;
import com.health.doctor.event.ClearPatientCountEvent;
import com.health.doctor.event.RefreshNewApplyCountEvent;
import com.health.doctor.event.RefreshNewsPatientCountEvent;
import com.health.doctor.event.TabClickEvent;
import com.health.doctor.mainPage.SummaryActivity;
import com.health.doctor.myInfo.MineActivity;
import com.health.im.AppSharedPreferencesHelper;
import com.seldafen.b.R;

/**
 * The tab host every start leads to: home (SummaryActivity), messages (ConversationListActivity),
 * contacts (CommunicationGroupActivity) and me (MineActivity), at the indexes of TabClickEvent.
 * The tab named by the "which_activity" extra is selected on start and on every new intent (an IM
 * push opens the messages tab); an index outside the tabs selects home. A tap on a tab selects it
 * and posts TabClickEvent. The contacts tab shows a red dot while new patient applications wait.
 * A page in the "url" extra (a tapped H5 push, handed on by the login) opens in WebViewActivity.
 */
public class MainActivity extends DoctorBaseActivity {

    public static final String INTENT_KEY_WHICH_ACTIVITY = "which_activity";

    /**
     * The tab screens, in TabClickEvent index order.
     */
    private static final Class<?>[] TAB_ACTIVITIES = {
            SummaryActivity.class,
            ConversationListActivity.class,
            CommunicationGroupActivity.class,
            MineActivity.class
    };

    private static final int[] TAB_VIEW_IDS = {
            R.id.doctor_main_tab_home,
            R.id.doctor_main_tab_message,
            R.id.doctor_main_tab_contacts,
            R.id.doctor_main_tab_mine
    };

    private static final int[] TAB_LABELS = {
            R.string.doctor_main_tab_home,
            R.string.tab_message,
            R.string.tab_address_book,
            R.string.doctor_main_tab_mine
    };

    private TabContentActivityManager mTabActivityManager;
    private FrameLayout mTabContent;
    private final View[] mTabViews = new View[TAB_ACTIVITIES.length];
    private int mCurrentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTabActivityManager = new TabContentActivityManager(this);
        setContentView(R.layout.doctor_activity_main);
        mTabContent = (FrameLayout) findViewById(R.id.doctor_main_tab_content);
        for (int i = 0; i < TAB_VIEW_IDS.length; i++) {
            final int index = i;
            View tab = findViewById(TAB_VIEW_IDS[i]);
            ((TextView) tab.findViewById(R.id.doctor_main_tab_label)).setText(TAB_LABELS[i]);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(index);
                }
            });
            mTabViews[i] = tab;
        }
        refreshContactsBadge();
        setCurrentTab(getTabIndex(getIntent()));
        if (savedInstanceState == null) {
            openPushPage(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        setCurrentTab(getTabIndex(intent));
        openPushPage(intent);
    }

    /** Opens the page of the intent's "url" extra, if it has one, over the tabs. */
    private void openPushPage(Intent intent) {
        String url = intent.getStringExtra(WebViewActivity.INTENT_PARAM_URL);
        if (!TextUtils.isEmpty(url)) {
            IntentUtils.gotoWebViewActivity(this, null, url);
        }
    }

    /**
     * The tab an intent asks for: its "which_activity" extra when that names a tab, else home.
     */
    public static int getTabIndex(Intent intent) {
        int which = intent == null ? TabClickEvent.TABINDEX_FIRST
                : intent.getIntExtra(INTENT_KEY_WHICH_ACTIVITY, TabClickEvent.TABINDEX_FIRST);
        if (which < 0 || which >= TAB_ACTIVITIES.length) {
            return TabClickEvent.TABINDEX_FIRST;
        }
        return which;
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    /**
     * The screen of the selected tab.
     */
    public android.app.Activity getCurrentTabActivity() {
        return mTabActivityManager.getCurrentActivity();
    }

    private void onTabClick(int index) {
        setCurrentTab(index);
        postEventBus(new TabClickEvent(index));
    }

    /**
     * Shows the screen of tab index (created on its first show) and marks the tab selected.
     */
    public void setCurrentTab(int index) {
        if (index == mCurrentTab) {
            return;
        }
        Intent intent = new Intent(this, TAB_ACTIVITIES[index]);
        View content = mTabActivityManager.startActivity(String.valueOf(index), intent);
        mTabContent.removeAllViews();
        if (content != null) {
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            content.setVisibility(View.VISIBLE);
            content.setFocusableInTouchMode(true);
            if (content instanceof ViewGroup) {
                ((ViewGroup) content).setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            }
            mTabContent.addView(content, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            content.requestFocus();
        }
        mCurrentTab = index;
        for (int i = 0; i < mTabViews.length; i++) {
            boolean selected = i == index;
            mTabViews[i].setSelected(selected);
            ((TextView) mTabViews[i].findViewById(R.id.doctor_main_tab_label)).setTextColor(
                    getResources().getColor(selected ? R.color.primary : R.color.index_bar_color));
        }
    }

    /**
     * Red dot on the contacts tab while the count of new patient applications is above zero.
     */
    private void refreshContactsBadge() {
        showContactsBadge(AppSharedPreferencesHelper.getNewPatientCount(this));
    }

    private void showContactsBadge(int newPatientCount) {
        View badge = mTabViews[TabClickEvent.TABINDEX_THIRD].findViewById(R.id.doctor_main_tab_badge);
        badge.setVisibility(newPatientCount > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onEventMainThread(Object event) {
        if (event instanceof RefreshNewsPatientCountEvent) {
            showContactsBadge(((RefreshNewsPatientCountEvent) event).mCount);
        } else if (event instanceof RefreshNewApplyCountEvent
                || event instanceof ClearPatientCountEvent) {
            refreshContactsBadge();
        } else {
            super.onEventMainThread(event);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mTabActivityManager.dispatchStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTabActivityManager.dispatchResume();
    }

    @Override
    protected void onPause() {
        mTabActivityManager.dispatchPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mTabActivityManager.dispatchStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mTabActivityManager.dispatchDestroy();
        super.onDestroy();
    }
}
