/*
 * Renders the patient card's name, age, phone and sex text views from a Suggest held by reference,
 * so re-rendering after the model changes shows the current values. An empty name or phone shows
 * blank, an empty age shows the age hint, and sex reads female only for 2 and male for anything
 * else. The text views are left untouched when no patient is set.
 */
package com.health.doctor.myPatient.addpatientv2;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.evtario.appbase.bean.Suggest;
import com.seldafen.b.R;

public class PatientInfoProvider extends CardProvider<PatientInfoProvider> {

    private Suggest mPatient;

    public Suggest getPatient() {
        return mPatient;
    }

    /**
     * Returns this so the call can be chained inside the Card.Builder configuration.
     */
    public PatientInfoProvider setPatient(final Suggest patient) {
        this.mPatient = patient;
        return this;
    }

    @Override
    public void render(@NonNull final View view, @NonNull final Card card) {
        super.render(view, card);
        if (mPatient != null) {
            final TextView patientNameTextView = (TextView) view.findViewById(R.id.name);
            setTextView(patientNameTextView, mPatient.getName(), "");

            final TextView patientAgeTextView = (TextView) view.findViewById(R.id.age);
            setTextView(patientAgeTextView, mPatient.getAge(), getContext().getString(R.string.edit_age_hint));

            final TextView patientPhoneTextView = (TextView) view.findViewById(R.id.phone);
            setTextView(patientPhoneTextView, mPatient.getPhone(), "");

            final TextView patientSexTextView = (TextView) view.findViewById(R.id.sex);
            setTextView(patientSexTextView, mPatient.getSex() == 2 ?
                            getContext().getString(R.string.female) : getContext().getString(R.string.male),
                    "");
        }
    }

    /**
     * Falls back to defaultTitle when the text is null or empty.
     */
    private void setTextView(final TextView tv, final String title, final String defaultTitle) {
        if (TextUtils.isEmpty(title)) {
            tv.setText(defaultTitle);
        } else {
            tv.setText(title);
        }
    }
}
