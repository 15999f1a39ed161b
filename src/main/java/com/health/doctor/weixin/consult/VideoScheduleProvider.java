/*
 * Renders a card and shows or hides its video scheduling panel according to a flag that the caller
 * sets on this provider.
 */
package com.health.doctor.weixin.consult;

import android.support.annotation.NonNull;
import android.view.View;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.seldafen.b.R;

public class VideoScheduleProvider extends CardProvider<VideoScheduleProvider>{

    private boolean isDisplayVideoSchedule;

    public void setDisplayVideoSchedule(boolean displayVideoSchedule) {
        isDisplayVideoSchedule = displayVideoSchedule;
    }

    @Override
    public void render(@NonNull View view, @NonNull Card card) {
        super.render(view, card);

        View videoView = view.findViewById(R.id.video_scheduling_panel);

        // The flag starts out false, so the panel stays GONE unless setDisplayVideoSchedule(true)
        // is called before rendering.
        if(isDisplayVideoSchedule){
            videoView.setVisibility(View.VISIBLE);
        }else {
            videoView.setVisibility(View.GONE);
        }

    }
}
