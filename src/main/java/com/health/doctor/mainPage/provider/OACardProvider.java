/*
 * Card provider that shows one OA entry's logo, title and subtitle. setOAListEntity keeps only the
 * first item of the given list's info list, cast to InfoListEntity. render fills the logo, title
 * and subtitle views from it when one is stored.
 */
package com.health.doctor.mainPage.provider;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.health.doctor.bean.ListEntity;
import com.peachvalley.utils.ImageUtils;
import com.evtario.appbase.bean.InfoListEntity;
import com.seldafen.b.R;

public class OACardProvider extends CardProvider<OACardProvider> {
    private InfoListEntity mInfoListEntity;

    public OACardProvider setOAListEntity(@NonNull ListEntity listEntity) {
        // An empty list or a null first item leaves the previously stored entry unchanged; a first
        // item that is not an InfoListEntity makes the cast throw.
        if (!listEntity.getInfo_list().isEmpty() && listEntity.getInfo_list().get(0) != null)
            mInfoListEntity = (InfoListEntity) listEntity.getInfo_list().get(0);

        return this;
    }

    public InfoListEntity getInfoListEntity() {

        return mInfoListEntity;
    }

    @Override
    public void render(@NonNull View view, @NonNull Card card) {
        super.render(view, card);
        // With no entry stored, only the base card rendering happens.
        if (mInfoListEntity != null) {
            ImageView imageView = findViewById(view, R.id.logo, ImageView.class);
            if (imageView != null) {
                // The logo goes through the hospital image loader; each view is skipped if the
                // layout lacks it.
                ImageUtils.setHospitalImage(mInfoListEntity.getIcon(), imageView);
            }

            TextView titleView = findViewById(view, R.id.oa_title, TextView.class);
            if (titleView != null) {
                titleView.setText(mInfoListEntity.getName());
            }

            TextView subtitleView = findViewById(view, R.id.oa_subtitle, TextView.class);
            if (subtitleView != null) {
                subtitleView.setText(mInfoListEntity.getSub_title());
            }
        }
    }
}
