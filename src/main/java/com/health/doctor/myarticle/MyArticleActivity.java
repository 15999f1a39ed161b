/*
 * Shows a doctor's own articles in a pull-to-refresh card list and acts as the view half of a
 * presenter pair. onCreate sets the layout, builds the presenter and asks it for page one. The
 * presenter then drives this class through the MyArticleView callbacks to show progress, cards, or
 * the empty, no-network and error states. Pulling down reloads page one and pulling up asks for
 * the next page. A tap opens an article, and a long press asks for confirmation before deleting
 * it.
 */
package com.health.doctor.myarticle;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.dexafree.materialList.listeners.RecyclerItemClickListener;
import com.dexafree.materialList.view.MaterialListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshMaterialListView;
import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.IntentUtils;
import com.health.doctor.myarticle.model.Article;
import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.utils.ImageUtils;
import com.evtario.appbase.event.PageStatusReloadEvent;
import com.evtario.appbase.view.PageNullOrErrorView;
import com.seldafen.b.R;
import com.seldafen.util.ToastUtil;
import com.seldafen.widget.MyDialogFactory;

public class MyArticleActivity extends DoctorBaseActivity implements MyArticleContact.MyArticleView {

    @BindView(R.id.pull_to_refresh_material_list_view)
    PullToRefreshMaterialListView mPullToRefreshRecycleView;
    @BindView(com.seldafen.R.id.page_status_view)
    PageNullOrErrorView mPageNullOrErrorView;
    @BindView(R.id.empty_view_include)
    View mEmptyView;
    @BindView(R.id.none_tv)
    TextView mEmptyPromptTextView;
    @BindView(R.id.none_iv)
    ImageView mEmptyPromptImageView;
    @BindView(R.id.link)
    TextView mLinkTextView;

    /**
     * Set on a long press and cleared after a delete result reaches deleteArticleSuccess, which
     * removes this card from the list.
     */
    private Card mDeleteCard;
    private MaterialListView mListView;
    private Dialog mDeleteArticleDialog;

    private MyArticleContact.MyArticlePresenter mPresenter;

    @OnClick(R.id.publish_article)
    public void onClickPublishArticle(){
        mPresenter.gotoPublishArticleArticleActivity();
    }

    @OnClick(R.id.link)
    public void onClickLink(){
        mPresenter.gotoEditArticleWebActivity();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_article);
        // syncData calls mPresenter, so initBI must run before it, and initView must already have
        // set mListView for the cards that the reply builds.
        initTitle();
        initView();
        initBI();
        syncData(true);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    @Override
    public void onEventMainThread(Object event) {
        // A reload event from the page status view refetches with the progress indicator, and
        // every other event goes to the base class.
        if (event instanceof PageStatusReloadEvent) {
            syncData(true);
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
        // Also ends the pull-to-refresh animation, so a request started by a pull gesture stops
        // its spinner too.
        if(mPullToRefreshRecycleView != null){
            mPullToRefreshRecycleView.onRefreshComplete();
        }
    }

    @Override
    public void clearAllUI() {
        // The presenter calls this only when page one arrives, so a refresh discards the cards of
        // earlier pages.
        mListView.getAdapter().clearAll();
    }

    @Override
    public void setHttpException(String message) {
        // Only the refresh spinner is stopped here, and the message itself is not shown.
        if(mPullToRefreshRecycleView != null){
            mPullToRefreshRecycleView.onRefreshComplete();
        }
    }

    @Override
    public void hidePageNullOrErrorView() {
        mEmptyView.setVisibility(View.GONE);
        PageNullOrErrorView.hide(mPageNullOrErrorView, mPullToRefreshRecycleView);
    }

    @Override
    public void showNoInternetView() {
        mEmptyView.setVisibility(View.GONE);
        mPullToRefreshRecycleView.setVisibility(View.GONE);
        //显示"无网络连接"页面
        PageNullOrErrorView.showNoInternetView(mPageNullOrErrorView);
    }

    @Override
    public void showEmptyDataView() {
        // In the empty state only the empty prompt is visible, and both the list and the status
        // view are hidden.
        mEmptyView.setVisibility(View.VISIBLE);
        mPullToRefreshRecycleView.setVisibility(View.GONE);
        //隐藏错误页面
        mPageNullOrErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorResponseView() {
        mEmptyView.setVisibility(View.GONE);
        //显示"加载失败"页面
        PageNullOrErrorView.showResponseErrorView(mPageNullOrErrorView);
        //隐藏内容列表
        mPullToRefreshRecycleView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorResponsePrompt(String errorPrompt) {
        //显示Http Response Error Message
       ToastUtil.getInstance(this).makeText(errorPrompt);
    }

    @Override
    public void printNullOrEmptyDataLog(String logMessage) {
        //隐藏空白页面、错误页面（包括无网络页面）
        mEmptyView.setVisibility(View.GONE);
        PageNullOrErrorView.hide(mPageNullOrErrorView, mPullToRefreshRecycleView);
    }

    @Override
    public void updatePullToRefreshViewMode(PullToRefreshBase.Mode mode) {
        // The presenter passes PULL_FROM_START when a page comes back short, which turns off
        // pull-up loading, and BOTH otherwise.
        mPullToRefreshRecycleView.setMode(mode);
    }

    @Override
    public void buildArticleCard(Article article) {
        // A null article is skipped. The MyArticleProvider on each card lets the item click
        // listener get the article back from the card.
        if(article != null) {
            Card card = new Card.Builder(this)
                    .setTag("MY_ARTICLE_CARD")
                    .withProvider(new MyArticleProvider())
                    .setLayout(R.layout.my_acticle_card)
                    .setArticle(article)
                    .endConfig()
                    .build();
            mListView.getAdapter().add(card, false);
        }
    }

    @Override
    public void gotoArticleWebActivity(String url) {
        IntentUtils.gotoWebViewActivity(this, null, url);
    }

    @Override
    public void gotoEditArticleWebActivity(String url) {
        IntentUtils.gotoWebViewActivity(this, null, url);
    }

    @Override
    public void gotoPublishArticleArticleActivity() {
        IntentUtils.gotoPublishArcticleActivity(this);
    }

    @Override
    public void setEmptyImageView(String imageUrl, String description) {
        // Each part is applied only when it is non-empty, so a missing image or description keeps
        // what the layout already shows.
        if(!TextUtils.isEmpty(imageUrl)){
            ImageUtils.setAvatar(imageUrl,mEmptyPromptImageView, R.drawable.icon_null_data);
        }
        if(!TextUtils.isEmpty(description)){
            mEmptyPromptTextView.setText(description);
        }
    }

    @Override
    public void deleteArticleSuccess(String result) {
        // deleteArticleSuccess is reached only through a delete that a long press starts, but a
        // null card still leads only to the field reset. If the removed card was the last one, the
        // list switches to the empty prompt; for example, deleting the only article leaves a count
        // of 0.
        if(mDeleteCard != null){
            mDeleteCard.setDismissible(true);
            mListView.getAdapter().remove(mDeleteCard, false);
            if(mListView.getAdapter().getItemCount() == 0) {
                showEmptyDataView();
            }
        }
        mDeleteCard= null;
    }

    @Override
    public void setNoteLink(String link) {
        // This sets the note text that the presenter passes in. onClickLink opens the separate
        // link that the presenter keeps.
        mLinkTextView.setText(link);
        //添加下划线
        mLinkTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    private void initTitle(){
        decodeSystemTitle(R.string.my_article_title, backClickListener);
    }

    private void initView() {
        // The refreshable view inside the pull-to-refresh wrapper is the MaterialListView that
        // holds the cards, and every adapter call in this class goes through it.
        mListView = (MaterialListView) mPullToRefreshRecycleView.getRefreshableView();
        mListView.addOnItemTouchListener(mItemClickListener);
        mPullToRefreshRecycleView.setOnRefreshListener( new PullToRefreshBase.OnRefreshListener2
                <RecyclerView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView>
                                                    refreshView) {
                //重置mPage
                mPresenter.setPageIndex(1);
                // No progress dialog is shown, because the pull indicator already shows that
                // loading is under way.
                syncData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView>
                                                  refreshView) {
                 // The presenter moves to the next page and reuses the role and uid from the last
                 // syncData.
                 mPresenter.loadMoreData();
            }
        });
    }

    private void initBI(){
        mPresenter = new MyArticlePresenterImpl(this, this);
    }

    private void syncData(boolean showProgress){
        // Always requests with role "DOCTOR" for the current uid, and the presenter tracks the
        // page number itself.
        mPresenter.getMyArticleList(showProgress, "DOCTOR", AppSharedPreferencesHelper.getCurrentUid());
    }

    private void deleteArticleialog(final String vaccinId){
        // Only the confirm button has a listener: it dismisses the dialog and sends the delete for
        // the given id.
        mDeleteArticleDialog  = MyDialogFactory.getDialogFactory().showCommonDialog(this, getString(R.string.dailog_delete_message),
                getString(R.string.common_cancel), getString(R.string.sure),null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDeleteArticleDialog.dismiss();
                        mPresenter.deleteMyArticle(vaccinId);
                    }
                });
        mDeleteArticleDialog.show();
    }

    private final RecyclerItemClickListener.OnItemClickListener mItemClickListener = new RecyclerItemClickListener
            .OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull Card card, int position) {
            final CardProvider provider = card.getProvider();
            // Cards with any other provider are ignored, so only article cards open on a tap.
            if(provider instanceof MyArticleProvider){
                final MyArticleProvider myArticleProvider = (MyArticleProvider)provider;
                mPresenter.gotoArticle(myArticleProvider.getArticle());
            }
        }

        @Override
        public void onItemLongClick(@NonNull Card card, int position) {
           // The card is stored before the provider check, so the later delete result removes the
           // card that was long-pressed.
           mDeleteCard = card;
           final CardProvider provider = card.getProvider();
            if(provider instanceof MyArticleProvider){
                final MyArticleProvider myArticleProvider = (MyArticleProvider)provider;
                deleteArticleialog(myArticleProvider.getArticle().getTalkId());
            }
        }
    };
}
