/*
 * Calls the change-password interactor directly with three account strings and records which
 * listener callback each call reaches. The 10-digit and the 11-digit number starting with 2 are
 * refused, and the 11-digit one starting with 1 passes.
 */
package com.health.doctor.passwordchange;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Forgot password: the account must be a mobile number before a code is asked for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChangePasswordMobileRuleTest {

    /**
     * Each callback appends its tag, so the final string gives the order and the count of results
     * across all three calls.
     */
    private final StringBuilder calls = new StringBuilder();

    private final OnChangePasswordFinishedListener listener = new OnChangePasswordFinishedListener() {
        @Override public void onUsernameError() { calls.append("username;"); }
        @Override public void onAuthorityCodeError() { calls.append("code;"); }
        @Override public void onAccountTypeError() { calls.append("type;"); }
        @Override public void onSuccess() { calls.append("ok;"); }
    };

    @Test
    public void onlyAnElevenDigitMobileNumberPasses() {
        ChangePasswordInteractorImpl interactor =
                new ChangePasswordInteractorImpl(RuntimeEnvironment.getApplication());

        // Ten digits is one short of a mobile number, so the toast and a username error follow.
        interactor.change("1380013800", "1234", "DOCTOR", listener);
        assertEquals("Please enter a valid phone number", ShadowToast.getTextOfLatestToast());
        // Eleven digits but starting with 2, which is still refused.
        interactor.change("23800138000", "1234", "DOCTOR", listener);
        interactor.change("13800138000", "1234", "DOCTOR", listener);

        // Two username errors then success; no code or type error was reported, although the same
        // code and role go into every call.
        assertEquals("username;username;ok;", calls.toString());
    }
}
