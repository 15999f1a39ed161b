/*
 * Fills the header card of the "me" page from one doctor record held by the provider. setDoctor
 * stores the record and asks for the card to be drawn again, and render then copies the avatar,
 * the name, a joined title and department line, and the hospital into the card's views. Each view
 * is looked up separately and skipped if the layout lacks it. Nothing is filled in until a doctor
 * has been set.
 */
package com.health.doctor.myInfo;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.health.doctor.bean.DoctorInfoModel;
import com.peachvalley.utils.ImageUtils;
import com.seldafen.b.R;

/**
 * Header card of the "me" page: the doctor's avatar (id mine_header_avatar), name, title and
 * department, and hospital.
 */
public class MineHeaderCardProvider extends CardProvider<MineHeaderCardProvider> {

    private DoctorInfoModel mDoctor;

    /**
     * Returns this so that the call can be chained with the other CardProvider setters while the
     * card is being built.
     */
    public MineHeaderCardProvider setDoctor(DoctorInfoModel doctor) {
        mDoctor = doctor;
        notifyDataSetChanged();
        return this;
    }

    public DoctorInfoModel getDoctor() {
        return mDoctor;
    }

    @Override
    public void render(@NonNull View view, @NonNull Card card) {
        super.render(view, card);
        // super.render has already run, so with no doctor set the card keeps its base rendering
        // and the layout's default texts.
        if (mDoctor == null) {
            return;
        }
        ImageView avatar = findViewById(view, R.id.mine_header_avatar, ImageView.class);
        if (avatar != null) {
            ImageUtils.setMyAvatar(mDoctor.getAvatar(), avatar);
        }
        TextView name = findViewById(view, R.id.doctor_mine_header_name, TextView.class);
        if (name != null) {
            name.setText(mDoctor.getDoctor_name());
        }
        TextView job = findViewById(view, R.id.doctor_mine_header_job, TextView.class);
        if (job != null) {
            job.setText(join(mDoctor.getTitle(), mDoctor.getDepartment_name()));
        }
        TextView hospital = findViewById(view, R.id.doctor_mine_header_hospital, TextView.class);
        if (hospital != null) {
            hospital.setText(mDoctor.getHospital_name());
        }
    }

    /**
     * "title | department", or whichever of the two is set.
     */
    private static String join(String first, String second) {
        // For example, ("", "Cardiology") gives "Cardiology", and (null, null) gives "" rather
        // than null. ("Chief", null) gives "Chief", and ("Chief", "Cardiology") gives "Chief |
        // Cardiology".
        if (TextUtils.isEmpty(first)) {
            return second == null ? "" : second;
        }
        if (TextUtils.isEmpty(second)) {
            return first;
        }
        return first + " | " + second;
    }
}
