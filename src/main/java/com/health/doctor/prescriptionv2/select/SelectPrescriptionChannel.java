/*
 * Shows a card that lists the prescription channels from a string array. Tapping a row forwards
 * the chosen channel number, together with the incoming xbid, to the prescription screen. After
 * setContentView, onContentChanged reads the bundle and builds a ListCardProvider card around a
 * PrescriptionChannelAdapter. It then fills the adapter and adds the card to mListView, which must
 * already be bound at that point.
 */
package com.health.doctor.prescriptionv2.select;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.provider.ListCardProvider;
import com.dexafree.materialList.view.MaterialListView;
import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.IntentUtils;
import com.seldafen.b.R;

import java.util.Arrays;
import java.util.List;

public class SelectPrescriptionChannel extends DoctorBaseActivity {
    private String mXbkp;

    @BindView(R.id.counseling_price_settings_view)
    MaterialListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_prescription_channel);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Stores mXbkp, which gotoPrescriptionV2Activity later passes on.
        parserBundle();

        // 显示可选的开方渠道列表
        buildPrescriptionChannelListCard(getPrescriptionChannel());
    }

    private void parserBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }

        // Stays null if the extras lack this key, and is forwarded unchanged.
        mXbkp = bundle.getString("param_key_xbid");
    }

    private List<String> getPrescriptionChannel() {
        return Arrays.asList(getResources().getStringArray(R.array.prescription_channels));
    }

    private void buildPrescriptionChannelListCard(List<String> channels) {
        Card card = initPrescriptionChannelListCard();
        // The card is built first so its provider's adapter exists; alertData then fills that
        // adapter, and only after that is the card added to the list.
        setPrescriptionChannelListCard((ListCardProvider) card.getProvider(), channels);
        mListView.getAdapter().add(card, false);
    }

    private void gotoPrescriptionV2Activity(int channel) {
        Bundle bundle = new Bundle();
        bundle.putInt("prescription_channel", channel);
        bundle.putString("param_key_xbid", mXbkp);
        IntentUtils.gotoDesignatedPrescriptionChannel(this, bundle);
    }

    private Card initPrescriptionChannelListCard() {
        PrescriptionChannelAdapter adapter = new PrescriptionChannelAdapter(this);
        ListCardProvider listCardProvider = new Card.Builder(this)
                .withProvider(new ListCardProvider())
                .setLayout(R.layout.card_prescription_channel_items)
                .setAdapter(adapter)
                .setOnItemClickListener(mOnOnItemClickListener);
        return listCardProvider.endConfig().build();
    }

    private void setPrescriptionChannelListCard(@NonNull ListCardProvider listCardProvider, @NonNull List<String> list) {
        PrescriptionChannelAdapter adapter = (PrescriptionChannelAdapter) listCardProvider.getAdapter();
        adapter.alertData(list);
    }

    private final AdapterView.OnItemClickListener mOnOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // channels are numbered from 1 in list order
            switch (position + 1) {
                case 1:
                case 2:
                    gotoPrescriptionV2Activity(position + 1);
                    break;
                default:
                    break;
            }
            // Runs on every tap, so the picker closes whether or not a channel was forwarded.
            finish();
        }
    };
}
