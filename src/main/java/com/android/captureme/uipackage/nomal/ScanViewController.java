/*
 * Shows a tappable hint over the camera when a code is scanned, and on tap swaps it for a
 * full-screen result panel. showScanDetailView stores the latest QScanResult and starts a 5000 ms
 * auto-hide. Tapping the hint checks an app's enabled state, stops that timer, builds the panel
 * once in initSecurityResultView and fills it in parselResultType by code type and QR type. For
 * web addresses, an AsyncTask asks UrlQuery about the address and updates the icon, status text
 * and bottom-button label, and the bottom button then opens, copies or saves the content.
 * initScanTextView and initHandler must run first, since later methods use mUIBase and mHandler.
 */
package com.android.captureme.uipackage.nomal;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Util;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.captureme.R;
import com.android.captureme.setting.ProductConfig;
import com.android.captureme.uipackage.base.CameraUIBase;
import com.android.captureme.uipackage.base.CameraViewBase;
import com.qihoo360.mobilesafe.cloudsafe.UrlQuery;
import com.zainamai.barcodesdk.utils.QScanResult;

public class ScanViewController extends CameraViewBase implements View.OnClickListener {
    private static final int MSG_SET_TIMER_TEXT = 1;
    private static final int TEXT_TIME_INIT = 3;
    private static final long DELAYTIME = 5000;
    private static final String TAG = "CAM_ScanViewController";
    private ViewGroup mRootView;
    private Context mContext;

    private TextView mScanDetailView = null;
    /**
     * Text of the last accepted result. A repeat of it is ignored while the hint is still visible,
     * and onPause clears it so the same code can show again after a resume.
     */
    private String mOldResult = null;

    private View mSecurityViewContainer = null;
    private View mUriViewContainer = null;
    private ImageView mResultIconView = null;
    private TextView mUriText = null;
    private TextView mCheckResultText = null;

    private AutoHideTextView mAutoHideTextView = null;

    private ImageView mBackBtn = null;
    private TextView mResultTxtOnly = null;
    private RelativeLayout mResultTxtOnlyContainer = null;
    private LinearLayout mVcardContainer = null;
    private ListView mVcardListView = null;
    private Button mBottomBtn = null;
    private View mBottomButtonContainer = null;
    private TextView mStatementTxt = null;

    private View mBottomNavViewOne = null;
    private View mBottomNavViewTwo = null;

    private ClipboardManager clip = null;
    private ScanVcardListView mScanVcardController;

    private MainHandler mHandler = null;

    private int mRemainingSecs = 0;
    private boolean isCountDownFinished = true;
    private String mResult;
    private QScanResult mQScanResult;
    private UrlQuery urlQuery;
    /**
     * Result object of the most recently started URL query. Each UrlQueryTask compares its own
     * object against this one to tell whether it is still current.
     */
    private UrlQuery.UrlResult urlResult;

    /**
     * Dismisses the remaining toast when the 2000 ms delayed message, sent after each
     * showRemainToast call in this class, arrives.
     */
    private Handler mToastHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            Util.dismissRemainToast();
        }
    };
    
    /**
     * Returning true consumes every touch, so taps on the result panel never reach the camera
     * views underneath.
     */
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
       public boolean onTouch(View v, MotionEvent event) {
           return true;
       }
   };

    public ScanViewController(Context context, ViewGroup rootView) {
        mRootView = rootView;
        mContext = context;
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so call this on the UI thread.
     * handleTimer only schedules the auto-hide once this has run.
     */
    public void initHandler(){
        mHandler = new MainHandler();
    }

    /**
     * Inflates the hint layout and adds it at full width to mRootView, 120 dp above the bottom
     * edge. mUIBase is stored here and read by most other methods, so this must run before them.
     */
    public void initScanTextView(CameraUIBase cameraUIBase) {
        mUIBase = cameraUIBase;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.scan_detail_view, null);
        mScanDetailView = (TextView) view.findViewById(R.id.scan_details_trigger);
        // The cast requires the hint's parent in the layout to be a LinearLayout, and
        // addBottomNavigationView casts that same parent.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mScanDetailView.getLayoutParams();
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        mScanDetailView.setOnClickListener(this);
        // With a virtual key bar, a strip of navigation-bar height is appended below the hint so
        // the bar does not cover it.
        if (mUIBase.mVirtualKeyBarShow) {
            mBottomNavViewOne = addBottomNavigationView((View) mScanDetailView.getParent());
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.setMargins(0, 0, 0, Util.dpToPixel(120));
        mRootView.addView(view, params);
    }

    public void showScanDetailView(QScanResult result) {
        String resultTxt = result.getResult();
        Log.w(TAG,"----showScanView----resultTxt:" + resultTxt + ",----getCodeType: " + result.getCodeType());
        // Skips while the result panel is open, or when the same text is already showing as a
        // hint. Scanning the same code on every frame therefore does not restart the auto-hide
        // timer.
        if((mSecurityViewContainer != null && mSecurityViewContainer.getVisibility() == View.VISIBLE)
                || (resultTxt.equals(mOldResult) && mScanDetailView.getVisibility() == View.VISIBLE)) return;
        mQScanResult = result;
        mResult = resultTxt;
        mOldResult = mResult;
        // onClick compares this label's displayed text to decide whether a locked keyguard blocks
        // the tap.
        if(result.getCodeType() == QScanResult.CodeType.BARCODE && ProductConfig.isQiKuProduct()){
        	mScanDetailView.setText(R.string.check_scan_found_goods);
        }else{
        	mScanDetailView.setText(R.string.check_scan_details);
        }
        mScanDetailView.setVisibility(View.VISIBLE);
        // Restarts the auto-hide, so the hint disappears 5000 ms after the latest new result.
        handleTimer(true);
    }

    /**
     * Builds the panel only once; later calls reuse the same views. The statement text is chosen
     * by the product check at build time.
     */
    private void initSecurityResultView() {
        if (mSecurityViewContainer == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.scan_check_security_view_container, null);
            mSecurityViewContainer = view.findViewById(R.id.check_security_container);
            mBackBtn = (ImageView) view.findViewById(R.id.scan_back);
            mUriViewContainer = view.findViewById(R.id.url_container);
            mResultTxtOnlyContainer = (RelativeLayout) view.findViewById(R.id.result_txt_container);
            mResultTxtOnly = (TextView) view.findViewById(R.id.result_txt_only);
            mStatementTxt = (TextView) view.findViewById(R.id.statement);
            if(ProductConfig.isQiKuProduct()){
            	mStatementTxt.setText(mContext.getResources().getString(R.string.scan_txt_warning_for_qiku));
            }else{
            	mStatementTxt.setText(mContext.getResources().getString(R.string.scan_txt_warning_for_coolpad));
            }
            mResultIconView = (ImageView) view.findViewById(R.id.scan_result_icon);
            mCheckResultText = (TextView) view.findViewById(R.id.check_security_result);
            mUriText = (TextView) view.findViewById(R.id.scan_uri);
            mVcardContainer = (LinearLayout) view.findViewById(R.id.vcard_container);
            mVcardListView = (ListView) view.findViewById(R.id.vcard_listView_id);
            mBottomBtn = (Button) view.findViewById(R.id.scan_bottom_btn);
            mBottomButtonContainer = view.findViewById(R.id.scan_bottom_btn_container);
            mBackBtn.setOnClickListener(this);
            mBottomBtn.setOnClickListener(this);
            mSecurityViewContainer.setOnTouchListener(onTouchListener);

            // Puts a black strip of navigation-bar height under the bottom button when a virtual
            // key bar exists.
            if (mUIBase.mVirtualKeyBarShow) {
                mBottomNavViewTwo = addBottomNavigationView(mBottomButtonContainer);
                mBottomNavViewTwo.setBackgroundColor(Color.BLACK);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            // Added after the hint, so it sits above it as a full-size overlay.
            mRootView.addView(mSecurityViewContainer, params);
        }
    }

    /**
     * Every branch that shows the panel makes one section (plain text, URL or vCard) visible and
     * hides the other two. It also sets the bottom-button label that onClick's scan_bottom_btn
     * case relies on.
     */
    private void parselResultType(QScanResult result) {
        QScanResult.CodeType codeType = result.getCodeType();
        if(codeType == QScanResult.CodeType.BARCODE){
            Log.i(TAG,"--BARCODE----:" + result.getBarcodeType() + ",---:result.getResult()" + result.getResult());
        	if(ProductConfig.isQiKuProduct()){
        		mSecurityViewContainer.setVisibility(View.INVISIBLE);
        		// On that product line, barcodes skip the panel: the raw text goes to the
        		// scheduler with code 205.
        		mUIBase.mScheduerProxy.tryToLaunchActivity(205, result.getResult());
        	}else {
        		mSecurityViewContainer.setVisibility(View.VISIBLE);
                mResultTxtOnlyContainer.setVisibility(View.VISIBLE);
                mUriViewContainer.setVisibility(View.GONE);
                mVcardContainer.setVisibility(View.GONE);
                mResultTxtOnly.setText(mResult);
                mBottomBtn.setText(mContext.getResources().getString(R.string.copy_txt));
            }
    	}else if (codeType == QScanResult.CodeType.QRCODE){
    		// Message 214 goes to the UI for every QR code before the type is checked;
    		// hideScanResultViewContainer sends 213.
    		mUIBase.sendEmptyMessageToUi(214);
    		QScanResult.QRCodeType qrCodeType = result.getQRCodeType();
    		Log.i(TAG,"----parselresult qrCodeType: " + qrCodeType);
    		
    		if(qrCodeType == QScanResult.QRCodeType.HTTP_URL || qrCodeType == QScanResult.QRCodeType.WEIXIN_URL){
    			mUriViewContainer.setVisibility(View.VISIBLE);
                mResultTxtOnlyContainer.setVisibility(View.GONE);
                mVcardContainer.setVisibility(View.GONE);
    			mUriText.setText(getRealUri(mResult));
                mSecurityViewContainer.setVisibility(View.VISIBLE);
                // The icon stays at unknown until UrlQueryTask reports a verdict.
                mResultIconView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.scan_security_unknown));
                mBottomBtn.setText(mContext.getResources().getString(R.string.access_the_website));
                handleQuery();
        	} else if (qrCodeType == QScanResult.QRCodeType.PLAIN_TEXT){
                mSecurityViewContainer.setVisibility(View.VISIBLE);
                mResultTxtOnlyContainer.setVisibility(View.VISIBLE);
                mUriViewContainer.setVisibility(View.GONE);
                mVcardContainer.setVisibility(View.GONE);
                mResultTxtOnly.setText(mResult);
                mBottomBtn.setText(mContext.getResources().getString(R.string.copy_txt));
            } else if (qrCodeType == QScanResult.QRCodeType.VCARD){
                mSecurityViewContainer.setVisibility(View.VISIBLE);
                mVcardContainer.setVisibility(View.VISIBLE);
                mResultTxtOnlyContainer.setVisibility(View.GONE);
                mUriViewContainer.setVisibility(View.GONE);
                showVcardListView(result);
                mBottomBtn.setText(mContext.getResources().getString(R.string.save_to_contacts));
            }
    	}
    }
    
    /**
     * Creates the list controller on first use and reuses it. Each call replaces the list data
     * with the new result's vCard info.
     */
    private void showVcardListView(QScanResult result){
        if(mScanVcardController == null){
            mScanVcardController = new ScanVcardListView( mContext, mVcardListView);
        }
        mScanVcardController.createListViewData(result.getVCardInfo());
    }
        
    
    @Override
    public void onClick(View view){
        final int id = view.getId();
        switch (id) {
            case R.id.scan_back:
                hideScanResultViewContainer();
                break;
            case R.id.scan_details_trigger:
            	// The keyguard check applies only when the hint shows the found-goods label, and
            	// it compares the text on screen.
            	if(mScanDetailView.getText().toString().trim().equals(mContext.getString(R.string.check_scan_found_goods))){
            		if(Util.isKeyguardClose(mContext)){
            			Util.showRemainToast(mContext, mContext.getString(R.string.play_after_unlock));
                        mToastHandler.sendEmptyMessageDelayed(0, 2000);
            			return;
            		}
            	}
				try {
					// PackageManager returns 0 (default) or 1 (enabled) to let the flow go on. Any
					// other state, such as disabled, shows the stopped toast. An uninstalled
					// package makes the call throw, which ends in the catch and the uninstalled
					// toast. This check runs for every result type.
					int state = mContext.getPackageManager().getApplicationEnabledSetting("com.qihoo360.commodity_barcode.qikoo");
					if(state != 1 && state != 0){
						 Util.showRemainToast(mContext, mContext.getString(R.string.barcode_stop));
	                     mToastHandler.sendEmptyMessageDelayed(0, 2000);
	                     break;
					}
					// Order matters. Cancel the auto-hide, hide the hint, build the panel if it is
					// absent, then fill it; parselResultType needs the views that
					// initSecurityResultView creates.
					handleTimer(false);
					hideScanTipsView();
					initSecurityResultView();
					parselResultType(mQScanResult);
				} catch (Exception e) {
					e.printStackTrace();
					 Util.showRemainToast(mContext, mContext.getString(R.string.barcode_uninstalled));
	                 mToastHandler.sendEmptyMessageDelayed(0, 2000);
	                 break;
				}
                break;
            case R.id.scan_bottom_btn:
            	// Unlike the hint, every bottom-button action is blocked while the keyguard is
            	// locked.
            	if(Util.isKeyguardClose(mContext)){
        			Util.showRemainToast(mContext, mContext.getString(R.string.play_after_unlock));
                    mToastHandler.sendEmptyMessageDelayed(0, 2000);
        			return;
        		}
                // Mirrors parselResultType: outside the product line, barcodes showed a copy
                // label, so they copy. Everything else is dispatched by QR type.
                if(mQScanResult.getCodeType() == QScanResult.CodeType.BARCODE && !ProductConfig.isQiKuProduct()){
                    copyTxt();
                }else{
                    QScanResult.QRCodeType qrcodeType = mQScanResult.getQRCodeType();
                    if(qrcodeType == QScanResult.QRCodeType.HTTP_URL || qrcodeType == QScanResult.QRCodeType.WEIXIN_URL){
                        goToWebsite();
                    } else if(qrcodeType == QScanResult.QRCodeType.PLAIN_TEXT){
                        copyTxt();
                    } else if(qrcodeType == QScanResult.QRCodeType.VCARD){
                        // The controller exists only if a vCard was shown at some point.
                        if(mScanVcardController != null){
                            mScanVcardController.saveToContacts();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Without a network, or when UrlQuery construction throws, this only sets a status text.
     * Otherwise it starts a query on the address with the prefix stripped. A built urlQuery is
     * kept and reused, and a failed construction is tried again on the next call.
     */
    private void handleQuery() {
        Log.w(TAG,"-----handleQ--------urlQuery: " + mResult);
        if (Util.isNetworkConnected(mContext)) {
            if (urlQuery == null) {
                try {
                    urlQuery = new UrlQuery(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (urlQuery == null) {
                mCheckResultText.setText(mContext.getResources().getString(R.string.check_scan_uri_unknown));
                return;
            } else {
                // The in-progress text is set right after execute. onPostExecute runs later on the
                // UI thread, so it cannot be overwritten by this line.
                new UrlQueryTask().execute(getRealUri(mResult));
                mCheckResultText.setText(mContext.getResources().getString(R.string.check_scan_in_progress));
            }
        } else {
            mCheckResultText.setText(mContext.getResources().getString(R.string.check_scan_connect_network_fail));
        }
    }

    /**
     * Parse or launch errors are caught and shown as a short toast; duration 0 is
     * Toast.LENGTH_SHORT. The parsed address goes to the scheduler under code 202.
     */
    private void goToWebsite() {
        try {
            Uri content_url = Uri.parse(getRealUri(mResult));
            mUIBase.mScheduerProxy.tryToLaunchActivity(202, content_url);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, mContext.getResources().getString(R.string.can_not_access_the_website), 0).show();
        }
    }

    /**
     * The ClipboardManager is fetched once and cached. The copied text is mResult, stored as a raw
     * URI clip.
     */
    private void copyTxt() {
        if (clip == null) {
            clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        ClipData data = ClipData.newRawUri("Label", android.net.Uri.parse(mResult));
        clip.setPrimaryClip(data);
        Util.showRemainToast(mContext, mContext.getString(R.string.already_copy_text));
        mToastHandler.sendEmptyMessageDelayed(0, 2000);
    }

    public View getScanTextParent() {
        return mScanDetailView == null ? null : (View)mScanDetailView.getParent();
    }
    
    public View getScanBottomButtonContainer(){
        return mBottomButtonContainer == null ? null :mBottomButtonContainer;
    }
    
    /**
     * Inflates a full-width strip, as tall as the navigation bar, into the given container, which
     * must be a LinearLayout. It starts hidden when the bar is not currently shown;
     * setBottomNavOneVisible and setBottomNavTwoVisible can reveal it later.
     */
    private View addBottomNavigationView(View viewContainer) {
        LinearLayout.LayoutParams bottomnavLayoutParams = new LinearLayout.LayoutParams(
                                                    ViewGroup.LayoutParams.MATCH_PARENT, Util.getNavigationBarHeight(mContext));
        View mBottomNavView = Util.inflater(R.layout.camera_bottom_layout,
                                                    (LinearLayout) viewContainer, bottomnavLayoutParams, mContext);
        if (!Util.isCurrentNavigationBarShow(mContext)) {
            mBottomNavView.setVisibility(View.GONE);
            Log.i(TAG, "----setBottomNav---gone");
        }
        return mBottomNavView;
    }

    public void setBottomNavOneVisible(){
        if(mBottomNavViewOne != null && mBottomNavViewOne.getVisibility() != View.VISIBLE){
            mBottomNavViewOne.setVisibility(View.VISIBLE);
        }
    }
    
    public void setBottomNavTwoVisible(){
        if(mBottomNavViewTwo != null && mBottomNavViewTwo.getVisibility() != View.VISIBLE){
            mBottomNavViewTwo.setVisibility(View.VISIBLE);
        }
    }
    
    
    @Override
    public void onInflate() {

    }

    @Override
    public void onInflatefinish() {

    }

    public void onResume() {
    }

    /**
     * Hides the hint, cancels its pending auto-hide and forgets the last result, so the same code
     * is accepted again after a resume.
     */
    public void onPause() {
        setScanViewVisibility(false);
        mHandler.removeCallbacks(mAutoHideTextView);
        isCountDownFinished = true;
        mRemainingSecs = 0;
        mOldResult = null;
    }
   
    /**
     * Removes both views that this class added to mRootView, then drops mHandler.
     */
    public void onDestory() {
        if (mScanDetailView != null) {
            View tipLayout = mScanDetailView;
            // Climbs from the hint to its ancestor that is a direct child of mRootView, the view
            // added in initScanTextView, because only that one can be removed from mRootView.
            while (tipLayout.getParent() instanceof View && tipLayout.getParent() != mRootView) {
                tipLayout = (View) tipLayout.getParent();
            }
            mRootView.removeView(tipLayout);
            mScanDetailView = null;
        }
        if (mSecurityViewContainer != null) {
            mRootView.removeView(mSecurityViewContainer);
            mSecurityViewContainer = null;
        }
        mHandler.removeCallbacks(mAutoHideTextView);
        mHandler.removeMessages(MSG_SET_TIMER_TEXT);
        // After this, handleTimer schedules nothing until initHandler runs again.
        mHandler = null;
    }

    private class MainHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case MSG_SET_TIMER_TEXT:
                    break;
                default:
                    break;
            }
        }
    }

    private void setScanViewVisibility(boolean isShow) {
        if (!isShow) {
            hideScanTipsView();
        }
    }
    public void hideScanTipsView() {
        if(mScanDetailView != null){
            mScanDetailView.setVisibility(View.INVISIBLE);
        }
    }

    
    /**
     * Sends message 213 to the UI, hides the panel and clears the vCard list. The hint was hidden
     * on the tap, so scanning the same code again shows it afresh.
     */
    public void hideScanResultViewContainer(){
    	mUIBase.sendEmptyMessageToUi(213);
        if(mSecurityViewContainer != null){
            mSecurityViewContainer.setVisibility(View.INVISIBLE);
        }
        if (mScanVcardController != null) {
            mScanVcardController.clear();
        }
    }
    
    /**
     * Creates one AutoHideTextView and reuses it, so removeCallbacks can cancel the earlier post.
     * With start true it reposts for 5000 ms; with false it only cancels. Nothing happens while
     * mHandler is null.
     */
    private void handleTimer(boolean start) {
        Log.w(TAG,"-----handleTimer---start:" + start);
        if (mAutoHideTextView == null) {
            mAutoHideTextView = new AutoHideTextView(DELAYTIME);
        }
        if(start){
            if (mHandler != null) {
                mHandler.removeCallbacks(mAutoHideTextView);
                mHandler.postDelayed(mAutoHideTextView, DELAYTIME);
            }
        }else{
            if (mHandler != null) {
                mHandler.removeCallbacks(mAutoHideTextView);
            }
        }
    }

    /**
     * The runnable that handleTimer posts; when it runs, it hides the hint.
     */
    private class AutoHideTextView implements Runnable {
        long mDelayMills;
        public AutoHideTextView(long delayMills) {
            mDelayMills = delayMills;
        }
        public void run() {
            hideScanTipsView();
        }
    }

    /**
     * Strips a leading "URL:" of four characters, so "URL:abc" becomes "abc"; any other text is
     * returned unchanged.
     */
    private String getRealUri(String uri) {
        String headString = "URL:";
        int length = uri.length();
        String string = "";
        if (uri.startsWith(headString)) {
            string = uri.substring(4, length);
        } else {
            string = uri;
        }
        return string;
    }

    /**
     * Each task keeps its own result; the outer urlResult field marks the newest task. onPreExecute
     * replaces that field and presets type -1 before the background work starts, so a query that
     * sets nothing reads as unknown.
     */
    private class UrlQueryTask extends AsyncTask<String, Void, Integer> {
        private UrlQuery.UrlResult mTaskResult;
        public UrlQueryTask() {
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlResult = new UrlQuery.UrlResult();
            urlResult.type = -1;
            mTaskResult = urlResult;
        }
        @Override
        protected Integer doInBackground(String... params) {
            // Runs off the UI thread. doQuery writes into this task's own result object, so a
            // newer task replacing urlResult cannot mix into it.
            return urlQuery.doQuery(mContext, params[0], mTaskResult, 10000);
        }
        
        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Drops replies from tasks that have been superseded, for example when a second
            // scanned address started another query before this one finished.
            if (mTaskResult != urlResult) {
                return;
            }
            // For a return of 0, type 1 shows dangerous, 0 shows safe and -1, the preset, shows
            // unknown; any other type leaves the in-progress text. Any nonzero return shows
            // unknown.
            if (result == 0) {
                if (urlResult.type == 1) {
                    mResultIconView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.scan_security_danger));
                    mCheckResultText.setText(mContext.getResources().getString(R.string.check_scan_uri_dangerous));
                    mBottomBtn.setText(mContext.getResources().getString(R.string.suggest_not_to_access_the_website));
                } else if (urlResult.type == -1) {
                    mResultIconView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.scan_security_unknown));
                    mCheckResultText.setText(mContext.getResources().getString(R.string.check_scan_uri_unknown));
                } else if (urlResult.type == 0) {
                    mResultIconView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.scan_security_success));
                    mCheckResultText.setText(mContext.getResources().getString(R.string.check_scan_uri_success));
                    isCountDownFinished = false;
                    mBottomBtn.setText(mContext.getResources().getString(R.string.access_the_website));
                }
            } else {
                mResultIconView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.scan_security_unknown));
                mCheckResultText.setText(mContext.getResources().getString(R.string.check_scan_uri_unknown));
                mBottomBtn.setText(mContext.getResources().getString(R.string.access_the_website));
            }
        }
    }
    
    /**
     * True only once the panel exists and is visible; showScanDetailView uses the same test to
     * ignore new scans.
     */
    public boolean isScanResultViewShow(){
    	return mSecurityViewContainer != null && mSecurityViewContainer.getVisibility() == View.VISIBLE;
    }
}
