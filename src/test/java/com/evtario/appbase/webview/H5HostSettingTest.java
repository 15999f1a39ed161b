/*
 * Checks that WebLinkManager builds report-page addresses from the seldafen.host system property,
 * using a default host when the property is unset.
 */
package com.evtario.appbase.webview;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** H5 pages hang off the one host setting, which always ends with "/". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class H5HostSettingTest {

    /**
     * Clears the property so that a later test sees the default host again.
     */
    @After
    public void clearHost() {
        System.clearProperty("seldafen.host");
    }

    @Test
    public void reportPageIsBuiltFromTheHostSetting() {
        assertEquals("http://127.0.0.1:8360/app/html/project/xinxiang/report/testDetail.html",
                WebLinkManager.getMedicalReportDetails());

        // The host is given without a trailing "/", yet the built address still has exactly one
        // "/" before app.
        System.setProperty("seldafen.host", "http://127.0.0.1:9999");
        assertEquals("http://127.0.0.1:9999/app/html/project/xinxiang/report/checkDetail.html",
                WebLinkManager.getInspectionReportDetails());
    }
}
