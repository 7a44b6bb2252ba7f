/*
 * Wraps the camera activity with an optional first-run layer, a hint dialog and a swipeable guide,
 * that later hands off to a fresh CameraActivity. onCreate picks the mode once from the launch
 * intent, old-man mode and shared preferences, and stores it in mbWraperMode. The lifecycle, key
 * and touch overrides test that flag but call the superclass the same way on both branches.
 * Confirming the dialog or swiping past the last guide page writes a preference flag, starts
 * CameraActivity and finishes this instance.
 */
package com.android.captureme;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.captureme.setting.ProductConfig;
import com.android.captureme.setting.SettingUtils;

import java.util.ArrayList;

public class CameraActivityWraper extends CameraActivity{
	private static final String TAG = "CameraActivityWraper";
	private static final String KEY_ACCESS_NETWORK_HINT_FLAT = "key_access_network_hint_flag";
	private static final String KEY_SHOW_GUIDE_PAGE = "key_show_guide_page";
	/**
	 * Default shared preferences, first assigned in isWraperMode; the preference helpers, the
	 * dialog and the page listener all use it, so isWraperMode must run before any of them.
	 */
	private SharedPreferences mGlobalPrefs;
	/**
	 * Decided once in onCreate; it stays false for capture intents and old-man mode.
	 */
	private boolean mbWraperMode = false;
	/**
	 * Guide page views in display order; MyAdapter serves them by pager position and its size sets
	 * the dot count.
	 */
	private ArrayList<View> list;
	private ViewPager viewPager;
	/**
	 * Indicator dots, one per guide page, matching list by index.
	 */
	private ImageView[] imageViews;
	private ImageView imageView;
	private ViewGroup mainGroup;
	private ViewGroup circleGroup;

	// The guide page is disabled; the preference is read but ignored.
	private boolean isNeedShowGuide(){
		mGlobalPrefs.getBoolean(KEY_SHOW_GUIDE_PAGE, true);
		return false;
	}
	
	// The security hint is disabled; the preference is read but ignored.
	private boolean isNeedShowSecurity(){
		mGlobalPrefs.getBoolean(KEY_ACCESS_NETWORK_HINT_FLAT, true);
		return false;
	}
	
	
	/**
	 * Assigns mGlobalPrefs before reading any flag, since both helpers it calls dereference it.
	 */
	private boolean isWraperMode(){
		mGlobalPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		return isNeedShowGuide() || isNeedShowSecurity();
		
	}
	
	/**
	 * A product check in ProductConfig swaps in an alternate title and message. Cancel finishes
	 * this activity. OK stores the checkbox choice and hands off to CameraActivity unless a guide
	 * is still to be shown. Always returns true.
	 */
	private boolean showSecurityDialog(Context context){
		int hintMsgId = R.string.security_hint_for_coolpad;
		int hintTitleId = R.string.camera_security_hint_title_for_coolpad;
		if(ProductConfig.isQiKuProduct()){
			hintMsgId = R.string.security_hint_for_qiku;
			hintTitleId = R.string.camera_security_hint_title_for_qiku;
		}
		
		View dTextView = LayoutInflater.from(context)
        .inflate(R.layout.security_hint_dialog, null);
TextView dText = (TextView)dTextView.findViewById(R.id.dialog_hint);
dText.setText(hintMsgId);
final CheckBox checkbox = (CheckBox)dTextView.findViewById(R.id.security_hint_dailog_checkbox);
// Ticked by default, so pressing OK without touching it stores false and the hint is not requested
// again.
checkbox.setChecked(true);
AlertDialog mDialog = new AlertDialog.Builder(context)
.setTitle(hintTitleId)
.setIcon(0)
.setView(dTextView)
.setNegativeButton(R.string.on_cancel,
        new DialogInterface.OnClickListener() {
    public void onClick(DialogInterface dialog,
            int id) {
    	CameraActivityWraper.this.finish();
    }
}
)
.setPositiveButton(R.string.ok, 
        new DialogInterface.OnClickListener() {
    public void onClick(DialogInterface dialog,
            int id) {
        confirmSecurityDailog(checkbox);
        // A pending guide keeps this activity alive to show it; otherwise hand off now.
        if(!isNeedShowGuide()){
        	Intent intent = new Intent();
            intent.setClass(CameraActivityWraper.this, CameraActivity.class);
            CameraActivityWraper.this.startActivity(intent);
            CameraActivityWraper.this.finish();
        }
    }
}
).create();
mDialog.setCanceledOnTouchOutside(false);
if(!mDialog.isShowing()){
mDialog.show();
}
		
		return true;
	}
	
	
	/**
	 * Stores the inverse of the checkbox, so ticked means the hint flag becomes false.
	 */
	private void confirmSecurityDailog(CheckBox checkBox){
        boolean check = checkBox.isChecked();
        SharedPreferences.Editor editor = mGlobalPrefs.edit();
        editor.putBoolean(KEY_ACCESS_NETWORK_HINT_FLAT, !check);
        editor.commit();
    }
	
	
	/**
	 * Builds three guide pages, plus a fourth when long-press continuous shot is supported, and
	 * adds one 20x20 dot per page. The first dot starts opaque and the rest at 0.4 alpha. It then
	 * makes the pager layout the content view.
	 */
	private void initGuidePage()
	{
		//将要分页显示的View装入数组中
		LayoutInflater mLi = getLayoutInflater();
		list = new ArrayList<View>();
		list.add(mLi.inflate(R.layout.guide_page1, null));
		list.add(mLi.inflate(R.layout.guide_page2, null));
		list.add(mLi.inflate(R.layout.guide_page3, null));
		
		if(ProductConfig.isSupportLongPressContinueShot){
			list.add(mLi.inflate(R.layout.guide_page4, null));
		}
		
		// Sized after the optional fourth page is added so dots and pages match.
		imageViews = new ImageView[list.size()];
		mainGroup = (ViewGroup) mLi.inflate(R.layout.guide_page_main,null);
		circleGroup = (ViewGroup)mainGroup.findViewById(R.id.viewGroup);  
		viewPager = (ViewPager)mainGroup.findViewById(R.id.viewPager);
		for(int i=0;i<list.size();i++) {//这里我们把要显示的图片封装于图片View，然后添加到容器里面去
		    imageView = new ImageView(this);
		    imageView.setLayoutParams(new ViewGroup.LayoutParams(20,20));
		    imageView.setPadding(20, 0, 20, 0);
		    imageViews[i] = imageView;
		    if(i == 0){
		        imageViews[i].setBackgroundResource(R.drawable.guide_dot_white);
		    }else{
		        imageViews[i].setBackgroundResource(R.drawable.guide_dot_white);
		        imageViews[i].setAlpha((float) 0.4);
		    }
		    circleGroup.addView(imageView);
		}
		setContentView(mainGroup);
		viewPager.setAdapter(new MyAdapter());
		viewPager.setOnPageChangeListener(new MyListener());
	}
	
	
	@Override
    public void onCreate(Bundle icicle) {
		// Capture intents and old-man mode skip the wrapper entirely and get the plain camera
		// setup.
		boolean photoCapture = isImageCaptureIntent();
		if(photoCapture || SettingUtils.isOldManMode(this)){
			mbWraperMode = false;
			super.onCreate(icicle);
		}else{
			mbWraperMode = isWraperMode();
			if(mbWraperMode){
				super.onCreate(icicle);
				if(isNeedShowSecurity()) {
					showSecurityDialog(this);
				}
				
				if(isNeedShowGuide()){
					initGuidePage();
				}
				
				return;
			}else{
				super.onCreate(icicle);
			}
		}
		
	}
	
	/**
	 * Both branches here and in the overrides below forward identically, so behaviour in either
	 * mode is that of CameraActivity.
	 */
	@Override
    public void onStart() {
		if(mbWraperMode)
		{
			super.onStart();
		}else{
			super.onStart();
		}		
	}
	
	@Override
	public void onResume()
	{
		if(mbWraperMode)
		{
			super.onResume();
		}else{
			super.onResume();
		}		
		
	}
	
	@Override
	public void onPause(){
		if(mbWraperMode)
		{
			super.onPause();
		}else
		{
			super.onPause();
		}		
	}
	
	@Override
	public void onStop(){
		if(mbWraperMode)
		{
			super.onStop();
		}else
		{
			super.onStop();
		}
	}
	
	@Override
	public void onDestroy(){
		if(mbWraperMode)
		{
			super.onDestroy();
		}else
		{
			super.onDestroy();
		}
	}
	
	@Override
    public void onBackPressed() {		
		Log.d(TAG,"-----onBackPressed---mbWraperMode = " + mbWraperMode);
		if(mbWraperMode)
		{
			super.onBackPressed();
		}else
		{
			super.onBackPressed();
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent m){
		return mbWraperMode ? super.dispatchTouchEvent(m) : super.dispatchTouchEvent(m);
	}

	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		return mbWraperMode ? super.onKeyDown(keyCode, event):super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event){
		return mbWraperMode ? super.onKeyUp(keyCode, event):super.onKeyUp(keyCode, event);
	}
		
	/**
	 * Serves the prebuilt views from list directly: each view is its own page key, added on
	 * instantiate and removed on destroy, and no state is saved or restored.
	 */
	private class MyAdapter extends PagerAdapter{

	    @Override
	    public int getCount() {
	        return list.size();
	    }
	    @Override
	    public boolean isViewFromObject(View view, Object object) {
	        return view == object;
	    }
	    @Override
	    public int getItemPosition(Object object) {
	        return super.getItemPosition(object);
	    }
	    @Override
	    public void destroyItem(View container, int position, Object object) {
	        ((ViewPager)container).removeView(list.get(position));
	    }
	    @Override
	    public Object instantiateItem(View container, int position) {
	        ((ViewPager)container).addView(list.get(position));
	        return list.get(position);
	    }
	    @Override
	    public void finishUpdate(View container) {
	    }
	    @Override
	    public void restoreState(Parcelable state, ClassLoader loader) {
	    }
	    @Override
	    public Parcelable saveState() {
	        return null;
	    }
	    @Override
	    public void startUpdate(View container) {
	    }
	}
	
	/**
	 * Detects an attempt to scroll beyond the last guide page by comparing each scroll callback
	 * with the one before it.
	 */
	private class MyListener implements ViewPager.OnPageChangeListener{
	    private int pageIndex = 0;
	    /**
	     * ratio keeps the previous positionOffset and delta the previous pixel offset; firstTime
	     * limits the hand-off to one run.
	     */
	    private float ratio = 0.0f;
	    private int delta = 0;
	    private boolean firstTime = true;
	    @Override
	    public void onPageScrollStateChanged(int state) {
	        
	    }

	    @Override
	    public void onPageScrolled(int position, float positionOffset,
	            int positionOffsetPixels) {
	        Log.d(TAG, " " + position + " " + positionOffset + " " + positionOffsetPixels);
	        // Swiping past the last page opens the camera and stops showing the guide
	        if((position == (list.size()-1)) && positionOffset == delta 
	                && positionOffsetPixels == ratio && firstTime){

	            // The fraction is tested against the stored pixel count and the pixel count
	            // against the stored fraction; a fraction below 1 can equal an int only at 0, so
	            // both callbacks must report zero offset. Example with four pages: position 3, 0.0
	            // and 0 pixels, after ratio 0.0 and delta 0, fires the hand-off.
	            Intent intent = new Intent();
	            intent.setClass(CameraActivityWraper.this, CameraActivity.class);
	            startActivity(intent);
	            finish();
	            // finish only schedules teardown, so this write still runs after it.
	            SharedPreferences.Editor editor = mGlobalPrefs.edit();
	            editor.putBoolean(KEY_SHOW_GUIDE_PAGE, false);
	            editor.commit();
	            firstTime = false;	            
	        }
	        
	        // Stored after the check so the next callback is compared against this one.
	        pageIndex = position;
	        ratio = positionOffset;
	        delta = positionOffsetPixels;
	    }
	

	    @Override
	    public void onPageSelected(int position) {
	         // Dims every dot, then raises the selected one to full alpha; position must fall
	         // inside imageViews, which has one dot per page.
	         for (int i = 0; i < imageViews.length; i++) {
	                imageViews[i].setBackgroundResource(R.drawable.guide_dot_white);
	                imageViews[i].setAlpha((float) 0.4);
              }
	         imageViews[position].setBackgroundResource(R.drawable.guide_dot_white);
	         imageViews[position].setAlpha((float) 1.0);
	    }


	    
	}
}
