/*
 * Shows a paged, pull-to-refresh list of the current user's appointment records, drawing each
 * record as rows of keys and values with an order time, and opens a detail screen with the
 * record's order id when a row is tapped. All wiring happens in onContentChanged, which builds the
 * adapter and Presenter and asks for the first page. The Presenter answers through
 * onGetAppointListSuccess or onGetAppointListFailure. mCurPageNo and mItemCountPerPage are shared
 * by the refresh listeners and those callbacks: a non-empty page advances the page number and
 * takes the server's page size, while pull-down and reload go back to page one. Pull-up stays on
 * only while the last page came back full.
 */
package com.health.doctor.appointment114recordlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.appointment114common.ILoadingView;
import com.health.doctor.appointment114recorddetail.AppointmentRecordDetailActivity;
import com.health.im.AppSharedPreferencesHelper;
import com.evtario.appbase.bean.KeyValue;
import com.evtario.appbase.view.PageNullOrErrorView;
import com.seldafen.b.R;

import java.util.ArrayList;
import java.util.List;

public class AppointmentRecordActivity extends DoctorBaseActivity implements ILoadingView, Contact.View
{
    private Adapter mAdapter;

    private Presenter mPresenter;

    /**
     * Page numbering starts at 1, and both pull-down and the reload button reset mCurPageNo to
     * this value.
     */
    private final int FIRST_PAGE_NO = 1;

    /**
     * Page size sent with each request; it starts at 20 and, after every non-empty response, is
     * replaced by the page size the server reports, so the next short-page check uses the server's
     * value.
     */
    private int mItemCountPerPage = 20;

    /**
     * Next page to request; it grows only after a non-empty page arrives, so after an empty or
     * failed load a pull-up asks for the same page again.
     */
    private int mCurPageNo = FIRST_PAGE_NO;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Setting the content view triggers onContentChanged, where the views and the presenter
        // are set up.
        setContentView(R.layout.activity_114_appointment_record_layout);

    }

    /**
     * Always requests page mCurPageNo at the current page size, for the uid kept in shared
     * preferences.
     */
    private void loadData()
    {
        mPresenter.getAppointmentList(AppSharedPreferencesHelper.getCurrentUid(), mCurPageNo, mItemCountPerPage);
    }

    /**
     * Called by the framework once the content view is set, so the views looked up below already
     * exist.
     */
    @Override
    public void onContentChanged()
    {
        super.onContentChanged();

        decodeSystemTitle(getString(R.string.appointment_record_114_title), backClickListener);

        mAdapter = new Adapter(this);

        // The activity is passed as the context, the result view and the loading view.
        mPresenter = new Presenter(this, this, this);

        PullToRefreshRecycleListView pullToRefreshRecycleListView =
                (PullToRefreshRecycleListView) ButterKnife.findById(this, R.id.pull_to_refresh_material_list_view);

        pullToRefreshRecycleListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView)
            {
                // Rows are cleared before reloading, so the new first page replaces the list
                // instead of being appended to it, and the page size goes back to 20.
                mAdapter.clearData();

                mCurPageNo = FIRST_PAGE_NO;

                mItemCountPerPage = 20;

                loadData();

                // Turns pull-up back on after a refresh; the success handler switches it off again
                // if the new first page is short.
                refreshView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView)
            {
                // Pull-up needs no reset because the previous success already moved mCurPageNo to
                // the next page.
                loadData();
            }
        });

        RecyclerView recyclerView = pullToRefreshRecycleListView.recyclerView;

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setAdapter(mAdapter);

        loadData();

        PageNullOrErrorView pageNullOrErrorView =
                (PageNullOrErrorView) ButterKnife.findById(this, com.seldafen.R.id.page_status_view);

        // Reload from the status view clears the rows and restarts at page one; unlike pull-down,
        // it keeps the last page size.
        pageNullOrErrorView.setReloadClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mAdapter.clearData();

                mCurPageNo = FIRST_PAGE_NO;

                loadData();
            }
        });
    }

    @Override
    public void showLoading()
    {
        showLoadingView();
    }

    @Override
    public void hideLoading()
    {
        dismissLoadingView();
    }

    /**
     * Stops the pull indicator; both result callbacks call this first, so it stops whatever the
     * outcome.
     */
    private void cancelRefresh()
    {
        PullToRefreshRecycleListView pullToRefreshRecycleListView =
                (PullToRefreshRecycleListView) ButterKnife.findById(this, R.id.pull_to_refresh_material_list_view);

        pullToRefreshRecycleListView.onRefreshComplete();
    }

    @Override
    public void onGetAppointListSuccess(AppointmentRecordListModel model)
    {
        cancelRefresh();

        PageNullOrErrorView pageNullOrErrorView =
                (PageNullOrErrorView) ButterKnife.findById(this, com.seldafen.R.id.page_status_view);

        PullToRefreshRecycleListView pullToRefreshRecycleListView =
                (PullToRefreshRecycleListView) ButterKnife.findById(this, R.id.pull_to_refresh_material_list_view);

        // A null model or an empty list shows the empty view only when no rows are loaded yet; if
        // earlier pages are shown, they stay on screen and nothing changes.
        if (model == null || model.getRegisterList().size() <= 0)
        {
            if (mAdapter.getDataCount() <= 0)
            {
                PageNullOrErrorView.showResponseEmptyDataView(pageNullOrErrorView, getString(R.string.empty_114_appointment_tips), "");

                pullToRefreshRecycleListView.setVisibility(View.GONE);
            }
        } else
        {
            PageNullOrErrorView.hide(pageNullOrErrorView, pullToRefreshRecycleListView);

            // With 20 per page, a reply of 12 records means the end, so only pull-down stays on. A
            // reply of exactly 20 keeps pull-up, and if the next page then comes back empty, the
            // branch above leaves the rows as they are.
            if(model.getRegisterList().size() < mItemCountPerPage)
            {
                pullToRefreshRecycleListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            else
            {
                pullToRefreshRecycleListView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            mAdapter.addData(model.getRegisterList());

            mCurPageNo ++;

            mItemCountPerPage = model.getPageSize();
        }
    }

    /**
     * On failure the page number is not advanced. The list is hidden even when rows are already
     * loaded, and the status view shows the empty-data text if the network is up, or the
     * no-internet view if it is down.
     */
    @Override
    public void onGetAppointListFailure(String error)
    {
        cancelRefresh();

        PageNullOrErrorView pageNullOrErrorView =
                (PageNullOrErrorView) ButterKnife.findById(this, com.seldafen.R.id.page_status_view);

        PullToRefreshRecycleListView pullToRefreshRecycleListView =
                (PullToRefreshRecycleListView) ButterKnife.findById(this, R.id.pull_to_refresh_material_list_view);

        if (isNetworkAvailable())
        {
            PageNullOrErrorView.showResponseEmptyDataView(pageNullOrErrorView, getString(R.string.empty_114_appointment_tips), "");
        } else
        {
            PageNullOrErrorView.showNoInternetView(pageNullOrErrorView);

        }

        pullToRefreshRecycleListView.setVisibility(View.GONE);
    }

    /**
     * Holds the records from every page loaded so far, in arrival order; addData appends and
     * clearData empties.
     */
    private static class Adapter extends RecyclerView.Adapter<ViewHolder>
    {
        private List<AppointmentRecordModel> mList = new ArrayList<>();

        private Context mContext;

        public Adapter(Context context)
        {
            mContext = context;
        }

        /**
         * Null or empty lists are ignored, so they cause no redraw.
         */
        public void addData(List<AppointmentRecordModel> list)
        {
            if (list != null && list.size() > 0)
            {
                mList.addAll(list);
                notifyDataSetChanged();
            }
        }

        public void clearData()
        {
            mList.clear();
            notifyDataSetChanged();
        }

        public int getDataCount()
        {
            return mList.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.appointment_record_114_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position)
        {
            final AppointmentRecordModel model = mList.get(position);

            // The listener is set again on every bind because holders are recycled; it uses the
            // model at this position and passes its order id as the "order_id" extra.
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(mContext, AppointmentRecordDetailActivity.class);
                    intent.putExtra("order_id", model.getOrderId());
                    mContext.startActivity(intent);
                }
            });

            // A recycled holder still holds the rows of the record it showed before, so both
            // columns are emptied first.
            holder.keys.removeAllViews();
            holder.values.removeAllViews();
            List<KeyValue> list = model.getList();
            int index;
            // Two passes fill two parallel columns, so the i-th key lines up with the i-th value;
            // a record with 3 pairs gets three views in each column.
            for (index = 0; index < list.size(); index++)
            {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.appointment_record_114_item_key_layout, holder.keys, false);
                tv.setText(list.get(index).getKey());
                holder.keys.addView(tv);
            }
            for (index = 0; index < list.size(); index++)
            {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.appointment_record_114_item_value_layout, holder.values, false);
                tv.setText(list.get(index).getValue());
                holder.values.addView(tv);
            }

            holder.time.setText(model.getOrderTime());
        }

        @Override
        public int getItemCount()
        {
            return mList.size();
        }
    }

    /**
     * Caches the key column, the value column and the time view of one item layout.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder
    {
        private LinearLayout keys;

        private LinearLayout values;

        private TextView time;

        public ViewHolder(View itemView)
        {
            super(itemView);

            keys = (LinearLayout) ButterKnife.findById(itemView, R.id.keys);

            values = (LinearLayout) ButterKnife.findById(itemView, R.id.values);

            time = (TextView) ButterKnife.findById(itemView, com.seldafen.R.id.time);
        }
    }
}
