/*
 * Checks how the answer-list presenter pages through answers against a fake server that builds
 * each page from startIndex and pageSize and answers at once, inside the call. Because the answer
 * arrives before the presenter call returns, the test can assert on the recording view right after
 * each call. The fake server logs each start it is asked for. The view records the cards, the last
 * pull mode and how often refreshing was completed, so the test can see when paging ends and when
 * a pull-down begins again.
 */
package com.evtario.appbase.view.paging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.health.doctor.bean.QuestionInfo;
import com.health.doctor.patientquestion.mvp.MyAnswerListContact;
import com.health.doctor.patientquestion.mvp.MyAnswerListPresenterImpl;
import com.seldafen.http.HttpRequestListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer list (MyAnswerListPresenterImpl on PagingLoadPresenter) loads 20 answers a page and
 * stops at the first short page: the helper card follows the last answer, pull-up is switched off
 * and no further page is asked for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PagingStopRuleTest {

    /** Serves pages of `total` answers the way the server does: from startIndex, pageSize long. */
    private static final class AnswerPages extends PagingLoadInteractor {
        /**
         * Number of answers the server holds in all; a page past it comes back empty.
         */
        final int total;
        /**
         * Each start index asked for, in order; the test compares it as a whole list.
         */
        final List<Integer> requestedStarts = new ArrayList<>();

        AnswerPages(int total) {
            this.total = total;
        }

        @Override
        protected void loadData(int startIndex, int pageSize, String param, HttpRequestListener listener) {
            requestedStarts.add(startIndex);
            JSONArray page = new JSONArray();
            // Builds at most pageSize answers and never beyond total: with 45 answers, start 40
            // and page size 20, i runs 40 to 44, giving a short page of 5.
            for (int i = startIndex; i < Math.min(total, startIndex + pageSize); i++) {
                JSONObject q = new JSONObject();
                q.put("question_id", "q" + i);
                page.add(q);
            }
            // Each page is wrapped as code 0 with a data object holding the answers and a
            // tips_url, then handed to onSuccess as a JSON string.
            JSONObject data = new JSONObject();
            data.put("question_array", page);
            data.put("tips_url", "http://127.0.0.1/help.html");
            JSONObject body = new JSONObject();
            body.put("code", 0);
            body.put("data", data);
            listener.onSuccess(body.toJSONString());
        }
    }

    /**
     * Records each answer card by its question id and the helper card as "helper". isFirstItem is
     * true only while nothing is shown, and clearAllUI empties the record. The other view calls do
     * nothing.
     */
    private static final class AnswerScreen implements MyAnswerListContact.View {
        final List<String> cards = new ArrayList<>();
        PullToRefreshBase.Mode mode;
        int refreshCompletes;

        @Override public void buildMyAnswerCard(QuestionInfo q) { cards.add(q.getQuestion_id()); }
        @Override public void buildGotoPatientQuestionHelperCard() { cards.add("helper"); }
        @Override public void gotoPatientQuestionHelperActivity(String url) { }
        @Override public void gotoSingleChatActivity(String xbId, String name) { }
        @Override public boolean isFinishing() { return false; }
        @Override public void clearAllUI() { cards.clear(); }
        @Override public boolean isFirstItem() { return cards.isEmpty(); }
        @Override public void onRefreshComplete() { refreshCompletes++; }
        @Override public void updatePullToRefreshViewMode(PullToRefreshBase.Mode mode) { this.mode = mode; }
        @Override public void showProgress() { }
        @Override public void hideProgress() { }
        @Override public void showContentView() { }
        @Override public void showEmptyDataView() { }
        @Override public void showErrorResponseView() { }
        @Override public void showNoInternetView() { }
        @Override public void showErrorResponsePrompt(String errorMsg) { }
    }

    @Test
    public void loadingStopsAfterTheFirstShortPage() {
        final AnswerPages server = new AnswerPages(45);
        AnswerScreen screen = new AnswerScreen();
        // The anonymous subclass returns the fake server as the interactor, so every page request
        // goes to it.
        MyAnswerListPresenterImpl presenter = new MyAnswerListPresenterImpl(screen, RuntimeEnvironment.getApplication()) {
            @Override
            public PagingLoadContract.Interactor getPagingLoadInteractor(Context context) {
                return server;
            }
        };

        presenter.loadFirstPage(true);
        assertEquals(20, screen.cards.size());
        // After a full page, both pull-down and pull-up stay on.
        assertEquals(PullToRefreshBase.Mode.BOTH, screen.mode);

        // These ask for starts 20 and 40; the second returns only q40 to q44, the first short
        // page.
        presenter.loadNextPage(false);
        presenter.loadNextPage(false);
        // 20 + 20 + 5 answers, then the helper card after the last one
        assertEquals(46, screen.cards.size());
        assertEquals("q44", screen.cards.get(44));
        assertEquals("helper", screen.cards.get(45));
        // After the short page only pull-down is left.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, screen.mode);

        // The count is noted so the next call can be checked to complete refreshing exactly once.
        int completes = screen.refreshCompletes;
        presenter.loadNextPage(false);
        // A fourth next-page call reaches no server: the starts stay 0, 20 and 40.
        assertEquals("[0, 20, 40]", server.requestedStarts.toString());
        assertEquals(completes + 1, screen.refreshCompletes);

        // pulling down starts over from the first page
        presenter.loadFirstPage(false);
        // The list is cleared and refilled with the first 20 answers, and the helper card is gone.
        assertEquals(20, screen.cards.size());
        assertFalse(screen.cards.contains("helper"));
        // The fourth request asked for start 0 again.
        assertTrue(server.requestedStarts.get(3) == 0);
    }
}
