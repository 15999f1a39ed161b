/*
 * Renders the placeholder card shown when there are no doctor talks. After the base render, it
 * fills the title and the empty-state prompt from the attached ListEntity and hides the right-hand
 * link text and icon. setListEntity returns the provider so the call can be chained while the card
 * is built.
 */
package com.health.doctor.doctortalk.provider;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.health.doctor.bean.ListEntity;
import com.evtario.appbase.view.BorderTextView;
import com.seldafen.b.R;

/**
 * Cards Provider that creates cards with title and description
 */
public class DoctorTalkEmptyCardProvider extends CardProvider<DoctorTalkEmptyCardProvider> {
    private ListEntity mListEntity;

    public DoctorTalkEmptyCardProvider setListEntity(ListEntity entity) {
        mListEntity = entity;
        return this;
    }

    public ListEntity getInfoListEntity() {
        return mListEntity;
    }

    @Override
    public void render(@NonNull View view, @NonNull Card card) {
        super.render(view, card);
        // Without an entity nothing runs beyond the base render, so the link text and icon keep
        // their layout visibility.
        if (mListEntity != null) {
            BorderTextView title = findViewById(view, R.id.doctor_talk_title, BorderTextView.class);
            // An empty name or prompt leaves the layout's default text in place rather than
            // blanking it.
            if (!TextUtils.isEmpty(mListEntity.getDisplay_name())) {
                title.setText(mListEntity.getDisplay_name());
            }
            TextView more = findViewById(view, R.id.doctor_talk_right_title, TextView.class);
            more.setVisibility(View.INVISIBLE);
            ImageView rightIcon = findViewById(view, R.id.right_icon, ImageView.class);
            rightIcon.setVisibility(View.INVISIBLE);

            TextView prompt = findViewById(view,R.id.empty,TextView.class);
            if (!TextUtils.isEmpty(mListEntity.getNoneDoctorTalkText())) {
                prompt.setText(mListEntity.getNoneDoctorTalkText());
            }
        }
    }

}
