/*
 * Base activity that fills in the navigation view's jump methods. Each implemented method opens a
 * fixed activity through startActivityBase with no extras. gotoQRCodeActivity, gotoMyOrderActivity
 * and gotoMyPrescriptionActivity have empty bodies, so they do nothing unless a subclass overrides
 * them. The class is abstract, so the other view methods come from subclasses or the base
 * activity.
 */
package com.health.doctor.navigation;

import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.patientquestion.MyAnswerListActivity;
import com.health.doctor.weixin.PersonalWeiXinSettingsActivity;
import com.health.doctor.weixin.consult.ConsultingSwitchActivity;
import com.health.doctor.weixin.label.PersonalLabelSettingsActivity;
import com.health.doctor.weixin.price.CounselingPriceSettingsActivity;

public abstract class DoctorNavigationActivity extends DoctorBaseActivity implements DoctorNavigationContact.DoctorNavigationView {
    @Override
    public void gotoQRCodeActivity() {
    }

    @Override
    public void gotoMyOrderActivity() {
        
    }

    @Override
    public void gotoMyAnswerActivity() {
        startActivityBase(MyAnswerListActivity.class, null);
    }

    @Override
    public void gotoPersonalWeiXinSettingsActivity() {
        startActivityBase(PersonalWeiXinSettingsActivity.class, null);
    }

    @Override
    public void gotoPriceSettingsActivity() {
        startActivityBase(CounselingPriceSettingsActivity.class, null);
    }

    @Override
    public void gotoPersonalLabelActivity() {
        startActivityBase(PersonalLabelSettingsActivity.class,null);
    }

    @Override
    public void gotoMyPrescriptionActivity() {
    }

    @Override
    public void gotoConsultingSwitchActivity(){
        startActivityBase(ConsultingSwitchActivity.class,null);
    }
}
