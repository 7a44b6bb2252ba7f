/*
 * Keeps the camera screen's current state, fed in through callbacks, and answers whether each user
 * action may run now. The state covers the activity lifecycle, scheduler status, animation, a
 * storage bitmask, one status bitmask for each of three device slots, and the current mode tag.
 * Each public gate checks in a fixed order: activity paused, then scheduler switching, usually
 * animation running, then a scan of the device slots, and for capture actions the storage bits.
 * The first failing check logs its reason and returns false. Device scans share one pattern:
 * disconnected slots are counted, the first slot that matches decides the result, and all slots
 * disconnected gives false. Mode-dependent checks read mCurrentModule, so notifyModuleChanged must
 * run before them.
 */
package com.android.captureme.Scheduler;

import android.util.Log;

/**
 * The scheduler pushes the current mode into this class through notifyModuleChanged; every other
 * piece of state arrives through the on... setters, which store values without validating them.
 */
public class SchedulerStatusManager implements ContextScheduler.SchedulerModuleNotifyInterface{
    
    public final String TAG = "SchedulerStatusManager";

    //defined for Phone Status
    public static final int SSM_PHONE_STATUS_OFF = 0;
    public static final int SSM_PHONE_STATUS_ON = 1;

    //defined for define Scheduler Status.
    public static final int SSM_SCHEDULER_STATUS_SITCHING = 4;
    /**
     * Scheduler values are compared by equality, not as bits, so mSchedulerStatus holds one value
     * at a time. Every gate is blocked by SITCHING (4) or ID_SWITCH (16), and any other stored
     * value, not only READY, lets the gates pass this step.
     */
    public static final int SSM_SCHEDULER_STATUS_READY = 8;
    public static final int SSM_SCHEDULER_STATUS_ID_SWITCH = 16;

    //defined for define Device Status.
    public static final int SSM_DEIVCE_DISCONNECTED = 0;
    /**
     * Device values other than the disconnected 0 are single bits from 0x0010 to 0x1000, so one
     * slot's word can hold several states at once. In mode tag 0, VIDEO_STARTED with a snapshot
     * running is 0x0400 | 0x0040 = 0x0440. Only a word equal to 0 counts as disconnected; any set
     * bit makes the slot connected.
     */
    public static final int SSM_DEVICE_STATUS_PREVIEW_STOP = 0x0010;
    public static final int SSM_DEVICE_STATUS_IDLE = 0x0020;
    public static final int SSM_DEVICE_STATUS_SNAPSH0T_IN_PROCESS = 0x0040;
    public static final int SSM_DEVICE_STATUS_DELAY_CAPTURE = 0x0080;
    public static final int SSM_DEVICE_STATUS_WAIT_FOR_SNAPSHOT = 0x0100;
    public static final int SSM_DEVICE_STATUS_SNAPSHOT_FINISHED = 0x0200;
    public static final int SSM_DEVICE_STATUS_VIDEO_STARTED = 0x0400;
    public static final int SSM_DEVICE_STATUS_VIDEO_PAUSED = 0x0800;
    public static final int SSM_DEVICE_STATUS_PSEUDO_SNAPSHOT_IN_PROCESS = 0x1000;
    
    //defined for defin animation Status
    public static final int SSM_ANIMATION_END = 0;
    /**
     * Animation values are compared by equality; only RUNNING blocks a gate, and any other stored
     * value lets it pass.
     */
    public static final int SSM_ANIMATION_RUNNING = 1;

    //defined for Storage Status
    public static final int SSM_STORAGE_SPACE_AVAILABLE = 1;
    /**
     * Storage values are bits that onStorageStatusChanged combines into mStorageStatus; capture
     * gates are blocked only by SAPCE_UNAVAILABLE (2) and QUEUEU_FULL (4).
     */
    public static final int SSM_STORAGE_SAPCE_UNAVAILABLE = 2;
    public static final int SSM_STORAGE_QUEUEU_FULL = 4;
    public static final int SSM_STORAGE_QUEUEU_AVAILABLE = 8;
    
    //defined for the number of devices
    private final int SSM_MAX_DEVICE = 3;
    
    //defined for Activity Status;
    private final int SSM_ACTIVITY_STATUS_PAUSED = 1;
    /**
     * Activity state starts as PAUSED, so every gate that checks it returns false until onResume
     * has been called once.
     */
    private final int SSM_ACTIVITY_STATUS_RESUMED = 2;

    /**
     * Mask 2 | 4 = 6. Capture gates test (mStorageStatus & 6) != 0, so a full queue blocks even
     * while the space-available bit is set: 1 | 4 = 5, and 5 & 6 = 4, which blocks.
     */
    private final int SSM_STORAGE_UNACCESSIBLE = (SSM_STORAGE_SAPCE_UNAVAILABLE |
                    SSM_STORAGE_QUEUEU_FULL);
    
    private int mActivityStatus = SSM_ACTIVITY_STATUS_PAUSED;
    /**
     * Starts as READY, so isContextIdle is true and no gate is blocked by the scheduler before its
     * first callback.
     */
    private int mSchedulerStatus = SSM_SCHEDULER_STATUS_READY;
    /**
     * Starts with only the space-available bit set, so the storage check passes until a blocking
     * bit is ORed in.
     */
    private int mStorageStatus = SSM_STORAGE_SPACE_AVAILABLE;
    private int mAnimationStatus = SSM_ANIMATION_END;
    private int mPhoneStatus = SSM_PHONE_STATUS_OFF;
    /**
     * One status word per device slot, three slots; every scan walks all of them, and a
     * disconnected count of 3 means no device is connected.
     */
    private int[] mDeviceStaus = new int[SSM_MAX_DEVICE];
    
    /**
     * Null until notifyModuleChanged runs. getModeTag and getExtendedModeTag are called on it
     * without a null check by onDeviceStatusChanged, isDeviceAccessible,
     * isContextSwitchAccessibleWhenSnapOrRecord, isLongShutterPressAccessible and the dual-camera
     * and HDR checks.
     */
    private ContextModeTag mCurrentModule;

    
    public SchedulerStatusManager() {
        // Java already zero-fills a new int array; the loop sets each slot to the disconnected
        // value so the starting state reads as all devices absent.
        for (int i = 0; i < SSM_MAX_DEVICE; i++) {
            mDeviceStaus[i] = SSM_DEIVCE_DISCONNECTED;
        }
    }

    public void onPaused() {
        // While this is set, every gate except isSwitchingStatus and the plain state queries
        // returns false at its first check.
        mActivityStatus = SSM_ACTIVITY_STATUS_PAUSED;
    }
    
    public void onResume() {
        mActivityStatus = SSM_ACTIVITY_STATUS_RESUMED;
    }

    public void onSchedulerStatusChanged(int status) {
        // Stored as is with no range check; only 4 and 16 are treated as switching, and only 8
        // makes isContextIdle true.
        mSchedulerStatus = status;
    }

    public void onAnimationStatuschanged(int status) {
        // Stored as is; only SSM_ANIMATION_RUNNING makes the animation check block.
        mAnimationStatus = status;
    }
    
    /**
     * The id selects the slot to update. Id 2 is ignored, and any id below 0 or above 2 throws
     * ArrayIndexOutOfBoundsException on the array write. Except for id 2, each call reads the mode
     * tag first, so the module must already be set.
     */
    public void onDeviceStatusChanged(int status, int id) {
        Log.i(TAG, "the status of  camera " +  id + "is under " + status);
        // Slot 2 is never written here, so after construction it stays disconnected and counts
        // toward the all-disconnected test in every scan.
        if (id != 2) {
            // mode tag 0: snapshot flags are merged into the running video status
            if (mCurrentModule.getModeTag() == 0) {            
                if (status == SSM_DEVICE_STATUS_SNAPSH0T_IN_PROCESS) {
                    // ORs the snapshot bit into the running word. A slot at 0x0400 (video started)
                    // becomes 0x0440, so video-snapshot and video-stop checks see both states.
                    mDeviceStaus[id] |= SSM_DEVICE_STATUS_SNAPSH0T_IN_PROCESS;
                } else if (status == SSM_DEVICE_STATUS_SNAPSHOT_FINISHED) {
                    // Clears only the snapshot bit and does not set SNAPSHOT_FINISHED. A word of
                    // 0x0440 goes back to 0x0400, and 0x0020 stays 0x0020.
                    mDeviceStaus[id] &= ~SSM_DEVICE_STATUS_SNAPSH0T_IN_PROCESS;
                } else {
                    // Any other status replaces the whole word, so bits ORed in earlier, such as
                    // an active snapshot, are dropped.
                    mDeviceStaus[id] = status;
                }
            } else {
                // Outside mode 0 every status replaces the word. FINISHED therefore stores 0x0200,
                // a bit that isDeviceAutoFocusAcessible accepts.
                mDeviceStaus[id] = status;
            }
        }
    }
    
    /**
     * Trace from the starting value 1: QUEUEU_FULL gives 1 | 4 = 5, SAPCE_UNAVAILABLE gives 7,
     * QUEUEU_AVAILABLE clears bit 4 to give 3, and SPACE_AVAILABLE clears bit 2 and sets bit 1 to
     * give 1. Bit 8 is never stored, because QUEUEU_AVAILABLE only clears the full bit.
     */
    public void onStorageStatusChanged(int status) {
        if (status == SSM_STORAGE_QUEUEU_AVAILABLE) {
            mStorageStatus &= ~SSM_STORAGE_QUEUEU_FULL;
        } else if (status == SSM_STORAGE_SPACE_AVAILABLE) {
            mStorageStatus = (mStorageStatus & ~SSM_STORAGE_SAPCE_UNAVAILABLE) | status;
        } else {
            // Any other value, including unknown ones, is ORed in and stays set until one of the
            // two clearing values above arrives.
            mStorageStatus |= status;
        }
    }
    
    public void onPhoneStatusChanged(int status) {
        // Stored only; no gate in this class reads the phone status.
        mPhoneStatus = status;
    }
    
    /**
     * Here defines a bit mapping rules for checking device status. Some module
     * can enter the status by combine different status.
     */
    public boolean isUiInputAccessible() {
        // This gate skips the animation and storage checks. Its device step depends on the mode:
        // in mode 0, every connected slot must carry the IDLE bit; in other modes, no connected
        // slot may carry PREVIEW_STOP, a snapshot bit, DELAY_CAPTURE or WAIT_FOR_SNAPSHOT.
        if (SSM_ACTIVITY_STATUS_PAUSED == mActivityStatus) {
            Log.i(TAG, "return isUiInputAccessible due to Activity paused");
            return false;
        }

        if ((SSM_SCHEDULER_STATUS_SITCHING == mSchedulerStatus) ||
            (SSM_SCHEDULER_STATUS_ID_SWITCH == mSchedulerStatus)) {
            Log.i(TAG, "return isUiInputAccessible due to  Scheduler Status " +
                    mSchedulerStatus);
            return false;
        }
        
        if (isDeviceAccessible() == false) {
            Log.i(TAG, "return isUiInputAccessible due to invalidate device status");
            return false;
        }

        return true;
    }

    /**
     * Checks only the activity and scheduler state, so it can return true even when every device
     * slot is disconnected or busy.
     */
    public boolean isUpCallAccessible() {
        if (SSM_ACTIVITY_STATUS_PAUSED == mActivityStatus) {
            Log.i(TAG, "return isUpCallAccessible due to Activity paused");
            return false;
        }

        if ((SSM_SCHEDULER_STATUS_SITCHING == mSchedulerStatus) ||
            (SSM_SCHEDULER_STATUS_ID_SWITCH == mSchedulerStatus)) {
            Log.i(TAG, "return isUpCallAccessible due to  Scheduler Status " +
                    mSchedulerStatus);
            return false;
        }        

        return true;
    }
    
    /**
     * Its device step is a positive test: it passes once any connected slot shows a usable state,
     * instead of failing once any slot shows a blocking state.
     */
    public boolean isSingleTapUpAccessible() {
    	Log.d(TAG, "isSingleTapUpAccessible");
        // Check Activity and Scheduler Status .
        if (SSM_ACTIVITY_STATUS_PAUSED == mActivityStatus) {
            Log.i(TAG, "return isSingleTapUpAccessible due to Activity paused");
            return false;
        }
        
        if ((SSM_SCHEDULER_STATUS_SITCHING == mSchedulerStatus) ||
            (SSM_SCHEDULER_STATUS_ID_SWITCH == mSchedulerStatus)) {
            Log.i(TAG, "return isSingleTapUpAccessible due to  Scheduler Status " +
                    mSchedulerStatus);
            return false;
        }
        
        //check Aniamtion Status.
        if (SSM_ANIMATION_RUNNING == mAnimationStatus) {
            Log.i(TAG, "return isSingleTapUpAccessible due to animation is running");
            return false;
        }
        
        //check Device Status.
        if (isDeviceAutoFocusAcessible() == false) {
            Log.i(TAG, "return isSingleTapUpAccessible due to bad device Status ");
            return false;
        }

        return true;
    }

    /**
     * Its device step is the zoom rule, so the only blocking device state is PREVIEW_STOP on any
     * connected slot; snapshots and recording do not block a flash level change.
     */
    public boolean isFlashLevelChangeAccessible() {
        // Check Activity and Scheduler Status .
        if (SSM_ACTIVITY_STATUS_PAUSED == mActivityStatus) {
            Log.i(TAG, "return isFlashLevelChangeAccessible due to Activity paused");
            return false;
        }
        
        if ((SSM_SCHEDULER_STATUS_SITCHING == mSchedulerStatus) ||
            (SSM_SCHEDULER_STATUS_ID_SWITCH == mSchedulerStatus)) {
            Log.i(TAG, "return isFlashLevelChangeAccessible due to  Scheduler Status " +
                    mSchedulerStatus);
            return false;
        }
                    
        //check Device Status.
        if (isDeviceZoomAccessible() == false) {
            Log.i(TAG, "return isFlashLevelChangeAccessible due to bad device Status ");
            return false;
        }

        return true;
    }

    /**
     * Checks the activity and scheduler state only; device and storage state are not consulted, so
     * the gate passes with every slot disconnected.
     */
    public boolean isKeyAccessible() {
        // Check Activity and Scheduler Status .
        if (SSM_ACTIVITY_STATUS_PAUSED == mActivityStatus) {
            Log.i(TAG, "return isKeyAccessible due to Activity paused");
            return false;
        }
        
        if ((SSM_SCHEDULER_STATUS_SITCHING == mSchedulerStatus) ||
            (SSM_SCHEDULER_STATUS_ID_SWITCH == mSchedulerStatus)) {
            Log.i(TAG, "return isKeyAccessible due to  Scheduler Status " +
                    mSchedulerStatus);
            return false;
        }
        
        //check Aniamtion Status.
        if (SSM_ANIMATION_RUNNING == mAnimationStatus) {
            Log.i(TAG, "return isKeyAccessible due to animation is running");
        }
        
        return true;
    }
    /**
     * Uses the same test as the scheduler step of every gate; it is true for exactly the values 4
     * and 16.
     */
    public boolean isSwitchingStatus() {
        if ((SSM_SCHEDULER_STATUS_SITCHING == mSchedulerStatus) ||
            (SSM_SCHEDULER_STATUS_ID_SWITCH == mSchedulerStatus)) {
            return true;
        }

        return false;

    }

    /**
     * True if any connected slot has the DELAY_CAPTURE bit; with all slots disconnected it returns
     * false.
     */
    public boolean isDelayCapture() {
        return isDeviceInDelayCapture();
    }

    public boolean isContextIdle() {
        // Compares by equality, so a scheduler value other than 4, 8 or 16 reads as neither idle
        // nor switching.
        return mSchedulerStatus == SSM_SCHEDULER_STATUS_READY;
    }
    
    public boolean isContextIdSwitch() {
        return mSchedulerStatus == SSM_SCHEDULER_STATUS_ID_SWITCH;
    }

    /**
     * Skips the animation check, so a context switch can start while an animation runs. Its device
     * step is the same mode-dependent rule as isUiInputAccessible.
     */
    public boolean isContextSwitchAccessible() {
        // Check Activity and Scheduler Status .
        if (SSM_ACTIVITY_STATUS_PAUSED == mActivityStatus) {
            Log.i(TAG, "return isContextSwitchAccessible due to Activity paused");
            return false;
        }

        if ((SSM_SCHEDULER_STATUS_SITCHING == mSchedulerStatus) ||
            (SSM_SCHEDULER_STATUS_ID_SWITCH == mSchedulerStatus)) {
            Log.i(TAG, "return isContextSwitchAccessible due to  Scheduler Status " +
                    mSchedulerStatus);
            return false;
        }
        
        //Animation status is not checked for switching.
        
        //check Device Status.
        if (isDeviceAccessible() == false) {
            Log.i(TAG, "return isContextSwitchAccessible due to bad device Status");
            return false;
        }
        
        return true;
    }

    /**
     * Unlike the other gates, this one skips the activity, scheduler and animation checks and
     * reads device slots only. In mode tag 0 it blocks while any connected slot is recording or
     * has recording paused. In other modes it blocks on SNAPSHOT_IN_PROCESS, DELAY_CAPTURE,
     * WAIT_FOR_SNAPSHOT or PSEUDO_SNAPSHOT. PREVIEW_STOP blocks in neither branch.
     */
    public boolean isContextSwitchAccessibleWhenSnapOrRecord() {
    	if (mCurrentModule.getModeTag() == 0) {            
    		int count  =0;
    		for (int i = 0; i < SSM_MAX_DEVICE; i++) {
    			if (mDeviceStaus[i] == SSM_DEIVCE_DISCONNECTED) {
    				count++;
    			} else if (((mDeviceStaus[i] & SSM_DEVICE_STATUS_VIDEO_STARTED) != 0) 
    					|| (mDeviceStaus[i] & SSM_DEVICE_STATUS_VIDEO_PAUSED) != 0) {
    				Log.i(TAG, "isVideoAccessible is return due to deivce " + i + " status " + 
    						mDeviceStaus[i]);
    				return false;
    			}
    		}

    		// Reached only if no connected slot blocked. Three disconnected slots still fail, so
    		// the switch needs at least one connected device.
    		if (count == SSM_MAX_DEVICE) {
    			Log.i(TAG, "isDeviceAccessible is return due to all device is disconnected");
    			return false;
    		}
    		return true;
    	} else {
    	
    		int count  =0;
    		for (int i = 0; i < SSM_MAX_DEVICE; i++) {
    			if (mDeviceStaus[i] == SSM_DEIVCE_DISCONNECTED) {
    				count++;
    			} else if (((mDeviceStaus[i] & SSM_DEVICE_STATUS_SNAPSH0T_IN_PROCESS) != 0) ||
    					((mDeviceStaus[i] & SSM_DEVICE_STATUS_DELAY_CAPTURE) != 0) ||
    					((mDeviceStaus[i] & SSM_DEVICE_STATUS_WAIT_FOR_SNAPSHOT) != 0) ||
    					((mDeviceStaus[i] & SSM_DEVICE_STATUS_PSEUDO_SNAPSHOT_IN_PROCESS) != 0)) {
    				Log.i(TAG, "isDeviceIdleAccessible is return due to deivce " + i + " status " + 
    						mDeviceStaus[i]);
    				return false;
    			}
    		}

    		// With all three slots at 0, nothing in the loop blocks, so this count test is what
    		// makes the result false.
    		if (count == SSM_MAX_DEVICE) {
    			Log.i(TAG, "isDeviceIdleAccessible is return due to all device is disconnected");
    			return false;
    		}

    		return true;
    	  }
    }
    
    /**
     * Adds the animation check to the isContextSwitchAccessible checks; the device step is the
     * same mode-dependent rule.
     */
    public boolean isGalleryPreviewAccessible() {
        // Check Activity and Scheduler Status .
        if (SSM_ACTIVITY_STATUS_PAUSED == mActivityStatus) {
            Log.i(TAG, "return isGalleryPreviewAccessible due to Activity paused");
            return false;
        }
        
        if ((SSM_SCHEDULER_STATUS_SITCHING == mSchedulerStatus) ||
            (SSM_SCHEDULER_STATUS_ID_SWITCH == mSchedulerStatus)) {
            Log.i(TAG, "return isGalleryPreviewAccessible due to  Scheduler Status " +
                    mSchedulerStatus);
            return false;
        }
        
        //check Aniamtion Status.
        if (SSM_ANIMATION_RUNNING == mAnimationStatus) {
            Log.i(TAG, "return isGalleryPreviewAccessible due to animation is running");
            return false;
        }
        
        //check Device Status.
        if (isDeviceAccessible() == false) {
            Log.i(TAG, "return isGalleryPreviewAccessible due to bad device Status ");
            return false;
        }
        
        return true;
    }

    /**
     * Runs the same checks in the same order as isShutterClickAccessible. The device step goes
     * through isCaptureAccessible, and storage is checked last, so a busy device is logged before
     * a full queue.
     */
    public boolean isShutterFocusAccessible() {
        // Check Activity and Scheduler Status .
        if (SSM_ACTIVITY_STATUS_PAUSED == mActivityStatus) {
            Log.i(TAG, "return isShutterClickAccessible due to Activity paused");
            return false;
        }
        
        if ((SSM_SCHEDULER_STATUS_SITCHING == mSchedulerStatus) ||
            (SSM_SCHEDULER_STATUS_ID_SWITCH == mSchedulerStatus)) {
            Log.i(TAG, "return isShutterClickAccessible due to  Scheduler Status " +
                    mSchedulerStatus);
            return false;
        }
        
        //check Aniamtion Status.
        if (SSM_ANIMATION_RUNNING == mAnimationStatus) {
            Log.i(TAG, "return isShutterClickAccessible due to animation is running");
            return false;
        }
        
        //check Device Status.
        if (isDeviceShutterAccessible() == false) {
            Log.i(TAG, "return isShutterFocusAccessible due to bad device Status ");
            return false;
        }

        // Blocks if either bit of mask 6 is set. The space-available bit alone, value 1, passes.
        if ((mStorageStatus & SSM_STORAGE_UNACCESSIBLE) != 0) {
            Log.i(TAG, "return isShutterClickAccessible due to storage unavailable");
            return false;
        }        
        
        return true;
    }
    
    /**
     * The device step blocks on PREVIEW_STOP, SNAPSHOT_IN_PROCESS, DELAY_CAPTURE or
     * WAIT_FOR_SNAPSHOT in any connected slot. PSEUDO_SNAPSHOT_IN_PROCESS does not block a shutter
     * click, though it does block the idle rule.
     */
    public boolean isShutterClickAccessible() {
        // Check Activity and Scheduler Status .
        if (SSM_ACTIVITY_STATUS_PAUSED == mActivityStatus) {
            Log.i(TAG, "return isShutterClickAccessible due to Activity paused");
            return false;
        }
        
        if ((SSM_SCHEDULER_STATUS_SITCHING == mSchedulerStatus) ||
            (SSM_SCHEDULER_STATUS_ID_SWITCH == mSchedulerStatus)) {
            Log.i(TAG, "return isShutterClickAccessible due to  Scheduler Status " +
                    mSchedulerStatus);
            return false;
        }
        
        //check Aniamtion Status.
        if (SSM_ANIMATION_RUNNING == mAnimationStatus) {
            Log.i(TAG, "return isShutterClickAccessible due to animation is running");
            return false;
        }
        
        //check Device Status.
        if (isDeviceShutterAccessible() == false) {
            Log.i(TAG, "return isShutterFocusAccessible due to bad device Status ");
            return false;
        }

        if ((mStorageStatus & SSM_STORAGE_UNACCESSIBLE) != 0) {
            Log.i(TAG, "return isShutterClickAccessible due to storage unavailable");
            return false;
        }

        return true;
    }

    /**
     * Storage is not checked here. The device step requires every connected slot to be recording
     * or paused and not already taking a snapshot.
     */
    public boolean isVideoSnapshotAccessible() {
        // Check Activity and Scheduler Status .
        if (SSM_ACTIVITY_STATUS_PAUSED == mActivityStatus) {
            Log.i(TAG, "return isVideoSnapshotAccessible due to Activity paused");
            return false;
        }
        
        if ((SSM_SCHEDULER_STATUS_SITCHING == mSchedulerStatus) ||
            (SSM_SCHEDULER_STATUS_ID_SWITCH == mSchedulerStatus)) {
            Log.i(TAG, "return isVideoSnapshotAccessible due to  Scheduler Status " +
                    mSchedulerStatus);
            return false;
        }
        
        //check Aniamtion Status.
        if (SSM_ANIMATION_RUNNING == mAnimationStatus) {
            Log.i(TAG, "return isVideoSnapshotAccessible due to animation is running");
            return false;
        }
        
        //check Device Status.
        if (isDeviceVideoSnapshotAccessible() == false) {
            Log.i(TAG, "return isVideoSnapshotAccessible due to bad device Status ");
            return false;
        }
        return true;
    }

    /**
     * Here WAIT_FOR_SNAPSHOT and PSEUDO_SNAPSHOT do not block, unlike the shutter-click rule. The
     * mode tag is tested last, after storage, so the log shows an earlier blocker before the mode
     * test runs.
     */
    public boolean isLongShutterPressAccessible() {
        // Check Activity and Scheduler Status .
        if (SSM_ACTIVITY_STATUS_PAUSED == mActivityStatus) {
            Log.i(TAG, "return isLongShutterPressedAccessible due to Activity paused");
            return false;
        }
        
        if ((SSM_SCHEDULER_STATUS_SITCHING == mSchedulerStatus) ||
            (SSM_SCHEDULER_STATUS_ID_SWITCH == mSchedulerStatus)) {
            Log.i(TAG, "return isLongShutterPressedAccessible due to  Scheduler Status " +
                    mSchedulerStatus);
            return false;
        }
        
        //check Aniamtion Status.
        if (SSM_ANIMATION_RUNNING == mAnimationStatus) {
            Log.i(TAG, "return isLongShutterPressAccessible due to animation is running");
            return false;
        }
        
        //check Device Status.
        if (isDeviceLongShutterPressAccessible() == false) {
            Log.i(TAG, "return isLongShutterPressedAccessible due to bad device Status ");
            return false;
        }

        if ((mStorageStatus & SSM_STORAGE_UNACCESSIBLE) != 0) {
            Log.i(TAG, "return isShutterClickAccessible due to storage unavailable");
            return false;
        }
        
        // Any mode tag other than 1 refuses a long press, and this branch writes no log line.
        if (mCurrentModule.getModeTag() != 1) {
        	return false;
        }
        
        return true;
    }

    /**
     * The device step is the same PREVIEW_STOP-only rule that isFlashLevelChangeAccessible uses.
     */
    public boolean isZoomChangedAccessible() {
        if (SSM_ACTIVITY_STATUS_PAUSED == mActivityStatus) {
            Log.i(TAG, "return isZoomChangedAccessible due to Activity paused");
            return false;
        }
        
        if ((SSM_SCHEDULER_STATUS_SITCHING == mSchedulerStatus) ||
            (SSM_SCHEDULER_STATUS_ID_SWITCH == mSchedulerStatus)) {
            Log.i(TAG, "return isZoomChangedAccessible due to  Scheduler Status " +
                    mSchedulerStatus);
            return false;
        }
        
        //check Aniamtion Status.
        if (SSM_ANIMATION_RUNNING == mAnimationStatus) {
            Log.i(TAG, "return isZoomChangedAccessible due to animation is running");
            return false;
        }
        
        //check Device Status.
        if (isDeviceZoomAccessible() == false) {
            Log.i(TAG, "return isLongShutterPressedAccessible due to bad device Status ");
            return false;
        }

        return true;
    }

    /**
     * Scans the slots in index order and returns true at the first connected slot with
     * SNAPSHOT_IN_PROCESS or WAIT_FOR_SNAPSHOT. It returns false if none has either bit, including
     * when all slots are disconnected.
     */
    public boolean isSnapshotProcessing() {
        int count = 0;

        for (int i = 0; i < SSM_MAX_DEVICE; i++) {
            if (mDeviceStaus[i] == SSM_DEIVCE_DISCONNECTED) {
                count++;
            } else if (((mDeviceStaus[i] & SSM_DEVICE_STATUS_SNAPSH0T_IN_PROCESS) != 0) ||
                ((mDeviceStaus[i] & SSM_DEVICE_STATUS_WAIT_FOR_SNAPSHOT) != 0) ) {
                Log.i(TAG, "the deivce " + i + " is isSnapshotProcessing " + mDeviceStaus[i]);
                return true;
            }
        }

	return false;
    }

    /**
     * Returns true at the first connected slot with any of IDLE, DELAY_CAPTURE, SNAPSHOT_FINISHED,
     * VIDEO_STARTED or VIDEO_PAUSED. A slot holding only PREVIEW_STOP, SNAPSHOT_IN_PROCESS or
     * WAIT_FOR_SNAPSHOT is skipped. If the loop ends without a match, the result is false.
     */
    public boolean isDeviceAutoFocusAcessible() {
        int count = 0;
        for (int i =0 ; i < SSM_MAX_DEVICE; i++) {
            if (mDeviceStaus[i] == SSM_DEIVCE_DISCONNECTED) {
                count++;
            } else if (((mDeviceStaus[i] & SSM_DEVICE_STATUS_IDLE) != 0) ||
                ((mDeviceStaus[i] & SSM_DEVICE_STATUS_DELAY_CAPTURE) != 0) ||
                ((mDeviceStaus[i] & SSM_DEVICE_STATUS_SNAPSHOT_FINISHED) != 0) ||
                ((mDeviceStaus[i] & SSM_DEVICE_STATUS_VIDEO_STARTED) != 0) || 
                ((mDeviceStaus[i] & SSM_DEVICE_STATUS_VIDEO_PAUSED) != 0)) {
                Log.i(TAG, "isDeviceAutoFocusAcessible is return due to deivce " + i + " status " + 
                    mDeviceStaus[i]);
                return true;
            }
            
        } 
        // Separates the all-disconnected case only for its log line; the return value matches the
        // no-match case below.
        if (count == SSM_MAX_DEVICE) {
            Log.i(TAG, "isDeviceAutoFocusAcessible is return due to all device is disconnected");
            return false;
        }

        return false;
    }

    /**
     * Returns on the first connected slot with the DELAY_CAPTURE bit, whatever other bits that
     * word holds, for example 0x0080 | 0x0020.
     */
    private boolean isDeviceInDelayCapture() {
        int count = 0;
        for (int i  = 0; i < SSM_MAX_DEVICE; i++) {
            if (mDeviceStaus[i] == SSM_DEIVCE_DISCONNECTED) {
                count++;
            } else if (((mDeviceStaus[i] & SSM_DEVICE_STATUS_DELAY_CAPTURE) != 0)) {
                Log.i(TAG, "isDeviceInDelayCapture is return due to deivce " + i + " status " + 
                    mDeviceStaus[i]);
                return true;
            }
        }

	return false;
    }
    
    /**
     * Fails at the first connected slot with PREVIEW_STOP (0x0010); every other bit combination
     * passes, so only stopped preview or no connected device blocks zoom.
     */
    private boolean isDeviceZoomAccessible() {
        int count  = 0;
        
        for (int i =0 ; i < SSM_MAX_DEVICE; i++) {
            if (mDeviceStaus[i] == SSM_DEIVCE_DISCONNECTED) {
                count++;
            } else if (((mDeviceStaus[i] & SSM_DEVICE_STATUS_PREVIEW_STOP) != 0)) {
                Log.i(TAG, "isDeviceZoomAccessible is return due to deivce " + i + " status " + 
                    mDeviceStaus[i]);
                return false;
            }
        }
        
        if (count == SSM_MAX_DEVICE) {
            Log.i(TAG, "isDeviceZoomAccessible is return due to all device is disconnected");
            return false;
        }

	return true;
     }

    /**
     * Fails at the first connected slot with PREVIEW_STOP, SNAPSHOT_IN_PROCESS or DELAY_CAPTURE;
     * WAIT_FOR_SNAPSHOT is not in this list.
     */
    private boolean isDeviceLongShutterPressAccessible() {
        int count  = 0;
        
        for (int i =0 ; i < SSM_MAX_DEVICE; i++) {
            if (mDeviceStaus[i] == SSM_DEIVCE_DISCONNECTED) {
                count++;
            } else if (((mDeviceStaus[i] & SSM_DEVICE_STATUS_PREVIEW_STOP) != 0) ||
                    ((mDeviceStaus[i] & SSM_DEVICE_STATUS_SNAPSH0T_IN_PROCESS) != 0) ||
                    ((mDeviceStaus[i] & SSM_DEVICE_STATUS_DELAY_CAPTURE) != 0)) {
                Log.i(TAG, "isDeviceLongShutterPressAccessible is return due to deivce " + i + 
                    " status " + mDeviceStaus[i]);
                return false;
            }
        }
        
        if (count == SSM_MAX_DEVICE) {
            Log.i(TAG, "isDeviceLongShutterPressAccessible is return due to all device is " + 
                    "disconnected");
            return false;
        }

	return true;
     }    

    /**
     * A connected slot fails when it is neither recording nor paused, or when a snapshot is
     * already in process. Traces: 0x0400 passes, 0x0440 fails on the snapshot bit, and 0x0020
     * fails as not recording.
     */
    private boolean isDeviceVideoSnapshotAccessible() {
        int count  = 0;
        
        for (int i =0 ; i < SSM_MAX_DEVICE; i++) {
            if (mDeviceStaus[i] == SSM_DEIVCE_DISCONNECTED) {
                count++;
            } else if ((((mDeviceStaus[i] & SSM_DEVICE_STATUS_VIDEO_STARTED) == 0)
                    && ((mDeviceStaus[i] & SSM_DEVICE_STATUS_VIDEO_PAUSED) == 0))
                    || ((mDeviceStaus[i] & SSM_DEVICE_STATUS_SNAPSH0T_IN_PROCESS) != 0)) {
                Log.i(TAG, "isDeviceVideoSnapshotAccessible is return due to deivce " + i + 
                    " status " + mDeviceStaus[i]);
                return false;
            }
        }
        
        if (count == SSM_MAX_DEVICE) {
            Log.i(TAG, "isDeviceVideoSnapshotAccessible is return due to all device is disconnected");
            return false;
        }

	return true;
     }

    /**
     * Shutter focus and shutter click share one device rule through this delegate, so changing
     * isCaptureAccessible changes both gates.
     */
    private boolean isDeviceShutterAccessible() {
        return isCaptureAccessible();
    }

    /**
     * The mode tag is read on every call, so after notifyModuleChanged the next gate uses the new
     * rule. Tag 0 requires IDLE on each connected slot; any other tag uses the blocking-bit rule.
     */
    private boolean isDeviceAccessible() {
        if (mCurrentModule.getModeTag() == 0) {
            return isVideoAccessible();
        } else {
            return isDeviceIdleAccessible();
        }
    }

    /**
     * Each connected slot must have the IDLE bit. Slots {0x0020, 0, 0} pass; {0x0020, 0x0400, 0}
     * fail at slot 1, because video started without IDLE.
     */
    private boolean isVideoAccessible() {
        int count  =0;
        
        for (int i = 0; i < SSM_MAX_DEVICE; i++) {
            if (mDeviceStaus[i] == SSM_DEIVCE_DISCONNECTED) {
                count++;
            } else if (((mDeviceStaus[i] & SSM_DEVICE_STATUS_IDLE) == 0)) {
                Log.i(TAG, "isVideoAccessible is return due to deivce " + i + " status " + 
                    mDeviceStaus[i]);
                return false;
            }
        }

        if (count == SSM_MAX_DEVICE) {
            Log.i(TAG, "isDeviceAccessible is return due to all device is disconnected");
            return false;
        }

	return true;
    }

    /**
     * Public form of the non-video device rule. Any of PREVIEW_STOP, SNAPSHOT_IN_PROCESS,
     * DELAY_CAPTURE, WAIT_FOR_SNAPSHOT or PSEUDO_SNAPSHOT_IN_PROCESS on a connected slot fails it.
     */
    public boolean isDeviceIdleAccessible() {
        int count  =0;
        
        for (int i = 0; i < SSM_MAX_DEVICE; i++) {
            if (mDeviceStaus[i] == SSM_DEIVCE_DISCONNECTED) {
                count++;
            } else if (((mDeviceStaus[i] & SSM_DEVICE_STATUS_PREVIEW_STOP) != 0) ||
                ((mDeviceStaus[i] & SSM_DEVICE_STATUS_SNAPSH0T_IN_PROCESS) != 0) ||
                ((mDeviceStaus[i] & SSM_DEVICE_STATUS_DELAY_CAPTURE) != 0) ||
                ((mDeviceStaus[i] & SSM_DEVICE_STATUS_WAIT_FOR_SNAPSHOT) != 0) ||
                ((mDeviceStaus[i] & SSM_DEVICE_STATUS_PSEUDO_SNAPSHOT_IN_PROCESS) != 0)) {
                Log.i(TAG, "isDeviceIdleAccessible is return due to deivce " + i + " status " + 
			mDeviceStaus[i]);
                return false;
            }
        }

        if (count == SSM_MAX_DEVICE) {
            Log.i(TAG, "isDeviceIdleAccessible is return due to all device is disconnected");
            return false;
        }

	return true;
    }

    // for capture !
    private boolean isCaptureAccessible() {
        // Matches isDeviceIdleAccessible except that PSEUDO_SNAPSHOT_IN_PROCESS does not block. A
        // slot at 0x1000 therefore allows a capture but fails the idle rule.
        int count  = 0;
        
        for (int i =0 ; i < SSM_MAX_DEVICE; i++) {
            if (mDeviceStaus[i] == SSM_DEIVCE_DISCONNECTED) {
                count++;
            } else if (((mDeviceStaus[i] & SSM_DEVICE_STATUS_PREVIEW_STOP) != 0) ||
                    ((mDeviceStaus[i] & SSM_DEVICE_STATUS_SNAPSH0T_IN_PROCESS) != 0) ||
                    ((mDeviceStaus[i] & SSM_DEVICE_STATUS_DELAY_CAPTURE) != 0) ||
                    ((mDeviceStaus[i] & SSM_DEVICE_STATUS_WAIT_FOR_SNAPSHOT) != 0)){
                Log.i(TAG, "isAllDeviceIsAccessible is return due to deivce " + i + " status " + 
                    mDeviceStaus[i]);
                return false;
            }
        }
        
        if (count == SSM_MAX_DEVICE) {
            Log.i(TAG, "isDeviceAccessible is return due to all device is disconnected");
            return false;
        }

	return true;
    }

    /**
     * Each connected slot must carry VIDEO_STARTED. Outside mode 0, or in mode 0 when VIDEO_PAUSED
     * arrives as a plain status, the word becomes 0x0800 with the started bit gone, so pause is
     * refused while already paused.
     */
    private boolean isDeviceVideoPauseAccessilbe () {
        int count = 0;
        for (int i = 0; i < SSM_MAX_DEVICE; i++) {
            if (mDeviceStaus[i] == SSM_DEIVCE_DISCONNECTED) {
                count++;
            } else if (((mDeviceStaus[i] & SSM_DEVICE_STATUS_VIDEO_STARTED) == 0)) {
                Log.i(TAG, "isDeviceVideoPauseAccessilbe is return due to deivce " + i + 
                        " status " + mDeviceStaus[i]);
                return false;
            }
        }

        if (count == SSM_MAX_DEVICE) {
            Log.i(TAG, "isDeviceVideoPauseAccessilbe is return due to all device is disconnected");
            return false;
        }

	return true;
    }

    /**
     * Returns true at the first connected slot with VIDEO_STARTED; in mode 0 a word of 0x0440
     * still counts as started.
     */
    public boolean  isvideoStarted() {
        int count = 0;
        for (int i  = 0; i < SSM_MAX_DEVICE; i++) {
            if (mDeviceStaus[i] == SSM_DEIVCE_DISCONNECTED) {
                count++;
            } else if (((mDeviceStaus[i] & SSM_DEVICE_STATUS_VIDEO_STARTED) != 0)) {
                Log.i(TAG, "the deivce " + i + " is vidoestarted " + mDeviceStaus[i]);
                return true;
            }
        }

	return false;
    }

    /**
     * Returns true at the first connected slot with VIDEO_PAUSED, and false when no slot has it or
     * all slots are disconnected.
     */
    public boolean isvideoPaused() {
        int count = 0;
        for (int i = 0; i < SSM_MAX_DEVICE; i++) {
            if (mDeviceStaus[i] == SSM_DEIVCE_DISCONNECTED) {
                count++;
            } else if (((mDeviceStaus[i] & SSM_DEVICE_STATUS_VIDEO_PAUSED) != 0)) {
                Log.i(TAG, "the deivce " + i + " is isvideoPaused " + mDeviceStaus[i]);

                return true;
            }
        }

	return false;
    }

    /**
     * Storage is not checked. The device step needs every connected slot to carry VIDEO_STARTED,
     * and at least one slot to be connected.
     */
    public boolean isVideoPauseAccessible() {
        // Check Activity and Scheduler Status .
        if (SSM_ACTIVITY_STATUS_PAUSED == mActivityStatus) {
            Log.i(TAG, "return isVideoPauseAccessible due to Activity paused");
            return false;
        }
        
        if ((SSM_SCHEDULER_STATUS_SITCHING == mSchedulerStatus) ||
            (SSM_SCHEDULER_STATUS_ID_SWITCH == mSchedulerStatus)) {
            Log.i(TAG, "return isVideoPauseAccessible due to  Scheduler Status " +
                    mSchedulerStatus);
            return false;
        }
        
        //check Aniamtion Status.
        if (SSM_ANIMATION_RUNNING == mAnimationStatus) {
            Log.i(TAG, "return isVideoPauseAccessible due to animation is running");
            return false;
        }
        
        //check Device Status.
        if (isDeviceVideoPauseAccessilbe() == false) {
            Log.i(TAG, "return isVideoPauseAccessible due to bad device Status ");
            return false;
        }

        return true;
    }

    /**
     * The mirror of the pause rule: each connected slot must carry VIDEO_PAUSED, so one connected
     * slot that is still recording without that bit blocks resume.
     */
    private boolean isDeviceVideoResumeAccessilbe () {
        int count = 0;

        for (int i = 0; i < SSM_MAX_DEVICE; i++) {
            if (mDeviceStaus[i] == SSM_DEIVCE_DISCONNECTED) {
                count++;
            } else if (((mDeviceStaus[i] & SSM_DEVICE_STATUS_VIDEO_PAUSED) == 0)) {
                Log.i(TAG, "isDeviceVideoResumeAccessilbe is return due to deivce " + i + 
                    " status " + mDeviceStaus[i]);
                return false;
            }
        }

        if (count == SSM_MAX_DEVICE) {
            Log.i(TAG, "isDeviceVideoResumeAccessilbe is return due to all device is disconnected");
            return false;
        }

        return true;
    }

    /**
     * Same order as the pause gate; only the device rule differs, requiring the paused bit instead
     * of the started bit.
     */
    public boolean isVideoResumeAccessible() {
        // Check Activity and Scheduler Status .
        if (SSM_ACTIVITY_STATUS_PAUSED == mActivityStatus) {
            Log.i(TAG, "return isVideoResumeAccessible due to Activity paused");
            return false;
        }
        
        if ((SSM_SCHEDULER_STATUS_SITCHING == mSchedulerStatus) ||
            (SSM_SCHEDULER_STATUS_ID_SWITCH == mSchedulerStatus)) {
            Log.i(TAG, "return isVideoResumeAccessible due to  Scheduler Status " +
                    mSchedulerStatus);
            return false;
        }
        
        //check Aniamtion Status.
        if (SSM_ANIMATION_RUNNING == mAnimationStatus) {
            Log.i(TAG, "return isVideoResumeAccessible due to animation is running");
            return false;
        }
        
        //check Device Status.
        if (isDeviceVideoResumeAccessilbe() == false) {
            Log.i(TAG, "return isVideoResumeAccessible due to bad device Status ");
            return false;
        }

        return true;

    }

    /**
     * Unlike the other device scans, one qualifying slot is enough. Returns true at the first
     * connected slot that is recording or paused and has no snapshot in process. Slots {0x0440,
     * 0x0400} give true from slot 1; {0x0440, 0} give false, with no log line.
     */
    private boolean isDeviceVideoStopAccessible() {
        int count  = 0;

        for (int i = 0; i < SSM_MAX_DEVICE; i++) {
            if (mDeviceStaus[i] == SSM_DEIVCE_DISCONNECTED) {
                count++;
            } else if ((((mDeviceStaus[i] & SSM_DEVICE_STATUS_VIDEO_STARTED) != 0)
                || ((mDeviceStaus[i] & SSM_DEVICE_STATUS_VIDEO_PAUSED) != 0))
                && ((mDeviceStaus[i] & SSM_DEVICE_STATUS_SNAPSH0T_IN_PROCESS) == 0)) {
                return true;
            }
        }

	return false;
    }

    /**
     * Storage is not checked; the device step passes while any single connected slot can be
     * stopped.
     */
    public boolean isVideoStopAccessible() {
        // Check Activity and Scheduler Status .
        if (SSM_ACTIVITY_STATUS_PAUSED == mActivityStatus) {
            Log.i(TAG, "return isVideoStopAccessible due to Activity paused");
            return false;
        }
        
        if ((SSM_SCHEDULER_STATUS_SITCHING == mSchedulerStatus) ||
            (SSM_SCHEDULER_STATUS_ID_SWITCH == mSchedulerStatus)) {
            Log.i(TAG, "return isVideoStopAccessible due to  Scheduler Status " +
                    mSchedulerStatus);
            return false;
        }
        
        //check Aniamtion Status.
        if (SSM_ANIMATION_RUNNING == mAnimationStatus) {
            Log.i(TAG, "return isVideoStopAccessible due to animation is running");
            return false;
        }
        
        //check Device Status.
        if (isDeviceVideoStopAccessible() == false) {
            Log.i(TAG, "return isVideoStopAccessible due to bad device Status ");
            return false;
        }

        return true;
    }

    /**
     * Each connected slot must carry the IDLE bit, the same test as isVideoAccessible, with
     * all-disconnected failing.
     */
    private boolean isDeviceVideoStartAccessible () {
        int count = 0;

        for (int i = 0; i < SSM_MAX_DEVICE; i++) {
            if (mDeviceStaus[i] == SSM_DEIVCE_DISCONNECTED) {
                count++;
            } else if (((mDeviceStaus[i] & SSM_DEVICE_STATUS_IDLE) == 0)) {
                Log.i(TAG, "SSM_DEVICE_STATUS_IDLE is return due to deivce " + i + " status " + 
                    mDeviceStaus[i]);
                return false;
            }
        }

        if (count == SSM_MAX_DEVICE) {
            Log.i(TAG, "isDeviceVideoStartAccessible is return due to all device is disconnected");
            return false;
        }

	return true;
    }

    /**
     * The same gate order as pause and resume, with the IDLE-on-every-slot rule as its device
     * step.
     */
    public boolean isVideoStartAccessible() {
        // Check Activity and Scheduler Status .
        if (SSM_ACTIVITY_STATUS_PAUSED == mActivityStatus) {
            Log.i(TAG, "return isVideoStartAccessible due to Activity paused");
            return false;
        }
        
        if ((SSM_SCHEDULER_STATUS_SITCHING == mSchedulerStatus) ||
            (SSM_SCHEDULER_STATUS_ID_SWITCH == mSchedulerStatus)) {
            Log.i(TAG, "return isVideoStartAccessible due to  Scheduler Status " +
                    mSchedulerStatus);
            return false;
        }
        
        //check Aniamtion Status.
        if (SSM_ANIMATION_RUNNING == mAnimationStatus) {
            Log.i(TAG, "return isVideoStartAccessible due to animation is running");
            return false;
        }
        
        //check Device Status.
        if (isDeviceVideoStartAccessible() == false) {
            Log.i(TAG, "return isVideoStartAccessible due to bad device Status ");
            return false;
        }

        return true;

    }
    
    /**
     * Function to do dual camera check.
     */
    public boolean isDulCameraCheck() {
        // Check Activity and Scheduler Status .
        if (SSM_ACTIVITY_STATUS_PAUSED == mActivityStatus) {
            // Its device scan differs from isDeviceIdleAccessible in one way: DELAY_CAPTURE does
            // not block here.
            Log.i(TAG, "return isDulCameraCheck due to Activity paused");
            return false;
        }
        
        if ((SSM_SCHEDULER_STATUS_SITCHING == mSchedulerStatus) ||
            (SSM_SCHEDULER_STATUS_ID_SWITCH == mSchedulerStatus)) {
            Log.i(TAG, "return isDulCameraCheck due to  Scheduler Status " +
                    mSchedulerStatus);
            return false;
        }
        
        //check Aniamtion Status.
        if (SSM_ANIMATION_RUNNING == mAnimationStatus) {
            Log.i(TAG, "return isDulCameraCheck due to animation is running");
            return false;
        }
        
        //check Device Status.
        int count  = 0;
        // Fails at the first connected slot with PREVIEW_STOP, SNAPSHOT_IN_PROCESS,
        // WAIT_FOR_SNAPSHOT or PSEUDO_SNAPSHOT_IN_PROCESS; three disconnected slots fail after the
        // loop.
        for (int i =0 ; i < SSM_MAX_DEVICE; i++) {
            if (mDeviceStaus[i] == SSM_DEIVCE_DISCONNECTED) {
                count++;
            } else if (((mDeviceStaus[i] & SSM_DEVICE_STATUS_PREVIEW_STOP) != 0) || 
                    ((mDeviceStaus[i] & SSM_DEVICE_STATUS_SNAPSH0T_IN_PROCESS) != 0) ||
                    ((mDeviceStaus[i] & SSM_DEVICE_STATUS_WAIT_FOR_SNAPSHOT) != 0) ||
                    ((mDeviceStaus[i] & SSM_DEVICE_STATUS_PSEUDO_SNAPSHOT_IN_PROCESS) != 0)) {
                Log.i(TAG, "isDeviceIdleAccessible is return due to deivce " + i + " status " + 
                    mDeviceStaus[i]);
                return false;
            }
        }
        
        if (count == SSM_MAX_DEVICE) {
            Log.i(TAG, "isDeviceIdleAccessible is return due to all device is disconnected");
            return false;
        }
        
        // no module supports the dual camera check
        mCurrentModule.getExtendedModeTag();
        Log.i(TAG, "return isDulCameraCheck not support module");
        return false;
    }

    /**
     * Shares the dual-camera gate's checks and device scan, then passes only when the current
     * module's extended mode tag equals 4.
     */
    public boolean isHDRCheck() {
        // Check Activity and Scheduler Status .
        if (SSM_ACTIVITY_STATUS_PAUSED == mActivityStatus) {
            Log.i(TAG, "return isDulCameraCheck due to Activity paused");
            return false;
        }
        
        if ((SSM_SCHEDULER_STATUS_SITCHING == mSchedulerStatus) ||
            (SSM_SCHEDULER_STATUS_ID_SWITCH == mSchedulerStatus)) {
            Log.i(TAG, "return isDulCameraCheck due to  Scheduler Status " +
                    mSchedulerStatus);
            return false;
        }
        
        //check Aniamtion Status.
        if (SSM_ANIMATION_RUNNING == mAnimationStatus) {
            Log.i(TAG, "return isDulCameraCheck due to animation is running");
            return false;
        }
        
        //check Device Status.
        int count  = 0;
        for (int i =0 ; i < SSM_MAX_DEVICE; i++) {
            if (mDeviceStaus[i] == SSM_DEIVCE_DISCONNECTED) {
                count++;
            } else if (((mDeviceStaus[i] & SSM_DEVICE_STATUS_PREVIEW_STOP) != 0) || 
                    ((mDeviceStaus[i] & SSM_DEVICE_STATUS_SNAPSH0T_IN_PROCESS) != 0) ||
                    ((mDeviceStaus[i] & SSM_DEVICE_STATUS_WAIT_FOR_SNAPSHOT) != 0) ||
                    ((mDeviceStaus[i] & SSM_DEVICE_STATUS_PSEUDO_SNAPSHOT_IN_PROCESS) != 0)) {
                Log.i(TAG, "isDeviceIdleAccessible is return due to deivce " + i + " status " + 
                    mDeviceStaus[i]);
                return false;
            }
        }
        
        if (count == SSM_MAX_DEVICE) {
            Log.i(TAG, "isDeviceIdleAccessible is return due to all device is disconnected");
            return false;
        }
        
        // The extended tag is read only after every other check has passed, so with the activity
        // paused, for example, mCurrentModule is never touched here.
        int mode = mCurrentModule.getExtendedModeTag();
        if (mode != 4) {
            Log.i(TAG, "return isDulCameraCheck not support module");
            return false;
        }
        
        return true;
    }
	
	/**
	 * Stores the reference as given; later mode-dependent checks read its tags at call time. The
	 * device status words are not reset on a module change, so slot bits set under the previous
	 * mode remain.
	 */
	@Override
	public void notifyModuleChanged(ContextModeTag modeTag) {
		mCurrentModule = modeTag;
	}
}
