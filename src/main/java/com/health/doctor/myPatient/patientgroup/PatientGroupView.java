/*
 * Header for the patient group screen with a new-patients entry and its count badge, an
 * add-patient entry, and an expanded list of groups backed by PatientGroupAdapter. The constructor
 * inflates the layout and binds the views before it wires click handlers and the adapter, since
 * the handlers are set on the bound fields. Clicks go to the OnPatientGroupClickListener if one is
 * set and are otherwise dropped. The new-patient count is read from AppSharedPreferencesHelper at
 * start and is reset to zero there when the new-patients entry is tapped.
 */
package com.health.doctor.myPatient.patientgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.dexafree.materialList.view.ExpandableHeightListView;
import com.health.doctor.bean.PatientGroupInfo;
import com.health.im.AppSharedPreferencesHelper;
import com.seldafen.app.SNSItemView;
import com.seldafen.b.R;

import java.util.List;
import java.util.ListIterator;

public class PatientGroupView extends SNSItemView {

    @BindView(R.id.new_patient_count)
    TextView mNewPatientCountView;
    @BindView(R.id.patient_group_list_view)
    ExpandableHeightListView mPatientGroupListView;
    @BindView(R.id.new_patient_group)
    View mNewPatientGroupView;
    @BindView(R.id.add_patient_group)
    View mAddPatientGroupView;

    private Context mContext;
    private PatientGroupAdapter mPatientGroupAdapter;
    private OnPatientGroupClickListener mPatientGroupClickListener;

    public PatientGroupView(Context context) {
        this(context, null);
    }

    public PatientGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.patient_group_header_view, this, true);
        bindView();

        mAddPatientGroupView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mPatientGroupClickListener) {
                    mPatientGroupClickListener.onAddPatientClick();
                }
            }
        });
        mNewPatientGroupView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored count is zeroed and the badge hidden before the listener runs, so the
                // listener finds a cleared count.
                AppSharedPreferencesHelper.setNewPatientCount(mContext, 0);
                refreshNewPatientCount(0);
                if (null != mPatientGroupClickListener) {
                    mPatientGroupClickListener.onNewPatientGroupClick();
                }
            }
        });
        refreshNewPatientCount(AppSharedPreferencesHelper.getNewPatientCount(mContext));
        mPatientGroupAdapter = new PatientGroupAdapter(mContext);
        mPatientGroupListView.setExpanded(true);
        mPatientGroupListView.setAdapter(mPatientGroupAdapter);
        mPatientGroupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null != mPatientGroupClickListener) {
                    // The row is taken from the adapter by position and cast, so the adapter must
                    // hold PatientGroupInfo items.
                    mPatientGroupClickListener.onPatientGroupClick((PatientGroupInfo) parent
                            .getAdapter().getItem(position));
                }
            }
        });
    }

    public void showHideAddPatient(boolean show) {
        bindView();
        mAddPatientGroupView.setVisibility(show ? VISIBLE : GONE);
    }

    public void refreshNewPatientCount(int newPatientCount) {
        bindView();
        if (mNewPatientCountView != null) {
            // Only positive counts show the badge: 3 shows "3", while 0 or a negative count hides
            // it.
            if (newPatientCount > 0) {
                mNewPatientCountView.setVisibility(VISIBLE);
                mNewPatientCountView.setText(String.valueOf(newPatientCount));
            } else {
                mNewPatientCountView.setVisibility(GONE);
            }
        }
    }

    public void setPatientGroupList(List<PatientGroupInfo> patientGroupInfos) {
        mPatientGroupAdapter.setData(patientGroupInfos);
    }

    /**
     * Walks the adapter's live list and counts the groups whose isCustomGroup is true; an empty
     * list gives 0.
     */
    public int getCustomGroupCounts() {
        int counts = 0;
        ListIterator<PatientGroupInfo> listIterator = mPatientGroupAdapter.getData().listIterator();
        while (listIterator.hasNext()) {
            if (listIterator.next().isCustomGroup()) {
                counts++;
            }
        }
        return counts;
    }

    /**
     * Replaces an equal group in place or appends it, and the list then redraws.
     */
    public void updatePatientGroup(PatientGroupInfo patientGroupInfo) {
        mPatientGroupAdapter.update(patientGroupInfo);
    }

    public void deletePatientGroup(PatientGroupInfo patientGroupInfo) {
        mPatientGroupAdapter.remove(patientGroupInfo);
    }

    /**
     * A null listener is allowed; the clicks then do only their local work, such as resetting the
     * new-patient count.
     */
    public void setOnPatientGroupClickListener(OnPatientGroupClickListener listener) {
        mPatientGroupClickListener = listener;
    }

    public interface OnPatientGroupClickListener {
        void onAddPatientClick();

        void onNewPatientGroupClick();

        void onPatientGroupClick(PatientGroupInfo patientGroupInfo);
    }
}
