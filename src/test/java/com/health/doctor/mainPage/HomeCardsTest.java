package com.health.doctor.mainPage;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshMaterialListView;
import com.health.doctor.AppDriver;
import com.health.doctor.main.MainActivity;
import com.health.doctor.myInfo.MineActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;

/**
 * The home tab's cards: a tap on the doctor card opens the mine page with its back button, and
 * the question card names the patient of the oldest open question.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeCardsTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void theDoctorCardOpensMineAndTheQuestionCardNamesThePatient() {
        MainActivity main = app.login();
        Activity home = main.getCurrentTabActivity();
        app.waitUntil("the doctor card", () -> home.findViewById(R.id.first_page_header_rl) != null);
        app.click(home, R.id.first_page_header_rl);
        MineActivity mine = app.waitFor(MineActivity.class);
        assertEquals(View.VISIBLE, AppDriver.view(mine, R.id.seldafen_title_left_btn).getVisibility());
        app.back();

        RecyclerView cards = ((PullToRefreshMaterialListView) AppDriver.view(home, R.id.material_list_view)).getRefreshableView();
        // Q0001, asked by Wu Qiang; the card lies further down
        app.waitUntil("the question's patient", () -> {
            cards.scrollBy(0, 100);
            return !AppDriver.viewsWithText(cards, "Patient: Wu Qiang").isEmpty();
        });
    }
}
