/*
 * Shows a doctor's video scheduling entries in a pull-to-refresh list and, on request, a read-only
 * calendar dialog that marks the scheduled dates. The activity is the view for a presenter created
 * in onContentChanged. Refresh gestures ask the presenter for the first or next page, and it calls
 * back to show progress, tips, list data, or empty, error or no-internet states. The title's right
 * image is set only when the presenter supplies a URL, and tapping it asks for calendar info. The
 * reply arrives in updateDoctorCalendarInfo, which stores the dates and bounds and then builds and
 * shows the dialog, whose view and window are created once and reused.
 */
package com.health.doctor.schedulinginfo.v;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.schedulinginfo.VideoSchedulingInfoContract;
import com.health.doctor.schedulinginfo.m.Scheduling;
import com.health.doctor.schedulinginfo.m.SchedulingInfo;
import com.health.doctor.schedulinginfo.m.SchedulingInfoModel;
import com.health.doctor.schedulinginfo.p.VideoSchedulingInfoPresenterImpl;
import com.squareup.timessquare.CalendarPickerView;
import com.timessquare.CalendarUtil;
import com.evtario.appbase.view.DividerItemDecoration;
import com.evtario.appbase.view.PageNullOrErrorView;
import com.seldafen.b.R;
import com.seldafen.util.Logger;
import com.seldafen.util.ToastUtil;
import com.seldafen.widget.SystemTitle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 医生排班信息展示Activity
 *
 */
public class VideoSchedulingInfoActivity
        extends DoctorBaseActivity
        implements VideoSchedulingInfoContract.VideoSchedulingInfoView,
        PullToRefreshBase.OnRefreshListener2<RecyclerView>,
        BaseQuickAdapter.OnItemClickListener {

    private static final String TAG = VideoSchedulingInfoActivity.class.getSimpleName();

    /**
     * Day-level pattern used to parse every date string in the server's scheduling list and the
     * two range bounds.
     */
    private static final String DATA_FORMAT_STR = "yyyy-MM-dd";

    /**
     * These fields are assigned by the generated ViewBinder, so they must stay non-private.
     */
    @BindView(R.id.system_title)
    SystemTitle mSystemTitle;

    @BindView(R.id.pull_to_refresh_recycler_view)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;

    @BindView(com.seldafen.R.id.page_status_view)
    PageNullOrErrorView mPageNullOrErrorView;

    @BindView(R.id.header_panel)
    View mHeaderPanel;

    @BindView(R.id.header)
    TextView mTipsTextView;

    private RecyclerView mRecyclerView;
    private VideoSchedulingInfoAdapter mAdapter;
    private VideoSchedulingInfoContract.VideoSchedulingInfoPresenter mPresenter;
    private View mCalenderDialogRootView;
    private Dialog mCalendarDialog;
    private CalendarPickerView mCalendarPickerView;
    /**
     * Parsed scheduled dates, passed to the picker as its selected days; cleared on every calendar
     * update, so an empty server list leaves no day marked.
     */
    private final List<Date> mGetDateFromServer = new ArrayList<>();
    /**
     * Reads only year and month; DateFormat.parse ignores trailing text, so a longer day-level
     * string still gives the first of its month.
     */
    private final SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
            "yyyy-MM",
            Locale.getDefault());
    /**
     * Taken from the latest non-empty date list.
     */
    private String minDateStr;
    /**
     * Both bounds keep their old values when an update brings an empty list, so the dialog then
     * reuses the previous range with no marked days.
     */
    private String maxDateStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_scheduling_info);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        // The order matters: the presenter's first load posts its results to the adapter and views
        // set up by the calls before it.
        initTitle();
        initView();
        initPresenter();
        syncVideoSchedulingInfo(true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Pull-down reloads from the first page without the loading view; pull-up appends the next
        // page the same way.
        mPresenter.loadFirstPage(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        mPresenter.loadNextPage(false);
    }

    @Override
    public void showProgress() {
        showLoadingView();
    }

    @Override
    public void hideProgress() {
        dismissLoadingView();
    }

    @Override
    public void showNoInternetView() {
        // Hides the list so only the status view shows; showListView reverses this through
        // PageNullOrErrorView.hide.
        mPullToRefreshRecyclerView.setVisibility(View.GONE);
        PageNullOrErrorView.showNoInternetView(mPageNullOrErrorView);
    }

    @Override
    public void showErrorResponsePrompt(final String error) {
        ToastUtil.getInstance(this)
                .makeText(error);
    }

    @Override
    public void onRefreshComplete() {
        mPullToRefreshRecyclerView.onRefreshComplete();
    }

    @Override
    public void updatePullToRefreshViewMode(PullToRefreshBase.Mode mode) {
        mPullToRefreshRecyclerView.setMode(mode);
    }

    @Override
    public void showErrorResponseView() {
        PageNullOrErrorView.showResponseErrorView(mPageNullOrErrorView);
        mPullToRefreshRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyDataView(String icon,String empty) {
        PageNullOrErrorView.showResponseEmptyDataView(mPageNullOrErrorView,
                empty,
                icon);
        mPullToRefreshRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void addVideoSchedulingInfo(List<SchedulingInfo> list) {

        // mAdapter is null only before initView has run; setNewData replaces the whole list rather
        // than appending to it.
        if (mAdapter != null) {
            mAdapter.setNewData(list);
        }
    }

    @Override
    public void showListView(SchedulingInfoModel model) {

        // An empty or null tip hides the whole header panel and clears the text, so a tip from an
        // earlier response does not linger.
        if (TextUtils.isEmpty(model.getTipsInfo())) {
            mHeaderPanel.setVisibility(View.GONE);
            mTipsTextView.setText("");
        } else {
            mHeaderPanel.setVisibility(View.VISIBLE);
            mTipsTextView.setText(model.getTipsInfo());
        }

        PageNullOrErrorView.hide(mPageNullOrErrorView, mPullToRefreshRecyclerView);
    }

    @Override
    public void updateDoctorCalendarInfo(Scheduling scheduling) {

        mGetDateFromServer.clear();
        List<String> dates = scheduling.getSchedulingDateList();

        if (dates != null && !dates.isEmpty()) {
            mGetDateFromServer.clear();
            for (String date : dates) {
                // Each entry is parsed with the day-level pattern, so server dates must use that
                // format.
                mGetDateFromServer.add(CalendarUtil.getDate(date, DATA_FORMAT_STR));
            }

            // The first and last entries become the range bounds, so the list is expected in
            // ascending date order. They are refreshed on each non-empty update.
            minDateStr = dates.get(0);
            maxDateStr = dates.get(dates.size() - 1);
        }

        // If no non-empty list has ever arrived, both bounds are null and the dialog falls back to
        // showing only the current month.
        showCalenderDialog(scheduling.getCurrent_month(),
                scheduling.getMonthOffset(),
                minDateStr,
                maxDateStr);
    }

    @Override
    public void showTaostMessage(final String error) {
        ToastUtil.getInstance(this)
                .makeText(error);
    }

    @Override
    public void updateRightImage(String url) {

        if (!TextUtils.isEmpty(url)) {
            // Tapping the image asks the presenter for calendar info; the answer comes back
            // through updateDoctorCalendarInfo. An empty URL leaves the title's right image as it
            // was.
            mSystemTitle.setRightImage(url, R.drawable.icon_scheduling, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.getDoctorCalendarInfo(true);
                }
            });
        }
    }

    private void initTitle() {
        decodeSystemTitle(R.string.video_scheduling_info_title, backClickListener);
    }

    private void initView() {
        mPullToRefreshRecyclerView.setOnRefreshListener(this);
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                1));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new VideoSchedulingInfoAdapter(R.layout.video_scheduling_info_item);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initPresenter() {
        mPresenter = new VideoSchedulingInfoPresenterImpl(this, this);
    }

    private void syncVideoSchedulingInfo(boolean isshowprogress) {
        mPresenter.loadFirstPage(isshowprogress);
    }

    /**
     * Sets the picker's range and opens the dialog. With both bounds, the range runs from
     * minDateStr to maxDateStr and scrolls to currentMonthIndex; otherwise it covers only
     * currentMonth. In both branches the end date is moved one day later because the picker's
     * maximum is exclusive, so the last day stays inside the range.
     */
    private void showCalenderDialog(String currentMonth, int currentMonthIndex, String minDateStr, String maxDateStr) {
        boolean isSameMonth;

        // The inflated view, the picker and the button listener are created only on the first
        // call; later calls only re-init the picker.
        if (mCalenderDialogRootView == null) {
            mCalenderDialogRootView = getLayoutInflater().inflate(R.layout.scheduling_canlender_dialog, null, false);
            mCalendarPickerView = (CalendarPickerView) mCalenderDialogRootView.findViewById(R.id.calendar_view);
            mCalendarPickerView.setBackgroundResource(R.drawable.date_dialog_bg);

            TextView btnLeft = (TextView) mCalenderDialogRootView.findViewById(R.id.btn_left);
            btnLeft.setVisibility(View.GONE);
            TextView btnRight = (TextView) mCalenderDialogRootView.findViewById(R.id.btn_right);
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The right button only dismisses the dialog, which is kept for the next
                    // opening.
                    mCalendarDialog.dismiss();
                }
            });
        }

        if (!TextUtils.isEmpty(minDateStr) && !TextUtils.isEmpty(maxDateStr)) {

            int monthlydifference = 0;
            try {
                // If either bound fails to parse, the difference stays 0, so any positive month
                // index is treated as past the range.
                monthlydifference = CalendarUtil.getMonthSpace(minDateStr, maxDateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            int selectIndex = currentMonthIndex;
            Date mindate = CalendarUtil.getDate(minDateStr, DATA_FORMAT_STR);
            // A negative offset moves the range start to currentMonth and the scroll target to the
            // first month.
            if (currentMonthIndex < 0) {
                mindate = CalendarUtil.getDate(currentMonth, DATA_FORMAT_STR);
                selectIndex = 0;
            }

            Date maxdate = CalendarUtil.getDate(maxDateStr, DATA_FORMAT_STR);
            // An offset past the month span moves the end to currentMonth. For example, offset 5
            // with bounds 3 months apart does this, and the scroll index stays 5.
            if (currentMonthIndex > monthlydifference) {
                maxdate = CalendarUtil.getDate(currentMonth, DATA_FORMAT_STR);
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(maxdate);
            calendar.add(Calendar.DATE, 1);
            maxdate = calendar.getTime();

            mCalendarPickerView.init(mindate, maxdate)
                    .inMode(CalendarPickerView.SelectionMode.MULTIPLE)
                    .withSelectedDates(mGetDateFromServer)
                    .displayOnly();

            // Picker positions count months from the range start, so selectIndex chooses which
            // month is brought into view.
            mCalendarPickerView.smoothScrollToPosition(selectIndex);

            // This uses the adjusted end, one day past maxDateStr, so a range ending on a month's
            // last day is compared across two months.
            isSameMonth = CalendarUtil.isSameMonth(mindate, maxdate);
        } else {

            // Without bounds the picker spans currentMonth's first to last day and marks no dates.
            Date minDate = getFirstDayOfMonth(currentMonth);
            Date maxDate = getLastDayOfMonth(currentMonth);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(maxDate);
            calendar.add(Calendar.DATE, 1);
            maxDate = calendar.getTime();

            mCalendarPickerView.init(minDate, maxDate)
                    .inMode(CalendarPickerView.SelectionMode.MULTIPLE)
                    .displayOnly();

            // Unlike the other branch, this compares the unadjusted last day, so both dates lie in
            // currentMonth.
            isSameMonth = CalendarUtil.isSameMonth(minDate, getLastDayOfMonth(currentMonth));

        }

        // The window size is set only when the dialog is first created, so the height picked from
        // isSameMonth on that first opening is kept for later openings.
        if (mCalendarDialog == null) {
            mCalendarDialog = new Dialog(this, R.style.commonDialog);

            WindowManager.LayoutParams localLayoutParams = mCalendarDialog.getWindow().getAttributes();
            mCalendarDialog.onWindowAttributesChanged(localLayoutParams);

            mCalendarDialog.setContentView(mCalenderDialogRootView);
            WindowManager.LayoutParams lp = mCalendarDialog.getWindow().getAttributes();
            DisplayMetrics metric = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metric);
            float density = metric.density;
            // Sizes are in dp: 300 wide, and 350 tall for a single month or 400 otherwise. At
            // density 2.0 that is 600 pixels wide and 700 or 800 pixels tall.
            lp.width = (int) (300 * density);
            if (isSameMonth) {
                lp.height = (int) (350 * density);
            } else {
                lp.height = (int) (400 * density);
            }

            mCalendarDialog.getWindow().setAttributes(lp);
        }

        mCalendarDialog.show();

    }

    /**
     * Returns null if the string does not parse as year-month; otherwise day 1 of that month at
     * the parsed time, midnight in the default time zone.
     */
    private Date getFirstDayOfMonth(String month) {

        Date date = null;
        Date firstDay = null;
        try {
            date = mSimpleDateFormat.parse(month);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.MONTH, 0);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            firstDay = calendar.getTime();
        } catch (ParseException e) {
            Logger.e(TAG, "date is exception");
        }

        return firstDay;
    }

    private Date getLastDayOfMonth(String month) {
        Date date = null;
        Date lastDay = null;
        try {
            date = mSimpleDateFormat.parse(month);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // getActualMaximum gives the month's real length, such as 28 or 29 for February, so
            // the result is that month's last day.
            calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
            lastDay = calendar.getTime();
        } catch (ParseException e) {
            Logger.e(TAG, "date is exception");
        }

        return lastDay;
    }

    /**
     * Formats the current time as year-month with the same formatter.
     */
    private String getCurrentDate() {
        return mSimpleDateFormat.format(new Date());
    }

}
