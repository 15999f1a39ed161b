/*
 * Shows a three-page swipe guide with a row of three indicator dots and leaves through
 * onClickStart. onCreate inflates the page layouts into pageViews, which GuidePageAdapter adds to
 * and removes from the ViewPager by position, and GuidePageChangeListener marks the dot for the
 * selected page and hides the dots on the last page. onClickStart sends an expired login to
 * LoginActivity, closes the guide when it was opened from settings, and otherwise opens
 * MainActivity. onDestroy drops the page views.
 */
package com.health.doctor.start;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.IntentUtils;
import com.health.doctor.login.LoginActivity;
import com.health.doctor.main.MainActivity;
import com.health.im.AppSharedPreferencesHelper;
import com.seldafen.b.R;
import com.seldafen.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class GuideViewActivity extends DoctorBaseActivity {

    public static final String ENTRANCE_TYPE = "entrance_type";// 从哪里进入向导页
    public static final String ENTRANCE_SETTING = "entrance_settings";// 从设置菜单点击去向导页

    private ViewPager viewPager;
    private List<View> pageViews;
    private ViewGroup guide;
    private ImageView imageView;
    private ImageView pointone;
    private ImageView pointtwo;
    private ImageView pointthree;
    /**
     * Holds the ENTRANCE_TYPE extra and is null when the intent lacks it; onClickStart calls
     * equals on the constant, so a null value is handled.
     */
    private String entrance = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, which comes later in this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        entrance = getIntent().getStringExtra(ENTRANCE_TYPE);

        LayoutInflater inflater = getLayoutInflater();

        pageViews = new ArrayList<View>();
        // The order of these adds fixes page positions 0, 1 and 2, which both the adapter and
        // onPageSelected index by.
        pageViews.add(inflater.inflate(R.layout.guide_item02, null));
        pageViews.add(inflater.inflate(R.layout.guide_item03, null));
        pageViews.add(inflater.inflate(R.layout.guide_item04, null));

        // This container layout holds the ViewPager and the three dot ImageViews that are looked
        // up after setContentView.
        guide = (ViewGroup) inflater.inflate(R.layout.guide, null);

        viewPager = (ViewPager) guide.findViewById(R.id.guidePages);
        for (int i = 0; i < pageViews.size(); i++) {
            imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
            imageView.setPadding(20, 0, 20, 0);
        }
        setContentView(guide);
        // findViewById on the activity finds these dots only because setContentView(guide) ran
        // just above.
        pointone = (ImageView) findViewById(R.id.iv_pointone);
        pointtwo = (ImageView) findViewById(R.id.iv_pointtwo);
        pointthree = (ImageView) findViewById(R.id.iv_pointthree);

        viewPager.setAdapter(new GuidePageAdapter());
        viewPager.setOnPageChangeListener(new GuidePageChangeListener());
        // ViewPager does not report the first page through onPageSelected, so the dots for page 0
        // are set here.
        initFirstPageSelection();
    }

    private void initFirstPageSelection() {
        showPoint();
        pointone.setBackgroundResource(R.drawable.icon_point_second);
        pointtwo.setBackgroundResource(R.drawable.icon_point_normal);
        pointthree.setBackgroundResource(R.drawable.icon_point_normal);
    }


    /**
     * The pages are the prebuilt views themselves: instantiateItem adds the view at a position and
     * returns it as the key, and isViewFromObject compares that key with equals, so page views are
     * reused and never rebuilt.
     */
    class GuidePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0.equals(arg1);
        }

        /**
         * Removes by position from pageViews, so the list must not change while the pager shows
         * it.
         */
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(pageViews.get(arg1));
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(pageViews.get(arg1));
            return pageViews.get(arg1);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
            Logger.i("restoreState do nothing");
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the adapter saves no state of its own.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
            Logger.i("startUpdate do nothing");
        }

        @Override
        public void finishUpdate(View arg0) {
            Logger.i("finishUpdate do nothing");
        }
    }

    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
            Logger.i("onPageScrollStateChanged do nothing");
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            Logger.i("onPageScrolled do nothing");
        }

        @Override
        public void onPageSelected(int arg0) {
            // Only positions 0 to 2 have a branch; a fourth page would leave the dots as they
            // were.
            if (arg0 == 0) {
            	showPoint();
            	pointone.setBackgroundResource(R.drawable.icon_point_second);
            	pointtwo.setBackgroundResource(R.drawable.icon_point_normal);
            	pointthree.setBackgroundResource(R.drawable.icon_point_normal);
            } else if (arg0 == 1) {
            	showPoint();
            	pointone.setBackgroundResource(R.drawable.icon_point_normal);
            	pointtwo.setBackgroundResource(R.drawable.icon_point_second);
            	pointthree.setBackgroundResource(R.drawable.icon_point_normal);
            } else if (arg0 == 2)
            {
            	// The last page hides the dots, but their backgrounds are still updated.
            	hidePoint();
            	pointone.setBackgroundResource(R.drawable.icon_point_normal);
            	pointtwo.setBackgroundResource(R.drawable.icon_point_normal);
            	pointthree.setBackgroundResource(R.drawable.icon_point_second);
            }
        }
    }

    /**
     * Has the public void (View) form that an android:onClick layout attribute needs; nothing in
     * this class registers it as a listener.
     */
    public void onClickStart(View v)
    {
      // An expired login takes priority over the entrance, so even a guide opened from settings
      // goes to LoginActivity.
      if(IntentUtils.isLoginExpired(this, AppSharedPreferencesHelper.getCurrentUid())) {
    	Intent intent = new Intent(mContext, LoginActivity.class);
    	startActivity(intent);
    	finish();
      }
      else {
        // Opened from settings, the guide just closes; any other entrance, including a missing
        // extra, opens MainActivity.
        if (ENTRANCE_SETTING.equals(entrance)) {
    		finish();
        } else {
        	Intent intent = new Intent(this, MainActivity.class);
        	startActivity(intent);
        	finish();
    	}
      } 	    
    }
    
    private void showPoint() {
    	pointone.setVisibility(View.VISIBLE);
    	pointtwo.setVisibility(View.VISIBLE);
    	pointthree.setVisibility(View.VISIBLE);
	}
    private void hidePoint() {
    	pointone.setVisibility(View.GONE);
    	pointtwo.setVisibility(View.GONE);
    	pointthree.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulling the fields and clearing the list drops the references to the inflated views when
		// the activity is destroyed.
		viewPager = null;
        if (pageViews != null && !pageViews.isEmpty()) {
        	pageViews.clear();
		}
		pageViews =null;
		guide = null;
		imageView = null;
	}

}
