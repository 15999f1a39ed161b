/*
 * Loads one doctor's medal list once, in onCreate, and shows it in a RecyclerView. The subclass's
 * initAdapter runs before the list is wired up, so the adapter exists both for setAdapter and when
 * the reply arrives. The reply's data.medal_info becomes the adapter's data, and the empty text
 * shows when no medal is left to list.
 */
package com.evtario.mvp.medallist;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evtario.appbase.bean.MedalInfo;
import com.evtario.mvp.medallist.view.DoctorMedalListAdapter;
import com.health.im.AppSharedPreferencesHelper;
import com.health.im.BaseActivity;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.b.R;
import com.seldafen.http.HttpRequestListener;
import com.seldafen.util.ToastUtil;

import java.util.List;

/**
 * The medals of the doctor named by the "doctor_guid" extra, the signed-in doctor without it.
 * Subclasses create the adapter (and its click handling) in initAdapter.
 */
public abstract class MedalListBaseActivity extends BaseActivity {

    protected DoctorMedalListAdapter mMedalListAdapter;

    /** Sets mMedalListAdapter. */
    protected abstract void initAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mvp_medal_list);
        decodeSystemTitle(getString(R.string.mvp_medal_list_title), backClickListener);
        // Must run before setAdapter: both that call and the reply handler use mMedalListAdapter.
        initAdapter();
        RecyclerView list = (RecyclerView) findViewById(R.id.mvp_medal_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mMedalListAdapter);

        String doctorGuid = getIntent().getStringExtra("doctor_guid");
        // A null or empty extra falls back to the signed-in doctor's id.
        if (TextUtils.isEmpty(doctorGuid)) {
            doctorGuid = AppSharedPreferencesHelper.getCurrentUid();
        }
        showLoadingView();
        new EvtarioHttpRequestUtil(this).getDoctorMedalList(doctorGuid, AppSharedPreferencesHelper.getCurrentUserToken(),
                new HttpRequestListener() {
                    @Override
                    public void onSuccess(String body) {
                        dismissLoadingView();
                        JSONObject data = JSONObject.parseObject(body).getJSONObject("data");
                        JSONArray array = data == null ? null : data.getJSONArray("medal_info");
                        // A missing data object or medal_info leaves a null list, which setData
                        // treats as empty.
                        List<MedalInfo> medals = array == null ? null : array.toJavaList(MedalInfo.class);
                        mMedalListAdapter.setData(medals);
                        // The count is read after setData, so the empty text matches what is
                        // shown. For example, zero medals shows it and three hide it.
                        findViewById(R.id.mvp_medal_empty).setVisibility(
                                mMedalListAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public boolean onFailure(int type, String msg) {
                        // Nothing is retried; the list stays unfilled and the toast carries the
                        // server's message.
                        dismissLoadingView();
                        ToastUtil.getInstance(MedalListBaseActivity.this).promptServerError(msg);
                        return true;
                    }
                });
    }
}
