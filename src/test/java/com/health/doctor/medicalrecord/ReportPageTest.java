/*
 * Exercises the medical-record screen in two ways. The first test walks from "My patients" to one
 * patient's record list and opens four report rows in turn. For each, it checks that the page the
 * stub server serves has the report's title and one line of its body, then that the last page's
 * URL with its token replaced answers 404. The second test swaps the record-list route for a
 * counter that refuses the second and fourth requests, then fires pulls directly through the
 * library's listener to check which page number each retry asks for.
 */
package com.health.doctor.medicalrecord;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.health.doctor.AppDriver;
import com.health.doctor.WebViewActivity;
import com.health.doctor.main.MainActivity;
import com.health.doctor.medicalrecord.v.MedicalRecordActivity;
import com.health.doctor.myPatient.MyPatientActivity;
import com.health.doctor.paientdetail.PatientDetailActivity;
import com.healthrecord.m.Health;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.ApiError;
import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A patient's inspection, test, examination and prescription records open as pages of the
 * record; the page is the doctor's only (it needs his login).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReportPageTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void reportsOpenAsPagesOfTheRecord() throws IOException {
        MainActivity main = app.login();
        app.clickItem(main.getWindow().getDecorView(), "My patients");
        MyPatientActivity patients = app.waitFor(MyPatientActivity.class);
        ListView patientList = (ListView) AppDriver.view(patients, R.id.list_view);
        // Waits for at least two rows beyond the header views, so the list is filled before it is
        // scrolled to its end.
        app.waitUntil("the patients", () -> patientList.getCount() > patientList.getHeaderViewsCount() + 1);
        patientList.setSelection(patientList.getCount() - 1); // Z is last
        app.clickItem(patients.getWindow().getDecorView(), "Zhang Wei");
        PatientDetailActivity detail = app.waitFor(PatientDetailActivity.class);
        app.clickItem(detail.getWindow().getDecorView(), "Cardiology Essential hypertension, controlled"); // his own records
        MedicalRecordActivity records = app.waitFor(MedicalRecordActivity.class);
        // The pull-to-refresh wrapper holds the real ExpandableListView, and counts and positions
        // are read from that inner view.
        ExpandableListView list = ((PullToRefreshExpandableListView) AppDriver.view(records, R.id.list)).getRefreshableView();
        app.waitUntil("the records", () -> list.getCount() > 0);

        String[][] reports = {
                {"Resting ECG", "Heart rate: 72 bpm"},                     // type 3
                {"Blood lipid test", "LDL: 3.9 mmol/L"},                   // type 4
                {"Carotid ultrasound", "Intima-media thickness: 1.1 mm"},  // type 5
                {"Prescription: essential hypertension", "Total: 25.00"},  // type 8
        };
        // Declared outside the loop so that afterwards it holds the URL of the last report opened,
        // the prescription. The check below replaces only the token value, up to the next '&':
        // "a=1&token=abc&b=2" becomes "a=1&token=expired&b=2".
        String url = null;
        for (String[] report : reports) {
            // A row's text can be clicked only once the list has a view for that row, so the row
            // is scrolled into place first.
            scrollTo(list, report[0]);
            app.clickItem(records.getWindow().getDecorView(), report[0]);
            WebViewActivity web = app.waitFor(WebViewActivity.class);
            url = AppDriver.loadedUrl(web);
            String page = StubServerRule.page(url);
            assertTrue(page, page.contains("<h1>" + report[0] + "</h1>"));
            assertTrue(page, page.contains("<p>" + report[1] + "</p>"));
            // Goes back and waits for the record list again, so the next iteration clicks on that
            // screen and not on the web page.
            app.back();
            app.waitFor(MedicalRecordActivity.class);
        }
        // without the doctor's login the page is not given
        assertEquals(404, status(url.replaceAll("token=[^&]*", "token=expired")));
    }

    @Test
    public void aFailedPageIsAskedForAgain() throws Exception {
        MainActivity main = app.login();
        List<Integer> asked = new CopyOnWriteArrayList<>();
        // Records every request's pageNo in order, using 0 if it is absent. The second and fourth
        // requests are refused, and the others answer a full page of 20.
        server.server().route("api/record/getHealthRecordList", call -> {
            int page = call.intParam("pageNo", 0);
            asked.add(page);
            if (asked.size() == 2 || asked.size() == 4) {
                throw ApiError.refused("Failure " + asked.size());
            }
            return fullPage(page);
        });
        Intent intent = new Intent(main, MedicalRecordActivity.class);
        intent.putExtra("person_id", "PS0001");
        main.startActivity(intent);
        MedicalRecordActivity records = app.waitFor(MedicalRecordActivity.class);
        PullToRefreshExpandableListView pull = (PullToRefreshExpandableListView) AppDriver.view(records, R.id.list);
        // The 21 rows are one year row plus the 20 records of page 0. Page 1 adds 20 more under
        // the same year, which gives 41.
        app.waitUntil("the first page", () -> pull.getRefreshableView().getCount() == 21);
        // Reads the listener the screen registered from the library's private field, so pulls can
        // be fired without a gesture.
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        listener.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2<ExpandableListView> pulls =
                (PullToRefreshBase.OnRefreshListener2<ExpandableListView>) listener.get(pull);

        pulls.onPullUpToRefresh(pull); // page 1 fails
        app.waitUntil("the failure", () -> "Failure 2".equals(AppDriver.lastToast()));
        // A second pull after the failure asks for page 1 again, so the failed page was not
        // counted as loaded.
        pulls.onPullUpToRefresh(pull);
        app.waitUntil("the second page", () -> pull.getRefreshableView().getCount() == 41);
        pulls.onPullDownToRefresh(pull); // the refresh of page 0 fails
        app.waitUntil("the failure", () -> "Failure 4".equals(AppDriver.lastToast()));
        // After the failed refresh the next pull still asks for page 1. The expected sequence 0,
        // 1, 1, 0, 1 shows that neither failure moved the page counter.
        pulls.onPullUpToRefresh(pull);
        app.waitUntil("the fifth request", () -> asked.size() == 5);
        assertEquals(Arrays.asList(0, 1, 1, 0, 1), asked);
    }

    /** A page of 20 records of one year. */
    private static JSONObject fullPage(int page) {
        // Each record's id and title carry the page number, so page 1 gives "1-0" to "1-19" and
        // records from different pages stay distinct.
        JSONArray records = new JSONArray();
        for (int i = 0; i < 20; i++) {
            JSONObject health = new JSONObject();
            health.put("id", page + "-" + i);
            health.put("type", "1");
            health.put("title", "Visit " + page + "-" + i);
            health.put("time", "2020-01-01");
            records.add(health);
        }
        JSONObject year = new JSONObject();
        year.put("year", "2020");
        year.put("list", records);
        JSONObject data = new JSONObject();
        data.put("list", Arrays.asList(year));
        return data;
    }

    /** Scrolls the list to the record's row, as a finger would. */
    private void scrollTo(ExpandableListView list, String title) {
        // Searches the adapter positions for a Health item with this title and skips items of any
        // other type.
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof Health && title.equals(((Health) item).getTitle())) {
                list.setSelection(i);
                app.step();
                return;
            }
        }
        throw new AssertionError("No record " + title);
    }

    private static int status(String url) throws IOException {
        // Opens a plain connection and returns only the HTTP status code, without reading a body.
        return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
    }
}
