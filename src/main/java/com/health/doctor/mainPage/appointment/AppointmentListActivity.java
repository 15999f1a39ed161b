/*
 * Screen with two tabs in a ViewPager: unprocessed appointments at index 0 and processed ones at
 * index 1. Clicking either title TextView switches page. refreshTitleUi recolors both titles when
 * a page is selected and once for the starting page. With no extras the screen opens on index 0.
 * If extras are present, the isHasUnProgress flag picks index 0 when true and index 1 otherwise,
 * including when the key is absent. A RefreshAppointmentViewEvent from the event bus moves to the
 * processed tab.
 */
package com.health.doctor.mainPage.appointment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.event.RefreshAppointmentViewEvent;
import com.seldafen.b.R;
import com.seldafen.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 *    Homepage appointment
 */
public class AppointmentListActivity extends DoctorBaseActivity {
    /**
     * Boolean intent extra; Bundle.getBoolean gives false when the key is missing, which selects
     * the processed tab.
     */
    public static final String INTENT_PARAM_KEY_IS_HAS_UPROGRESS = "isHasUnProgress";

    private ViewPager mPager;//页卡内容
    private TextView mUnProgressText;
    private TextView mProgressText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment);
        initTitle();
        mUnProgressText = (TextView)findViewById(R.id.unprogress_textview);
        mProgressText = (TextView)findViewById(R.id.progress_textview);
        // Indices 0 and 1 match the order in which initViewPager adds the fragments.
        mUnProgressText.setOnClickListener(new TxListener(0));
        mProgressText.setOnClickListener(new TxListener(1));
        initImage();
        initViewPager();
    }

    private void initTitle(){
        decodeSystemTitle(R.string.appointment_title,backClickListener);
    }

    private void initImage(){
    }

    private void initViewPager() {
        mPager = (ViewPager) findViewById(R.id.viewpager);
        List<Fragment> fragmentList = new ArrayList<>() ;

        // The option strings must match the ones AppointmentItemView checks: unprocess shows
        // buttons, process shows status.
        Fragment firstFragment = AppointmentListUnprogressFragment.newInstance("unprocess");
        Fragment secondFragment= AppointmentListProgressFragment.newInstance("process") ;

        fragmentList.add(firstFragment);
        fragmentList.add(secondFragment);

        mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));

        // Example: extras holding isHasUnProgress=false give tabTag 1; with no extras at all, the
        // default 0 stays.
        int tabTag = 0;
        Bundle bd = getIntent().getExtras();
        if(bd != null){
            boolean isHasUnprogress = bd.getBoolean(INTENT_PARAM_KEY_IS_HAS_UPROGRESS);
            if(isHasUnprogress){
                tabTag = 0;
            }else {
                tabTag = 1;
            }
        }
        mPager.setCurrentItem(tabTag);
        // The listener is added after setCurrentItem, so the initial selection does not reach it,
        // and refreshTitleUi is called directly on the next line.
        mPager.addOnPageChangeListener(new MyOnPageChangeListener());
        refreshTitleUi(tabTag);
    }

    public class TxListener implements View.OnClickListener{
        private final int index;

        public TxListener(int index){
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageSelected(int arg0) {

            Animation animation = new TranslateAnimation(0, 0, 0, 0);
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(200);
            refreshTitleUi(arg0);

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * Only 0 and 1 are valid; any other index is logged and the title colors stay as they were.
     */
    private void refreshTitleUi(int currIndex){
        if (currIndex == 0) {
            mUnProgressText.setTextColor(getResources().getColor(R.color.white));
            mUnProgressText.setBackgroundResource(com.seldafen.R.drawable.appointment_pager_title_selected);
            mProgressText.setTextColor(getResources().getColor(R.color.primary));
            mProgressText.setBackgroundResource(com.seldafen.R.drawable.appointment_pager_title);
        } else if(currIndex == 1){
            mUnProgressText.setTextColor(getResources().getColor(R.color.primary));
            mUnProgressText.setBackgroundResource(com.seldafen.R.drawable.appointment_pager_title);
            mProgressText.setTextColor(getResources().getColor(R.color.white));
            mProgressText.setBackgroundResource(com.seldafen.R.drawable.appointment_pager_title_selected);
        } else {
            Logger.e("have no this current index "+ currIndex);
        }
    }

    @Override
    public void onEventMainThread(Object event) {
        if (event instanceof RefreshAppointmentViewEvent) {
            // Index 1 is the processed list built in initViewPager.
            mPager.setCurrentItem(1);
        } else {
            // Every other event goes to the base class handler.
            super.onEventMainThread(event);
        }
    }
}
