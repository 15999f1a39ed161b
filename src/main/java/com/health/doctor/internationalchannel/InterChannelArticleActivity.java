/*
 * Handles taps in an international channel article list. An item with no url opens the in-app
 * article screen by a list/item id path and reports a statistics event. An item with a url is
 * marked read when the user is logged in, which can trigger a presenter call, and then opens in a
 * web view. mLastTime carries the time of the last resume or report.
 */
package com.health.doctor.internationalchannel;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.health.doctor.IntentUtils;
import com.health.doctor.dataembedding.DoctorDataEmbeddingUtils;
import com.health.im.AppSharedPreferencesHelper;
import com.evtario.mvp.articlelist.model.HosNews;
import com.evtario.mvp.articlelist.view.ArticleListActivity;
import com.evtario.mvp.articlelist.view.HosInformationItemView;
import com.evtario.statistics.StatisticsUtils;
import com.seldafen.util.Logger;

public class InterChannelArticleActivity extends ArticleListActivity {

    private long mLastTime;

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every resume so the next report is passed the time the screen was last shown.
        mLastTime = System.currentTimeMillis();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        if (HosInformationItemView.class.isInstance(view)) {
            HosInformationItemView fv = (HosInformationItemView) view;
            HosNews tmpNews = fv.getNews();
            if (tmpNews == null) {
                Logger.w("onItemClick news is null or invalid.");
                return;
            }

            DoctorDataEmbeddingUtils.InterChannelActivityEmbedding(tmpNews.getId() + "", this);

            final String url = tmpNews.getUrl();
            // Joins the list id and item id; for example, list "12" and item 345 give "12/345".
            final String idPath = mArticleListId + "/" + tmpNews.getId();
            if (TextUtils.isEmpty(url)) {
                IntentUtils.gotoInterChannelArticleActivity(this, tmpNews.getTitle(), idPath, tmpNews.getCover(), tmpNews.getCover_target(), tmpNews.getCover_name());
                reportEventToUmeng(position);
            } else {
                // Only unread items with an unexpired login for the current uid get their read
                // state refreshed.
                if (!tmpNews.isAlready_read() && !IntentUtils.isLoginExpired(this, AppSharedPreferencesHelper.getCurrentUid())) {
                    fv.refreshReadStatus();
                    if (!TextUtils.isEmpty(mArticleListId)) {
                        presenter.getNewsArray(mPage, mPageNum, idPath, false);
                    }
                }
                IntentUtils.gotoWebViewActivity(this, "", url);

            }

        }
    }

    @Override
    public void showCoverContent(View view) {
        IntentUtils.gotoWebViewActivity(this, mCoverTitle, mCoverTarget);
    }


    private void reportEventToUmeng(final int position) {
        StatisticsUtils.reportViewInternationalChannelsSubItemEvent(this, mLastTime, position - 1);
        // Reset after each report so the next one is passed the time of this click.
        mLastTime = System.currentTimeMillis();
    }

}
