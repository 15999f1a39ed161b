package com.seldafen.share;

/** Fetches the data used to share the current doctor's card. */
public interface SharePresenter {

    void shareDoctorInfo();
}
