/*
 * Renders one function tile of the home-page grid: an icon loaded as a circular avatar, a title
 * and a red dot. The constructor inflates the layout into this view and calls refreshUI while no
 * data is set, so only the view binding runs then. Each later setData call with a non-null entity
 * redraws all three parts from it.
 */
package com.health.doctor.mainPage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.utils.ImageUtils;
import com.evtario.appbase.bean.InfoListEntity;
import com.seldafen.app.SNSItemView;
import com.seldafen.b.R;
import com.seldafen.util.Logger;

public class SummaryNewGridViewItemView extends SNSItemView{

	
	private final String TAG = getClass().getSimpleName();
	@BindView(R.id.func_iv)
    ImageView mIconView;
    @BindView(R.id.func_tv)
    TextView mName;
    @BindView(R.id.new_point)
    ImageView mNewPoint;
    
    private InfoListEntity mData;
    
    public SummaryNewGridViewItemView(Context context) {
        super(context);
        init();
    }
    
    private void init()
    {
       final LayoutInflater inflater = (LayoutInflater) getContext()
               .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       inflater.inflate(R.layout.main_page_func_item, this);
       refreshUI();
    }
    
    /**
     * A null entity is stored but leaves the tile showing whatever was drawn before.
     */
    public void setData(InfoListEntity data) {
        
        mData = data;
        if(mData == null) {
            Logger.e(TAG, "data is null");
            return ;
        }
        
        refreshUI();
    }
    	
	public InfoListEntity getData() {
        
        return mData;
    }
    
	
    /**
     * Runs bindView before any annotated view is touched, on every refresh.
     */
    private void refreshUI()
    {
        bindView();
        if(mData != null)
        {
            //加载图片，设置标题
            ImageUtils.setCircleAvatar(mData.getIcon(), mIconView,  R.drawable.default_loading_image);
            // For the three function names with a stored counter, a count above zero forces the
            // dot on. A count of zero falls through to the entity's own flag, so a getQuestionList
            // tile with count 0 shows the dot only if isRedPointDisplay is true.
            if (TextUtils.equals("getQuestionList", mData.getFunc()) && AppSharedPreferencesHelper.getRedPointCount("getQuestionList") > 0) {
              //根据红点信息来设置是否显示红点
            	mNewPoint.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals("doctorGetConsultationList5", mData.getFunc()) && AppSharedPreferencesHelper.getRedPointCount("doctorGetConsultationList5") > 0) {
            	mNewPoint.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals("doctorGetConsultationList4", mData.getFunc()) && AppSharedPreferencesHelper.getRedPointCount("doctorGetConsultationList4") > 0) {
            	mNewPoint.setVisibility(View.VISIBLE);
            } else {
            	mNewPoint.setVisibility(mData.isRedPointDisplay() ? View.VISIBLE : View.GONE);
            }
            
            String title = mData.getName();
            // An empty or null title is written as an empty string, so a reused tile drops its old
            // text.
            if (TextUtils.isEmpty(title)) {
                mName.setText("");
            } else {
                mName.setText(title);
            }
        }
    	
    }

}
