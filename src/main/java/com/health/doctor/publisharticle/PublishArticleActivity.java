/*
 * Screen where the user writes and publishes an article. onCreate inflates the layout, sets up the
 * title bar, takes the MaterialListView out of the pull-to-refresh wrapper, creates the presenter
 * with this activity as its view and asks it for the publish settings. The presenter calls back
 * the PublishArticleView methods to show progress or errors and to add the editor, scopes and
 * notes cards. The title action button gathers title, content and scopes and hands them to the
 * presenter. On success, the talk link opens and the screen closes.
 */
package com.health.doctor.publisharticle;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.dexafree.materialList.card.provider.ListCardProvider;
import com.dexafree.materialList.view.MaterialListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshMaterialListView;
import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.IntentUtils;
import com.health.doctor.publisharticle.model.Note;
import com.health.doctor.publisharticle.model.PublishArticleSettingInfo;
import com.health.doctor.publisharticle.model.Scope;
import com.health.doctor.publisharticle.model.TalkInfo;
import com.evtario.appbase.event.PageStatusReloadEvent;
import com.evtario.appbase.view.PageNullOrErrorView;
import com.seldafen.R;
import com.seldafen.util.ToastUtil;
import com.seldafen.widget.SystemTitle;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PublishArticleActivity extends DoctorBaseActivity implements PublishArticleContact.PublishArticleView {
    /**
     * Tags set on the three cards built below; the LINKS tag marks the notes card.
     */
    public static final int TAG_CARD_PUBLISH_ARTICLE = 1;
    public static final int TAG_CARD_PUBLISH_ARTICLE_SCOPE = 2;
    public static final int TAG_CARD_PUBLISH_ARTICLE_LINKS = 3;

    private PublishArticleContact.PublishArticlePresenter mPresenter;
    /**
     * Kept so the title button can reach the editor's provider; it is null until
     * buildPublishArticleCard runs.
     */
    private Card mPublishArticleCard;
    private Card mPublishArticleScopesCard;

    /**
     * Inner list of mPullToRefreshMaterialListView, set in initView; every card is added through
     * its adapter.
     */
    private MaterialListView mListView;

    @BindView(R.id.page_status_view)
    PageNullOrErrorView mPageNullOrErrorView;

    @BindView(com.seldafen.b.R.id.pull_to_refresh_material_list_view)
    PullToRefreshMaterialListView mPullToRefreshMaterialListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.seldafen.b.R.layout.activity_publish_article);
        // Order matters: initView sets mListView and initBI creates mPresenter before
        // syncPublishArticleSettings calls the presenter, whose callbacks add cards to mListView.
        initTitle();
        initView();
        initBI();
        syncPublishArticleSettings();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    @Override
    public void onEventMainThread(Object event) {
        // A PageStatusReloadEvent requests the settings again; any other event goes to the base
        // class.
        if (event instanceof PageStatusReloadEvent) {
            syncPublishArticleSettings();
        } else {
            super.onEventMainThread(event);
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
    public void showErrorResponseView() {
        PageNullOrErrorView.showResponseErrorView(mPageNullOrErrorView);
        // Both error views hide the card list, so only the status view stays visible.
        mPullToRefreshMaterialListView.setVisibility(View.GONE);
    }

    @Override
    public void showNoInternetView() {
        PageNullOrErrorView.showNoInternetView(mPageNullOrErrorView);
        mPullToRefreshMaterialListView.setVisibility(View.GONE);
    }

    @Override
    public void hidePageNullOrErrorView() {
        PageNullOrErrorView.hide(mPageNullOrErrorView, mPullToRefreshMaterialListView);
    }

    @Override
    public void clearAllUI() {
        // Removes every card from the list adapter; mPublishArticleCard and
        // mPublishArticleScopesCard still refer to the removed cards.
        mListView.getAdapter().clearAll();
    }

    @Override
    public void getPublishArticleSettingFailure(String msg) {
        // A null or empty message shows no toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.getInstance(this).makeText(msg);
        }
    }

    @Override
    public void publishArticleSuccess(TalkInfo talkInfo) {
        // Posted on the default EventBus so that any subscriber handling PageStatusReloadEvent
        // reloads before this screen closes.
        EventBus.getDefault().post(new PageStatusReloadEvent());
        // A TalkInfo with no talk link gives an empty string here.
        IntentUtils.gotoWebViewActivity(this, null, getTalkLink(talkInfo).toString());
        finish();
    }

    @Override
    public void publishArticleFailure(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.getInstance(this).makeText(msg);
        }
    }

    @Override
    public void buildPublishArticleCard(PublishArticleSettingInfo publishArticleSettingInfo) {
        // Built without a list adapter; PublishArticleProvider holds the settings and later
        // returns the typed title and content.
        mPublishArticleCard = new Card.Builder(this).setTag(TAG_CARD_PUBLISH_ARTICLE)
                .withProvider(new PublishArticleProvider())
                .setLayout(com.seldafen.b.R.layout.card_publish_article)
                .setPublishArticleSettingInfo(publishArticleSettingInfo)
                .endConfig().build();
        mListView.getAdapter().add(mPublishArticleCard, false);
    }

    @Override
    public void buildPublishArticleScopesCard(List<Scope> scopes) {
        mPublishArticleScopesCard = initPublishArticleScopesCard();
        // The cast works because initPublishArticleScopesCard builds the card with a
        // ListCardProvider; the scopes are filled in before the card is added.
        setPublishArticleScopesCard((ListCardProvider) mPublishArticleScopesCard.getProvider(), scopes);
        mListView.getAdapter().add(mPublishArticleScopesCard, false);
    }

    @Override
    public void buildPublishArticleNotesCard(List<Note> notes) {
        Card card = initPublishArticleNotesCard();
        setPublishArticleNotesCard((ListCardProvider) card.getProvider(), notes);
        mListView.getAdapter().add(card, false);
    }

    private void initTitle() {
        // Kept for the cancel button that is set at the end of this method.
        SystemTitle systemTitle = (SystemTitle) findViewById(com.seldafen.b.R.id.system_title);
        decodeSystemTitle(com.seldafen.b.R.string.publish_article_title, backClickListener);
        overrideTitleActionBtn(com.seldafen.b.R.string.publish_article_right_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These start as null, so a missing editor card leads to the empty-title toast,
                // and missing settings send null scopes.
                String title = null;
                String content = null;
                String scopes = null;

                PublishArticleProvider provider = getPublishArticleProvider();
                if (provider != null) {
                    title = provider.getPublishArticleTitle();
                    content = provider.getPublishArticleContent();
                }

                if (mPresenter.getPublishArticleSettingInfo() != null) {
                    // Scopes are sent as the fastjson JSON text of the settings' scope list.
                    scopes = com.alibaba.fastjson.JSONObject.toJSONString(mPresenter.getPublishArticleSettingInfo().getScopes());
                }

                // Title is checked before content, so at most one toast shows per tap.
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.getInstance(PublishArticleActivity.this).makeText(com.seldafen.b.R.string.publish_article_toast_empty_title);
                } else if (TextUtils.isEmpty(content)) {
                    ToastUtil.getInstance(PublishArticleActivity.this).makeText(com.seldafen.b.R.string.publish_article_toast_empty_content);
                } else {
                    // escape line breaks as a literal "\n" before sending
                    title = title.replaceAll("\n", "\\\\n");
                    content = content.replaceAll("\n", "\\\\n");

                    // Example: a title typed as A, newline, B now reads A\nB as four characters,
                    // because the replacement string turns each newline into a backslash followed
                    // by n.
                    syncPublishArticle(title, content, scopes);
                }
            }
        });

        // The left button discards the draft by finishing the screen directly.
        systemTitle.setLeftBtn(getString(com.seldafen.b.R.string.common_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        // Pulling is disabled; reloads arrive through PageStatusReloadEvent instead.
        mPullToRefreshMaterialListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = mPullToRefreshMaterialListView.getRefreshableView();
    }

    private void initBI() {
        mPresenter = new PublishArticlePresenterImpl(this, this);
    }

    private void syncPublishArticleSettings() {
        mPresenter.getPublishArticleSetting();
    }

    private void syncPublishArticle(String title, String content, String scopes) {
        mPresenter.publishArticle(title, content, scopes);
    }

    /**
     * Unlike the notes card, this one has no click listener, so scope rows are only displayed.
     */
    private Card initPublishArticleScopesCard() {
        PublishArticleScopesAdapter adapter = new PublishArticleScopesAdapter(this);
        ListCardProvider listCardProvider = new Card.Builder(this)
                .setTag(TAG_CARD_PUBLISH_ARTICLE_SCOPE)
                .withProvider(new ListCardProvider())
                .setLayout(com.seldafen.b.R.layout.card_publish_article_scopes)
                .setAdapter(adapter);

        return listCardProvider.endConfig().build();
    }

    private void setPublishArticleScopesCard(@NonNull ListCardProvider listCardProvider, @NonNull List<Scope> scopes) {
        ListAdapter adapter = listCardProvider.getAdapter();
        // If the provider holds any other adapter type, the scopes are dropped without notice.
        if (adapter instanceof PublishArticleScopesAdapter) {
            PublishArticleScopesAdapter publishArticleScopesAdapter = (PublishArticleScopesAdapter) adapter;
            publishArticleScopesAdapter.alertData(scopes);
        }
    }

    private Card initPublishArticleNotesCard() {
        PublishArticleNotesAdapter adapter = new PublishArticleNotesAdapter(this);
        ListCardProvider listCardProvider = new Card.Builder(this)
                .setTag(TAG_CARD_PUBLISH_ARTICLE_LINKS)
                .withProvider(new ListCardProvider())
                .setLayout(com.seldafen.b.R.layout.card_publish_article_notes)
                .setOnItemClickListener(mOnItemClickListener)
                .setAdapter(adapter);

        return listCardProvider.endConfig().build();
    }

    private void setPublishArticleNotesCard(@NonNull ListCardProvider listCardProvider, @NonNull List<Note> notes) {
        ListAdapter adapter = listCardProvider.getAdapter();
        if (adapter instanceof PublishArticleNotesAdapter) {
            PublishArticleNotesAdapter publishArticleNotesAdapter = (PublishArticleNotesAdapter) adapter;
            publishArticleNotesAdapter.alertData(notes);
        }
    }

    private final AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only PublishArticleLinktemView rows carry a Note; taps on other views, or on a note
            // with an empty link, open nothing.
            if (view instanceof PublishArticleLinktemView) {
                PublishArticleLinktemView publishArticleLinktemView = (PublishArticleLinktemView) view;
                Note note = publishArticleLinktemView.getPublishArticleLink();
                if (!TextUtils.isEmpty(note.getLink())) {
                    IntentUtils.gotoWebViewActivity(PublishArticleActivity.this, null, note.getLink());
                }
            }
        }
    };

    @NonNull
    private StringBuffer getTalkLink(TalkInfo talkInfo) {
        StringBuffer link = new StringBuffer();
        // Example: talk link L with talkId 5 becomes L?talkId=5&roleType=DOCTOR; the id is
        // appended without URL encoding.
        if (!TextUtils.isEmpty(talkInfo.getTalkLink())) {
            link.append(talkInfo.getTalkLink()).append("?")
                    .append("talkId").append("=").append(talkInfo.getTalkId()).append("&")
                    .append("roleType").append("=").append("DOCTOR");
        }
        return link;
    }

    private PublishArticleProvider getPublishArticleProvider() {
        PublishArticleProvider paProvider = null;
        // the article card exists only once the settings have loaded
        if (mPublishArticleCard == null) {
            return null;
        }
        // Yields null when the card's provider is of another type, which the title button handles
        // like a missing card.
        CardProvider cp = mPublishArticleCard.getProvider();
        if (cp instanceof PublishArticleProvider) {
            paProvider = (PublishArticleProvider) cp;
        }
        return paProvider;
    }
}
