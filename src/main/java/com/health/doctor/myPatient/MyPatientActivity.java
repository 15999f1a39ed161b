/*
 * Shows the doctor's patient list, with a group header view on top, filled from one contacts
 * request. setContentView in onCreate triggers onContentChanged, which builds the title, header,
 * list fragment and presenter, then asks for data. The presenter answers through refreshMyFriends,
 * which fills the header and list and stores the new-apply count. Clicks open other screens. Bus
 * events either patch the header in place or fetch everything again through syncData.
 * mPatientModel keeps the last parsed response for onAddPatientClick.
 */
package com.health.doctor.myPatient;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.IntentUtils;
import com.health.doctor.bean.PatientGroupInfo;
import com.health.doctor.bean.PatientInfoUseXbId;
import com.health.doctor.bean.PatientModel;
import com.health.doctor.dataembedding.DoctorDataEmbeddingUtils;
import com.health.doctor.event.ClearPatientCountEvent;
import com.health.doctor.event.CreatePatientGroupEvent;
import com.health.doctor.event.DeletePatientEvent;
import com.health.doctor.event.DeletePatientGroupEvent;
import com.health.doctor.event.PointPatientEvent;
import com.health.doctor.event.RefreshMyPatientEvent;
import com.health.doctor.event.RefreshNewApplyCountEvent;
import com.health.doctor.event.RefreshNewsPatientCountEvent;
import com.health.doctor.event.RefreshPrescriptionPatientEvent;
import com.health.doctor.event.UpdatePatientGroupEvent;
import com.health.doctor.myPatient.addpatient.AddPatientActivity;
import com.health.doctor.myPatient.addpatientv2.AddPatientV2Activity;
import com.health.doctor.myPatient.common.PatientListFragment;
import com.health.doctor.myPatient.createOrUpdate.SelectPatientActivity;
import com.health.doctor.myPatient.groupmember.GetPatientGroupMembersActivity;
import com.health.doctor.myPatient.patientgroup.PatientGroupView;
import com.health.doctor.myfriends.MyFriendsPresenterImpl;
import com.health.doctor.myfriends.MyFriendsView;
import com.health.doctor.newpaient.NewPaientActivity;
import com.health.doctor.searchPaient.SearchPatientActivity;
import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.utils.JSonUtils;
import com.evtario.statistics.StatisticsUtils;
import com.seldafen.b.R;
import com.seldafen.util.Logger;
import com.seldafen.util.ToastUtil;

public class MyPatientActivity extends DoctorBaseActivity
        implements MyFriendsView, PatientListFragment.OnPatientClickListener,
        PatientGroupView.OnPatientGroupClickListener, View.OnClickListener {

	private final static String TAG = MyPatientActivity.class.getSimpleName();

	/**
	 * Intent extra key read in onCreate; its value becomes mFromType, which is passed to each
	 * DoctorDataEmbeddingUtils call below.
	 */
	public static final String FROM_TAG = "from";
	public static final String FROM_COMMUNICATION = "tx_";
	public static final String FROM_SUMMARY = "sm_";

	/**
	 * onCreate overwrites this with the intent extra, which is null when the caller set none.
	 */
	private String mFromType = "";

	@BindView(com.seldafen.R.id.search_ll)
	View mSearchView;

	private PatientListFragment mPatientListFragment;
	private MyFriendsPresenterImpl mPatientsPresenter;
	/**
	 * Start time passed to the new-patients statistics report; it is reset on every resume and
	 * right after each report.
	 */
	private long mLastTime;
	private PatientGroupView mPatientGroupView;
	/**
	 * Null until the first response parses; onAddPatientClick dereferences it.
	 */
	private PatientModel mPatientModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_paient);
        // Read after setContentView, so it is still unset while onContentChanged runs; only click
        // handlers use it, and those come later.
        mFromType = getIntent().getStringExtra(FROM_TAG);
    }

    @Override
    public void onContentChanged() {
		super.onContentChanged();

		// Order matters: initView dereferences mSearchView, so the field must already be bound,
		// and it creates mPatientsPresenter, which syncData needs.
		initTitle();
		initView();
        syncData();
    }

    @Override
    protected void onResume() {
        super.onResume();

	    mLastTime = System.currentTimeMillis();
    }

    private void initTitle() {
		decodeSystemTitle(R.string.patient, backClickListener);
		overrideTitleActionBtn(R.string.create_new_group, mCreatePatientGroupListener);
	}

	private void initView() {
		mSearchView.setOnClickListener(this);
        mPatientGroupView = new PatientGroupView(this);
		mPatientGroupView.setOnPatientGroupClickListener(this);
		mPatientListFragment = PatientListFragment.newInstance(false, false, true, true);
		// The header goes onto the fragment before the transaction attaches it, so the list shows
		// the groups above the patients.
		mPatientListFragment.addHeaderView(mPatientGroupView);

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.all_patients, mPatientListFragment);
		// commit schedules the replace rather than running it at once.
		transaction.commit();

		mPatientsPresenter = new MyFriendsPresenterImpl(this, this);
    }

	private void syncData() {
		mPatientsPresenter.getContacts();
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
	public void refreshMyFriends(String data) {
		JSONObject jsonObject = JSONObject.parseObject(data);

		JSONObject jo = jsonObject.getJSONObject("data");

		PatientModel patientModel = JSonUtils.parseObjectWithoutException(jo,
				PatientModel.class);
		// If parsing fails, the screen keeps what it already shows and mPatientModel keeps its
		// previous value.
		if (patientModel == null) {
            Logger.d(TAG, "refreshMyFriends, invalid patient model, result = "  + data);
            return;
		}
		mPatientModel = patientModel;

        // Any non-zero value shows the add-patient entry, but onAddPatientClick acts only on 1 or
        // 2, so a value of 3 shows the entry and its click does nothing.
        mPatientGroupView.showHideAddPatient(0 != mPatientModel.getShow_add_patient());
		mPatientGroupView.setPatientGroupList(mPatientModel.getGroup_array());
		mPatientListFragment.setData(mPatientModel.getPatient_array());

		// The count is stored before the event is posted, because the RefreshNewApplyCountEvent
		// branch in onEventMainThread reads it back from preferences.
		AppSharedPreferencesHelper.setNewPatientCount(this, mPatientModel.getNew_apply_number());
        postEventBus(new RefreshNewApplyCountEvent());
	}

	@Override
	public void setHttpException(String msg) {
		ToastUtil.getInstance(this).makeText(msg);
	}

	@Override
	public void onPatientClick(PatientInfoUseXbId patientInfoUseXbId) {
		IntentUtils.gotoPatientDetailActivity(this, patientInfoUseXbId.getPatient_guid());
    }

	@Override
    public void onNewPatientGroupClick() {
        postEventBus(new ClearPatientCountEvent());
        startActivityBase(NewPaientActivity.class, null);
		DoctorDataEmbeddingUtils.MyPatientActivityEmbedding(mFromType, "xindehuanzhe", this);
		// The report uses the time since the last resume or the last report, and the clock then
		// restarts for the next one.
		StatisticsUtils.reportViewToNewPatientsEvent(this, mLastTime);
		mLastTime = System.currentTimeMillis();
    }

	@Override
	public void onAddPatientClick() {
		 // Relies on refreshMyFriends having stored a model: 1 opens AddPatientActivity, 2 opens
		 // AddPatientV2Activity, and any other value does nothing.
		 int type = mPatientModel.getShow_add_patient();
		 if (1 == type)
			 startActivityBase(AddPatientActivity.class, null);
		 else if (2 == type)
			 startActivityBase(AddPatientV2Activity.class, null);
	}

	@Override
	public void onPatientGroupClick(PatientGroupInfo patientGroupInfo) {
		Bundle bd = new Bundle();
		bd.putParcelable("patientGroup", patientGroupInfo);
		startActivityBase(GetPatientGroupMembersActivity.class, bd);
		DoctorDataEmbeddingUtils.MyPatientActivityEmbedding(mFromType, "zhongdianguanzhu", this);
	}

	/**
	 * Title button handler. With 48 custom groups it still opens SelectPatientActivity with
	 * from_type 1. At 49 or more it shows the limit prompt instead.
	 */
	private final View.OnClickListener mCreatePatientGroupListener =  new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// at most 49 custom groups may be created
			if(49 > mPatientGroupView
					.getCustomGroupCounts()) {
				Intent intent = new Intent(MyPatientActivity.this,
						SelectPatientActivity.class);
				Bundle bd = new Bundle();
				bd.putInt("from_type", 1);
				intent.putExtras(bd);
				startActivity(intent);
				DoctorDataEmbeddingUtils.MyPatientActivityEmbedding(mFromType, "xinjianfenzhu", MyPatientActivity.this);
			} else {
				ToastUtil.getInstance(MyPatientActivity.this).showPromptDialog(R.string.custom_patient_group_counts_max);
			}
		}
	};

	@Override
	public void onClick(View v) {
		if (v.getId() == com.seldafen.R.id.search_ll) {
			onSearchClickListener();
		}
	}

	private void onSearchClickListener() {
		startActivityBase(SearchPatientActivity.class, null);
	}

	/**
	 * Count events refresh the header badge. Update and delete events patch one group in place.
	 * Group creation, patient changes and refresh requests fetch the whole list again. Any other
	 * event goes to the base class.
	 */
	@Override
	public void onEventMainThread(Object msg) {
		if (msg instanceof RefreshNewsPatientCountEvent) {
			mPatientGroupView.refreshNewPatientCount(((RefreshNewsPatientCountEvent)msg).mCount);
		} else if (msg instanceof RefreshNewApplyCountEvent) {
			mPatientGroupView.refreshNewPatientCount(AppSharedPreferencesHelper.getNewPatientCount(this));
		} else if (msg instanceof PointPatientEvent) {
			syncData();
		} else if (msg instanceof UpdatePatientGroupEvent) {
			mPatientGroupView.updatePatientGroup(((UpdatePatientGroupEvent)msg).patientGroupInfo);
		} else if (msg instanceof CreatePatientGroupEvent) {
			syncData();
		} else if (msg instanceof DeletePatientGroupEvent) {
			mPatientGroupView.deletePatientGroup(((DeletePatientGroupEvent)msg).patientGroupInfo);
		} else if (msg instanceof RefreshMyPatientEvent) {
			syncData();
		} else if (msg instanceof RefreshPrescriptionPatientEvent) {
			syncData();
		} else if ( msg instanceof DeletePatientEvent ) {
			syncData();
		} else {
			super.onEventMainThread(msg);
		}
	}
}
