/*
 * Lets a screen show and hide a loading indicator.
 */
package com.health.doctor.appointment114common;

public interface ILoadingView {
    public void showLoading();
    public void hideLoading();
}
