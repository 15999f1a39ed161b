/*
 * Opens a tool link when a hospital news item in the article list is tapped. Only taps on
 * HosInformationItemView rows count. Each records a tool-click event with the item's id, then
 * opens the item's icon_href in a web view if it is not empty.
 */
package com.health.doctor.internationalchannel;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.health.doctor.IntentUtils;
import com.health.doctor.dataembedding.DoctorDataEmbeddingUtils;
import com.evtario.mvp.articlelist.model.HosNews;
import com.evtario.mvp.articlelist.view.ArticleListActivity;
import com.evtario.mvp.articlelist.view.HosInformationItemView;
import com.seldafen.util.Logger;

public class HospitalToolsActivity extends ArticleListActivity {


    private final String TAG = getClass().getSimpleName();

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        // Taps on any other row view are ignored.
        if (HosInformationItemView.class.isInstance(view)) {
            HosInformationItemView fv = (HosInformationItemView) view;
            HosNews tmpNews = fv.getNews();
            if (tmpNews == null) {
                Logger.w("onItemClick news is null or invalid.");
                return;
            }
            DoctorDataEmbeddingUtils.DoctorToolActivityEmbedding(tmpNews.getId() + "", this);

            // The link is read from icon_href rather than a url field, and an empty one is only
            // logged.
            final String url = tmpNews.getIcon_href();
            if (TextUtils.isEmpty(url)) {
                Logger.d(TAG, "url is empty");
            } else {
                IntentUtils.gotoWebViewActivity(this, "", url);
            }

        }
    }
}
