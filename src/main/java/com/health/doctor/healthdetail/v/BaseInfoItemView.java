/*
 * Row view that shows one person's name and a combined sex-and-age line. It inflates its layout on
 * construction. Every setData call stores the PersonBase and re-runs setUI, which binds the
 * TextViews and fills them.
 */
package com.health.doctor.healthdetail.v;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;

import com.health.doctor.healthdetail.m.PersonBase;
import com.seldafen.app.SNSItemView;
import com.seldafen.b.R;
import com.seldafen.util.Logger;

public class BaseInfoItemView extends SNSItemView {

    private final String TAG = BaseInfoItemView.class.getSimpleName();


    @BindView(R.id.name)
    TextView mNameTv;
    @BindView(R.id.sex_age)
    TextView mSexAgeTv;
    private PersonBase mInfo;

    public BaseInfoItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Runs while mInfo is still null, so this setUI call only binds the views and logs.
        LayoutInflater.from(getContext()).inflate(R.layout.health_detail_base_info_item, this);
        setUI();
    }

    public void setUI() {
        bindView();
        if(mInfo == null){
            Logger.e(TAG,"mKeyValue is null!");
            return;
        }
        if(!TextUtils.isEmpty(mInfo.getName())){
            mNameTv.setText(mInfo.getName());
        }

        // Sex code 1 maps to male, 2 to female, and any other value, including 0 when the intent
        // extra is absent, to unknown.
        String sexText = null;
        if (1 == mInfo.getSex()){
            sexText = mContext.getString(R.string.male);
        }else if(2 == mInfo.getSex()){
            sexText = mContext.getString(R.string.female);
        }else{
            sexText = mContext.getString(R.string.unknown);
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(sexText).append(' ');
        // Age arrives as a string: "35" parses to 35 and is shown through the age string resource.
        // "0" and "-1" fail the positive test and "abc" fails parsing, so in those cases the raw
        // text is appended unchanged after the sex text and a space.
        int ageInt = 0;
        try {
            ageInt = Integer.parseInt(mInfo.getAge());
        }catch (NumberFormatException e){
            Logger.e("age exception");
        }
        if(ageInt>0) {
            stringBuilder.append(mContext.getString(R.string.age, mInfo.getAge()));
        }else{
            stringBuilder.append(mInfo.getAge());
        }
        mSexAgeTv.setText(stringBuilder.toString());


    }

    public PersonBase getData(){
        return mInfo;
    }

    public void setData(PersonBase info){
        mInfo = info;
        setUI();
    }


}
