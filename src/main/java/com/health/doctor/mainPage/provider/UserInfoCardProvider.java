/*
 * Shows the doctor's profile card: circular avatar, name, department, hospital and a QR image, all
 * read from one UserInfoEntity. setUserInfo only stores the entity and does not call
 * notifyDataSetChanged, so it appears on the next render. render does nothing beyond the base
 * class until an entity is set.
 */
package com.health.doctor.mainPage.provider;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.health.doctor.bean.DoctorFirstPageModelV3;
import com.peachvalley.utils.ImageUtils;
import com.seldafen.b.R;

public class UserInfoCardProvider extends CardProvider<UserInfoCardProvider> {
    /**
     * The only data source for render; it stays null until setUserInfo is called.
     */
    private DoctorFirstPageModelV3.UserInfoEntity mUserInfoEntity;
    public UserInfoCardProvider setUserInfo(@NonNull DoctorFirstPageModelV3.UserInfoEntity userInfoEntity){
        mUserInfoEntity = userInfoEntity;
        return this;
    }

    public DoctorFirstPageModelV3.UserInfoEntity getUserInfo(){
        return mUserInfoEntity;
    }

    @Override
    public void render(@NonNull View view, @NonNull Card card) {
        super.render(view, card);
        if(mUserInfoEntity == null)
            return;
        //视图bindingview
        ImageView avatar = findViewById(view, R.id.avatar, ImageView.class);
        // Each lookup is null-checked, so layouts may omit any of these views.
        if (avatar != null) {
            ImageUtils.setCircleAvatar(mUserInfoEntity.getAvatar(), avatar, R.drawable.avatar_user);
        }
        TextView name = findViewById(view, R.id.name, TextView.class);
        if (name != null) {
            name.setText(mUserInfoEntity.getDoctor_name());
        }
        TextView department = findViewById(view, R.id.department, TextView.class);
        if (department != null) {
            department.setText(mUserInfoEntity.getDepartment_name());
        }
        TextView hospital = findViewById(view, R.id.hospital, TextView.class);
        if (hospital != null) {
            hospital.setText(mUserInfoEntity.getHospital_name());
        }
        ImageView qr = findViewById(view, R.id.qr, ImageView.class);
        if (qr != null) {
            // The QR image goes through the same circular-avatar loader, using the user avatar as
            // its placeholder.
            ImageUtils.setCircleAvatar(mUserInfoEntity.getQr_url(), qr, R.drawable.avatar_user);
        }
    }
}
