/*
 * Row view for one key/value pair. The layout is inflated in the constructor. setData stores the
 * Info and re-runs setUI, which binds the TextViews and writes the key and value text.
 */
package com.health.doctor.healthdetail.v;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;

import com.evtario.appbase.bean.Info;
import com.seldafen.app.SNSItemView;
import com.seldafen.b.R;
import com.seldafen.util.Logger;

public class SectionItemView extends SNSItemView {

    private final String TAG = SectionItemView.class.getSimpleName();


    @BindView(R.id.key)
    TextView mKeyTextView;
    @BindView(R.id.value)
    TextView mValueTextView;
    private Info mInfo;

    public SectionItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.health_detail_section_item, this);
        // mInfo is still null here, so this call only binds the views and logs before any data is
        // set.
        setUI();
    }

    public void setUI() {
        bindView();
        // A null entry, e.g. from the adapter's getItem past the end, leaves the current texts as
        // they are.
        if(mInfo == null){
            Logger.e(TAG,"mKeyValue is null!");
            return;
        }
        // An empty key or value clears the TextView's current text, which on a reused row is the
        // previous entry's.
        if(!TextUtils.isEmpty(mInfo.getKey())){
            mKeyTextView.setText(mInfo.getKey());
        } else {
            mKeyTextView.setText("");
        }
        if(!TextUtils.isEmpty(mInfo.getValue())){
            mValueTextView.setText(mInfo.getValue());
        } else {
            mValueTextView.setText("");
        }


    }

    public Info getData(){
        return mInfo;
    }

    public void setData(Info info){
        mInfo = info;
        setUI();
    }


}
