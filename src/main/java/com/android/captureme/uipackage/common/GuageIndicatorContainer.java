/*
 * Hosts up to two progress gauges, one for capturing and one for processing, centred in a
 * screen-sized inner frame. Each generate method builds an IndicatorControl for the chosen mode
 * and wraps it in an IndicatorContent that positions it by mGuageGravity. It also rotates the
 * content by the negated orientation. The progress setters show a gauge and this container, and
 * post a hide once the value reaches that gauge's maximum. startAutoProgress drives the gauges on
 * one Handler and fires the callback at the end; stopAutoProgress clears every pending step. Set
 * the maximums before generating, and generate before setting listeners or progress.
 */
package com.android.captureme.uipackage.common;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Util;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.captureme.R;

/**
 *      Capturing 和 Processing 两种 Guage 进度条的容器
 *
 */
public class GuageIndicatorContainer extends FrameLayout {
	/**
	 * Both maximums are read when the matching indicator is generated and divide the period in
	 * startAutoProgress, so they must be set first and be above zero.
	 */
	int mCapturingMax; /**< Guage maximum*/
	int mProcessingMax;	/**< Guage maximum*/
	
	/**
	 * Step interval in milliseconds. The processing loop reads it on every step, while the
	 * capturing loop keeps its own copy.
	 */
	int mPeriod =0;
	/**
	 * Size of the indicator area, written by IndicatorContent.requestLayout. Both contents share
	 * these fields, so they hold the size from the latest generate call.
	 */
	int mContentWidth;
	int mContentHeight;
	IndicatorContent mIndicatorContent;
	IndicatorContent mIndicatorContent2;
	IndicatorControl mIndicatorControl,mIndicatorControl2;
	Context mContext;
	/**
	 * Read by IndicatorContent.onLayout; changing it does not request a new layout by itself.
	 */
	int mGuageGravity = Gravity.BOTTOM;
	public interface IndicatorControlCallback {
		/**
		 * 自动进度条完成后回调
		 */
	    public void onAutoProgressFinish();
	}
	public interface GuageUpdateListener {
	    public void onUpdate(int guage);
	    /**
	     * 进度条自动完成后，接下来是干什么
	     */
	    public void onFinishUpdate();
	}
	public GuageIndicatorContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	/**
	 * 自动进度完成后的回调
	 */
    public IndicatorControlCallback mControlCallback;
    /**
     * Replaced by startAutoProgress and cleared by stopAutoProgress. IndicatorContent hands its
     * control only the value that is current at generate time.
     */
    public void setControlCallback(IndicatorControlCallback controlCallback) {
        mControlCallback = controlCallback;
    }

    private GuageUpdateListener mUpdateListener;
    /**
     * 进度条更新监听事件
     * @param updateListener
     */
    public void setUpdateListener(GuageUpdateListener updateListener) {
        mUpdateListener = updateListener;
        // Dereferences the capturing content, so generateCapturingIndicator must run first. Only
        // the capturing control receives the listener.
        mIndicatorContent.indecator.setUpdateListener(mUpdateListener);
    }
    
	public GuageIndicatorContainer(Context context) {
		this(context,null);
	}
	/**
	 * Inflates the container layout into parent and looks the container up by id. Returns null
	 * when parent is null or the id is not found.
	 */
	public static GuageIndicatorContainer inflate(Context context,ViewGroup parent) {
		GuageIndicatorContainer indicatorContainer = null;
		if(parent!=null){			
			View.inflate(context, R.layout.guage_container, parent);
			indicatorContainer = (GuageIndicatorContainer) parent.findViewById(R.id.guage_indicate_container);
		}
		return indicatorContainer;
	}
    void initView(Context context){
		setBackgroundColor(0x00FFFFFF);
		mContext = context;
		mRotateControl = RotateControl.getInstance(mContext);
		
		// Every generated indicator is added to this screen-sized inner frame, which is centred in
		// the container.
		mRotateContainer = new FrameLayout(mContext);
		int[] screenSize = Util.getScreenSize(mContext);
		int screenWidth = screenSize[0];
		int screenHeight = screenSize[1];
		FrameLayout.LayoutParams flp =new LayoutParams(screenWidth, screenHeight);
		flp.gravity = Gravity.CENTER;
		addView(mRotateContainer, flp);
	}
	RotateControl mRotateControl;
    private FrameLayout mRotateContainer = null;

    public void setCapturingMaxValue(int max) {
        mCapturingMax = max;
    }

    public void setProcessingMaxValue(int max) {
        mProcessingMax = max;
    }
    
    /**
     * Step counter used by the processing loop in startAutoProgress; reset to zero at each start.
     */
    int mCount = 0;
    /**
     * Does nothing until the capturing indicator exists. Shows the whole container on every call.
     * At the maximum the hide is posted to guageHandler, so stopAutoProgress can still drop it
     * while it is pending.
     */
    public void setCapturingProgress(int value) {
        if(mIndicatorControl!=null){
            mIndicatorControl.setVisibility(true);
            setVisibility(View.VISIBLE);
            mIndicatorControl.setValue(value);
            if(value>=mCapturingMax){
                guageHandler.post(new Runnable() {
                    
                    @Override
                    public void run() {
                        hideCapturingProgress();
                    }
                });
            }
        }
    }

    /**
     * Same as setCapturingProgress, but for the processing indicator and mProcessingMax.
     */
    public void setProcessingProgress(int value) {
        if(mIndicatorControl2!=null ){
            mIndicatorControl2.setVisibility(true);
            setVisibility(View.VISIBLE);
            mIndicatorControl2.setValue(value);
            if(value>=mProcessingMax){
                guageHandler.post(new Runnable() {
                    
                    @Override
                    public void run() {
                        hideProcessingProgress();
                    }
                });
            }
        }
    }
    /**
     * Bound to the looper of the thread that builds the view. It carries the step runnables and
     * the posted hides, and stopAutoProgress empties it.
     */
    private Handler guageHandler=new Handler();
	/**
	 * 自动完成进度条
     * 进度条回调
	 */
	public void startAutoProgress(int secondime,IndicatorControlCallback controldone) {
	    /**< 进度条计数*/
        mCount=0;
        mControlCallback=controldone;
	    if(mIndicatorControl!=null){
            // Integer division: a maximum of zero throws ArithmeticException, and a duration
            // shorter than the maximum in milliseconds gives a period of zero.
            mPeriod = secondime*1000/mCapturingMax;
            // Copied to a final local because the processing branch below overwrites mPeriod.
            // Without the copy, the capturing loop would step at the processing rate.
            final int capturingPeriod = mPeriod;
            
            Runnable run = new Runnable() {
                // Private counter, so the capturing loop does not share mCount with the processing
                // loop.
                int count = 0;
                @Override
                public void run() {
                    // Steps run from 1 to the maximum. The step that reaches it posts the hide and
                    // then fires the callback, unless the processing gauge will fire it.
                    count++;
                    setCapturingProgress(count);
                    if(count<mCapturingMax){
                    guageHandler.postDelayed(this, capturingPeriod);
                    }else{
                        if(mControlCallback!=null && mIndicatorControl2==null){
                            /**< 进度直接完成了*/
                            mControlCallback.onAutoProgressFinish();
                        }                    }
                }
            };
            guageHandler.post(run);
	    }
        if(mIndicatorControl2!=null){
            mPeriod = secondime*1000/mProcessingMax;
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    // Uses the shared mCount, which stopAutoProgress leaves as it is and the next
                    // start resets.
                    mCount++;
                    setProcessingProgress(mCount);
                    if(mCount<mProcessingMax){
                    guageHandler.postDelayed(this, mPeriod);
                    }else{
                        if(mControlCallback!=null)
                        mControlCallback.onAutoProgressFinish();
                    }

                }
            };
            guageHandler.post(run);
        }

	}

    /**
     * Runs only from the runnable posted after setCapturingProgress checked that the control
     * exists. Hiding the container hides both gauges until the next progress call on either one
     * shows it again.
     */
    private void hideCapturingProgress() {
        mIndicatorControl.setVisibility(false);
        setVisibility(View.GONE);
    }

    private void hideProcessingProgress() {
        mIndicatorControl2.setVisibility(false);
        setVisibility(View.GONE);
    }

    public  int getCapturingMaxValue(){
        return mCapturingMax;
    }

    public  int getProcessingMaxValue2(){
        return mProcessingMax;
    }


	/**
	 * 显示重力
	 * @param gravity
	 */

    public void setGuageGravity(int gravity) {
        mGuageGravity = gravity;
    }

    /**
     * 停止进度条动画效果，变为0，移除动画效果，设置完成后的操作
     */
	public void stopAutoProgress() {
	    if(mIndicatorControl!=null)
        setCapturingProgress(0);
	    if(mIndicatorControl2!=null)
	    setProcessingProgress(0);

        guageHandler.removeCallbacksAndMessages(null);
        mControlCallback = null;
	}
    public void setOrientation(int passOrientation){
    };

    /**
     * indicatorMode 0 to 3 picks the point, rectangle, number or slide view, and any other value
     * gives the number view. The content is sized by RotateControl for the orientation, rotated by
     * its negation, added to the inner frame and kept hidden until progress is set. A second call
     * adds another content, and the earlier one stays in the inner frame.
     */
    public  void generateCapturingIndicator(int indicatorMode,int rotateOrientation) {
        switch (indicatorMode) {
        case 0:
            mIndicatorControl = new GuagePointView(mContext);
            break;
        case 1:
            mIndicatorControl = new GuageRectangleView(mContext);
            break;

        case 2:
            mIndicatorControl = new GuageNumberView(mContext);
            break;
        case 3:
            mIndicatorControl = new GuageSlideView(mContext);
            break;
        default:
            mIndicatorControl = new GuageNumberView(mContext);
            break;
        }
        int[] size = mRotateControl.calculateScreenSize(rotateOrientation);
        int screenWidth = size[0];
        int screenHeight = size[1];
        mIndicatorContent = new IndicatorContent(mContext,mIndicatorControl);
        // Passes mCapturingMax as it stands now, so setCapturingMaxValue must come before this
        // call.
        mIndicatorContent.requestLayout(screenWidth, screenHeight,mCapturingMax);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(screenWidth, screenHeight);
        flp.gravity = Gravity.CENTER;
        mIndicatorContent.setLayoutParams(flp);
        mRotateContainer.addView(mIndicatorContent);
        mIndicatorContent.setRotation(- rotateOrientation);
        mIndicatorControl.setVisibility(false);
    }
    /**
     * Same as generateCapturingIndicator, but for the processing gauge and mProcessingMax.
     */
    public  void generateProcessingIndicator(int indicatorMode,int rotateOrientation) {
        switch (indicatorMode) {
        case 0:
            mIndicatorControl2 = new GuagePointView(mContext);
            break;
        case 1:
            mIndicatorControl2 = new GuageRectangleView(mContext);
            break;

        case 2:
            mIndicatorControl2 = new GuageNumberView(mContext);
            break;
        case 3:
            mIndicatorControl2 = new GuageSlideView(mContext);
            break;
        default:
            mIndicatorControl2 = new GuageNumberView(mContext);
            break;
        }
        int[] size = mRotateControl.calculateScreenSize(rotateOrientation);
        int screenWidth = size[0];
        int screenHeight = size[1];
        mIndicatorContent2 = new IndicatorContent(mContext,mIndicatorControl2);
        mIndicatorContent2.requestLayout(screenWidth, screenHeight,mProcessingMax);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(screenWidth, screenHeight);
        flp.gravity = Gravity.CENTER;
        mIndicatorContent2.setLayoutParams(flp);
        mRotateContainer.addView(mIndicatorContent2);
        mIndicatorContent2.setRotation(-rotateOrientation);
        mIndicatorContent2.requestLayout();
        mIndicatorControl2.setVisibility(false);
    }
	
	/**
	 * 承载 IndicatorControl 的视图，并按 mGuageGravity 对其布局
	 */
	private class IndicatorContent extends FrameLayout{

	    View mContentView;
		public IndicatorContent(Context context,IndicatorControl indecator) {
			super(context);
			setBackgroundColor(0x00FFFFFF);
			this.indecator = indecator;
		}
        IndicatorControl indecator;

        int mControlWidth;
		int mControlHeight;
		/**
		 * Overload separate from View.requestLayout(). Removes any earlier content view and
		 * records the area size in the outer fields. Pushes the maximum and the current callback
		 * into the control, adds the control's view at its reported size, then asks for a new
		 * layout.
		 */
		public void requestLayout(int screenWidth,int screenHeight,int max) {
		    /**< 把 IndicatorControl 提供的 mContentView 绑定到 IndicatorContent 中*/
		    removeView(mContentView);
            mContentWidth = screenWidth;
            mContentHeight = screenHeight;
	        indecator.setMaxValue(max);
	        indecator.setControlCallback(mControlCallback);
	        mContentView = indecator.getView();
	        mControlWidth = indecator.getControlWidth();
	        mControlHeight = indecator.getControlHeight();			
	        LayoutParams flp = new LayoutParams(mControlWidth,mControlHeight);
	        mContentView.setLayoutParams(flp);
	        addView(mContentView);
            mContentView.requestLayout();
			requestLayout();
		}

		/**
		 * The content view is forced to exactly the control's size. This view takes the recorded
		 * area size, limited by what the parent allows.
		 */
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			if(mContentView!=null){
			    /**< 使用IndecatorContent来measure mContentView*/
		        mContentView.measure(MeasureSpec.makeMeasureSpec(mControlWidth, MeasureSpec.EXACTLY),
		                MeasureSpec.makeMeasureSpec(mControlHeight, MeasureSpec.EXACTLY));
			}
			setMeasuredDimension(resolveSize(mContentWidth, widthMeasureSpec),
					resolveSize(mContentHeight, heightMeasureSpec));
		}

		/**
		 * Centres the control horizontally and places it vertically by mGuageGravity. TOP puts its
		 * top at a quarter of the height, CENTER centres it, BOTTOM puts its bottom edge 112 dp
		 * above the area's bottom, and any other gravity leaves it at the top. For example, a
		 * 1920-pixel area with a 100-pixel control at CENTER gives a top of (1920 - 100) / 2 =
		 * 910.
		 */
		@Override
		protected void onLayout(boolean changed, int left, int top, int right,
				int bottom) {
			super.onLayout(changed, left, top, right, bottom);
			if(mContentView!=null){
                int cl = (mContentWidth - mControlWidth)/2;
                int ct = 0;
			    if(mGuageGravity == Gravity.TOP){
	                ct = (mContentHeight)/4;

			    }
			    else if(mGuageGravity == Gravity.CENTER){
                    ct = (mContentHeight - mControlHeight)/2;

			    }else if(mGuageGravity == Gravity.BOTTOM){
			         int cb = mContentHeight - Util.dpToPixel(112);
			         ct = cb - mControlHeight;
			    }

                int cr = cl + mControlWidth;
                int cb = ct + mControlHeight;
                mContentView.layout(cl, ct, cr, cb);
			}
		}

	}
}
