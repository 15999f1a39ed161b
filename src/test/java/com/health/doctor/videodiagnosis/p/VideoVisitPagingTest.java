/*
 * Seeds the stub store so that 25 video visits await service, then drives the presenter directly
 * with a recording fake view instead of an activity. It loads a first page and then a next page.
 * After each load it checks the list size and the pull-to-refresh mode the presenter last
 * reported. The fake view keeps only those two values and ignores every other callback.
 */
package com.health.doctor.videodiagnosis.p;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.health.doctor.AppDriver;
import com.health.doctor.main.MainActivity;
import com.health.doctor.videodiagnosis.VideoDiagnosisContract;
import com.health.doctor.videodiagnosis.m.VideoDiagnosis;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;

/** A short second page of video visits ends the list: pulling up for more is turned off. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VideoVisitPagingTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void aShortSecondPageEndsTheList() {
        // Counts D0001's video orders (type 4) that are already pending (status 1, 2 or 5). It
        // then adds copies of O0008 until 25 exist: with 3 pending, i runs 3..24 and adds V3 to
        // V24, 22 copies. If 25 or more are already pending, it adds none.
        synchronized (server.store()) { // 25 visits awaiting service: pages of 20 and 5
            JSONArray orders = server.store().list("orders");
            JSONObject visit = server.store().find("orders", "orderId", "O0008");
            // Wrapping the status in commas makes the lookup exact: status 2 gives ",2,", which is
            // found, while 12 gives ",12,", which is not.
            int pending = server.store().where("orders", o -> "D0001".equals(o.getString("doctor_guid"))
                    && o.getIntValue("type") == 4 && ",1,2,5,".contains("," + o.getIntValue("status") + ",")).size();
            for (int i = pending; i < 25; i++) {
                // Each copy keeps O0008's doctor, type and pending status, so it matches the same
                // filter. Only orderId changes, to keep the ids distinct.
                JSONObject copy = visit.clone();
                copy.put("orderId", "V" + i);
                orders.add(copy);
            }
        }
        MainActivity main = app.login();
        Screen screen = new Screen();
        VideoDiagonsisPresenterImpl presenter = new VideoDiagonsisPresenterImpl(screen, main);

        presenter.loadFirstPage(false, VideoDiagnosisContract.VideoDiagnosisInteractor.TYPE_PENDING_SERVICE);
        // The test expects addVideoDiagnosis to receive the accumulated list. So shown is 20 after
        // the first page and 25 once the second page of 5 is added.
        app.waitUntil("the first page", () -> screen.shown == 20);
        // BOTH keeps pull-up for more switched on after a full page of 20.
        assertEquals(PullToRefreshBase.Mode.BOTH, screen.mode);

        presenter.loadNextPage(false, VideoDiagnosisContract.VideoDiagnosisInteractor.TYPE_PENDING_SERVICE);
        app.waitUntil("the second page", () -> screen.shown == 25);
        // A page of 5, short of 20, leaves only pull-down refresh (PULL_FROM_START), so there is
        // no further loading.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, screen.mode);
    }

    private static final class Screen implements VideoDiagnosisContract.VideoDiagnosisView {
        int shown;
        PullToRefreshBase.Mode mode;

        @Override public void addVideoDiagnosis(List<VideoDiagnosis> list) { shown = list.size(); }
        @Override public void updatePullToRefreshViewMode(PullToRefreshBase.Mode mode) { this.mode = mode; }
        /**
         * Reporting the network as available and the view as not finishing lets the presenter go
         * ahead with each load.
         */
        @Override public boolean isNetworkAvailable() { return true; }
        @Override public boolean isFinishing() { return false; }
        @Override public void showProgress() { }
        @Override public void hideProgress() { }
        @Override public void showNoInternetView() { }
        @Override public void showErrorResponseView() { }
        @Override public void showErrorResponsePrompt(String errorMessage) { }
        @Override public void showEmptyDataView() { }
        @Override public void showListView() { }
        @Override public void onRefreshComplete() { }
    }
}
