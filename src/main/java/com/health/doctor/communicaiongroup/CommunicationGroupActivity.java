/*
 * Shows the address book screen: a list of communication groups built from the server's contact
 * configuration, where tapping a row opens the patient list, colleague list, assistant chat or
 * department phone screen. Setting the layout triggers onContentChanged, which creates the
 * presenter and adapter. Each onResume then asks the presenter for the configuration, and the
 * presenter reports back through getContactConfigInfoSuccess or getContactConfigInfoFailure, which
 * replace the adapter's rows. Event bus messages about patient or apply counts and assistant info
 * only redraw the existing rows.
 */
package com.health.doctor.communicaiongroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.bean.CommunicationGroup;
import com.health.doctor.dataembedding.DoctorDataEmbeddingUtils;
import com.health.doctor.department.phone.DepartmentPhoneActivity;
import com.health.doctor.departmentlist.DoctorColleagueActivity;
import com.health.doctor.event.ClearPatientCountEvent;
import com.health.doctor.event.RefreshNewApplyCountEvent;
import com.health.doctor.event.RefreshNewsPatientCountEvent;
import com.health.doctor.myPatient.MyPatientActivity;
import com.evtario.statistics.StatisticsUtils;
import com.xbcx.event.UpdateAssistantInfoEvent;
import com.xbcx.im.ui.ActivityType;
import com.seldafen.b.R;
import com.seldafen.util.Logger;
import com.seldafen.widget.SystemTitle;

import java.util.ArrayList;
import java.util.List;

public class CommunicationGroupActivity
    extends DoctorBaseActivity implements CommunicationGroupContact.CommunicationGroupView {

    @BindView(R.id.system_title)
    SystemTitle system_title;
    @BindView(R.id.groups)
    ListView groups;

    private CommunicationGroupAdapter mCommunicationGroupAdapter;

    private static final String TAG = CommunicationGroupActivity.class.getSimpleName();

    private CommunicationGroupContact.CommunicationGroupPresenter mPresenter;
    /**
     * Start time handed to the statistics reports. It is reset on each resume and after each
     * patient or colleague report, so each report covers the span since the last one.
     */
    private long mLastTime;

    @Override protected void onResume() {
        super.onResume();
        // Runs on every resume, so the group list is refetched each time the screen returns to the
        // foreground.
        mPresenter.contactConfigInfo();

        mLastTime = System.currentTimeMillis();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communication_group);
    }

    /**
     * Called by Activity when setContentView installs the layout, so the presenter and adapter
     * exist before onResume uses them.
     */
    @Override public void onContentChanged() {
        super.onContentChanged();
        initTitle();
        mPresenter = new CommunicationGroupPresenterImpl(this,this);
        mCommunicationGroupAdapter = new CommunicationGroupAdapter(this);
        groups.setAdapter(mCommunicationGroupAdapter);

        groups.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows built by CommunicationGroupAdapter are CommunicationGroupItemView
                // instances; taps on any other view do nothing.
                if (CommunicationGroupItemView.class.isInstance(view)){
                    CommunicationGroupItemView item = (CommunicationGroupItemView) view;
                    CommunicationGroup group = item.getCommunicationGroup();
                    // Records the tap with the group type as a string before branching on the
                    // type.
                    DoctorDataEmbeddingUtils.CommunicationEmbedding(""+group.getGroupType(),CommunicationGroupActivity.this);
                    if (group.isPatientGroup()){
                        Intent intent = new Intent(CommunicationGroupActivity.this,MyPatientActivity.class);
                        intent.putExtra("from","tx_");
                        CommunicationGroupActivity.this.startActivity(intent);
                        StatisticsUtils.reportViewPatientsEvent(CommunicationGroupActivity.this,mLastTime);
                        mLastTime = System.currentTimeMillis();
                    }else if (group.isColleagueGroup()){
                        CommunicationGroupActivity.this.startActivity(new Intent(CommunicationGroupActivity.this,DoctorColleagueActivity.class));
                        StatisticsUtils.reportViewColleagueEvent(CommunicationGroupActivity.this,mLastTime);
                        mLastTime = System.currentTimeMillis();
                    }else if (group.isAssistantGroup()){
                        // Assistant rows open a chat with the id and name that initData copied
                        // from the contact.
                        String xbkpAssistantUser = group.getXbkpId();
                        ActivityType.launchChatActivity(CommunicationGroupActivity.this,
                            1, xbkpAssistantUser,group.getName());
                    }else if (group.isDepartmentPhoneGroup()){
                        startActivityBase(DepartmentPhoneActivity.class,null);
                    }else {
                        Logger.d(TAG,"Communication group type may be error! group="+group);
                    }
                }
            }
        });
    }

    private void initTitle() {
        system_title.setTitle(getString(R.string.tab_address_book));
        setShowTitlePrompt(true);
    }

    /**
     * Maps each contact to one group in server order, using a fixed type code per recognized flag.
     * Flags are tested in the order shown, so a contact matching several takes the first.
     * Unrecognized contacts are logged and dropped, and a null or empty list yields an empty
     * result. For example, contacts flagged patient, assistant and nothing known give two groups.
     */
    private List<CommunicationGroup> initData(ContactList contactList) {
        List<CommunicationGroup> list = new ArrayList<>();
        if (contactList == null || contactList.getContactList().isEmpty()){
            return list;
        }
        List<Contact> contacts = contactList.getContactList();
        for (Contact contact : contacts){
            if (contact.isPatientdivide()){
                CommunicationGroup group = new CommunicationGroup();
                group.setGroupType(0);
                list.add(group);
            }else if (contact.isColleaguedepartment()){
                CommunicationGroup group = new CommunicationGroup();
                group.setGroupType(1);
                list.add(group);
            }else if (contact.isDepartmentphonebook()){
                CommunicationGroup group = new CommunicationGroup();
                group.setGroupType(3);
                list.add(group);
            }else if (contact.isSirenzhuli()){
                CommunicationGroup group = new CommunicationGroup();
                group.setXbkpId(contact.getXbkpId());
                group.setName(contact.getTitle());
                group.setGroupType(2);
                list.add(group);
            }else{
                Logger.v(TAG,"未知类型");
            }
        }

        return list;
    }

    /**
     * Fallback rows used when the request fails: the same type codes initData gives the patient,
     * colleague and department phone flags, in that order, with no assistant row because no
     * contact data is available.
     */
    private List<CommunicationGroup> defaultData(){
        List<CommunicationGroup> list = new ArrayList<>();
        CommunicationGroup group = new CommunicationGroup();
        group.setGroupType(0);
        list.add(group);

        group = new CommunicationGroup();
        group.setGroupType(1);
        list.add(group);

        group = new CommunicationGroup();
        group.setGroupType(3);
        list.add(group);


        return list;
    }


    /**
     * The count events change what the patient row's prompt shows, and setPatientUI rereads the
     * stored count on each redraw, so notifying the adapter is enough. Any other event goes to the
     * base class.
     */
    @Override public void onEventMainThread(Object object) {
        if (object instanceof RefreshNewsPatientCountEvent ||
            object instanceof ClearPatientCountEvent||
            object instanceof RefreshNewApplyCountEvent){
            mCommunicationGroupAdapter.notifyDataSetChanged();
        }else if (object instanceof UpdateAssistantInfoEvent){
            if (mCommunicationGroupAdapter != null){
                mCommunicationGroupAdapter.notifyDataSetChanged();
            }
        }else {
            super.onEventMainThread(object);
        }
    }

    @Override public void showProgress() {
        showLoadingView();
    }

    @Override public void hideProgress() {
        dismissLoadingView();
    }

    @Override public void getContactConfigInfoSuccess(ContactList contactList) {
        // A null or empty list leaves the current rows unchanged rather than clearing them.
        if (contactList != null && !contactList.getContactList().isEmpty()){
            mCommunicationGroupAdapter.alertData(initData(contactList));
        }
    }

    @Override public void getContactConfigInfoFailure(String msg) {
        // On failure the list falls back to defaultData's three rows.
        mCommunicationGroupAdapter.alertData(defaultData());
    }
}
