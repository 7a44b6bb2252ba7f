/*
 * Builds and drives the camera context, mode context and scheduler strategy for each scheduler
 * transition. TriggerGenerator chooses these objects by zygote mode and makes the strategy the
 * listener of both contexts, with itself as the strategy's callback. It then enters or resumes the
 * mode context and enters the camera context last. The listener gets status 16 before a camera-id
 * switch, 4 before any other transition, and 8 when the strategy finishes. The lifecycle methods
 * act on the current contexts, so a CI_ENTER_MODE trigger must come first.
 */
package com.android.captureme.Scheduler;

import android.content.Context;
import android.util.Log;

import com.android.captureme.CameraModule;
import com.android.captureme.context.BaseCameraContext;
import com.android.captureme.context.BaseModeContext;
import com.android.captureme.context.BaseSchedulerStrategy;
import com.android.captureme.context.EnterCameraContext;
import com.android.captureme.context.EnterModeContext;
import com.android.captureme.context.EnterSchedulerStrategy;
import com.android.captureme.context.ResumeSchedulerStrategy;
import com.android.captureme.context.SwitchIdCameraContext;
import com.android.captureme.context.SwitchIdSchedulerStrategy;

public class ContextGenerator implements BaseSchedulerStrategy.SchedulerStrategyCallback {
    private BaseCameraContext mCameraContext;
    private Context mContext;
    private ContextGeneratorCbInterface mListener;
    private BaseModeContext mModeContext;
    private ContextScheduler mOwner;
    private BaseSchedulerStrategy mStrategy;
    /**
     * This holds the last zygote mode; getCurrentModule uses it to choose the pending or the
     * current module.
     */
    private int mZygoteMode;
    public final String TAG = "ContextGenerator";

    public interface ContextGeneratorCbInterface {
        void NotfiyContextGeneratorStatus(int i);
    }

    public ContextGenerator(Context context, ContextScheduler owner) {
        this.mContext = context;
        this.mOwner = owner;
    }

    public void setGeneratorListener(ContextGeneratorCbInterface Lisenter) {
        this.mListener = Lisenter;
    }

    public void onPause() {
        // The sync waits for the camera context and signals the owner before the pause, so the
        // pause never overlaps an unfinished camera step.
        synContextGenerator();
        this.mCameraContext.onPause(this.mOwner.mProxyInterface.IsNeedToCloseOnPause(), this.mOwner.mProxyInterface.IsNeedToDelay());
    }

    public void doRecovery() {
        // This pauses with the proxy's close and delay flags, then reruns the resume path, which
        // builds a fresh camera context and strategy but keeps the mode context.
        this.mCameraContext.onPause(this.mOwner.mProxyInterface.IsNeedToCloseOnPause(), this.mOwner.mProxyInterface.IsNeedToDelay());
        TriggerGenerator(null, ContextInterpreter.CI_RESUME_MODE);
    }

    public void onDestroy() {
        // Teardown runs from the module outward: the module, then the camera context, then the
        // mode context.
        this.mModeContext.getCurrentCameraModule().onDestroy();
        this.mCameraContext.onCameraContextDestroy();
        this.mModeContext.OnContextModeDestroy();
    }

    private void synContextGenerator() {
        this.mCameraContext.WaitCameraContextDone();
        this.mOwner.syncContextReady();
    }

    public void onResume() {
        // During a context switch only the mode context resumes, with no new camera context or
        // strategy.
        if (!this.mOwner.isContextSwitching()) {
            TriggerGenerator(null, ContextInterpreter.CI_RESUME_MODE);
        } else {
            this.mModeContext.ResumeModeContext();
        }
    }

    /**
     * Only CI_ENTER_MODE creates a mode context; switch-id, switch-mode and resume reuse
     * mModeContext, so an enter call must come first. Any other mode value keeps the previous
     * contexts as well.
     */
    public void TriggerGenerator(String module, int Zygotemode) {
        Log.i("ContextGenerator", "try to enter " + module + " Mode with " + Zygotemode);
        this.mZygoteMode = Zygotemode;
        // Any mode other than switch-id, including an unrecognized value, reports 4.
        if (this.mListener != null) {
            if (this.mZygoteMode == ContextInterpreter.CI_SWITCH_ID_MODE) {
                this.mListener.NotfiyContextGeneratorStatus(16);
            } else {
                this.mListener.NotfiyContextGeneratorStatus(4);
            }
        }
        if (Zygotemode == ContextInterpreter.CI_ENTER_MODE) {
            this.mCameraContext = new EnterCameraContext();
            this.mModeContext = new EnterModeContext(this.mContext);
            this.mStrategy = new EnterSchedulerStrategy(this.mOwner);
        } else if (Zygotemode == ContextInterpreter.CI_SWITCH_ID_MODE) {
            this.mCameraContext = new SwitchIdCameraContext();
            this.mStrategy = new SwitchIdSchedulerStrategy(this.mOwner);
            // A camera-id switch keeps the existing mode context and binds it to the new strategy
            // at once.
            this.mStrategy.bindModeContext(this.mModeContext);
        } else if (Zygotemode == ContextInterpreter.CI_RESUME_MODE) {
            this.mCameraContext = new EnterCameraContext();
            this.mStrategy = new ResumeSchedulerStrategy(this.mOwner);
        } else if (Zygotemode == ContextInterpreter.CI_SWITCH_MODE) {
            // The running module pauses and its camera is released, quietly, before the new
            // module enters and a fresh context opens the camera for it.
            this.mModeContext.PauseModeContext(true);
            this.mCameraContext.onCameraContextDestroy();
            this.mCameraContext.onPause(true, false);
            this.mOwner.mProxyInterface.getCameraScreenNail().resetFirstFrameFlag(1);
            this.mCameraContext = new EnterCameraContext();
            this.mStrategy = new EnterSchedulerStrategy(this.mOwner);
        }
        // All branches share this wiring, so an unrecognized mode rewires the previous strategy
        // and contexts again.
        this.mStrategy.setSchedulerStrategyListener(this);
        this.mModeContext.setModeListener(this.mStrategy);
        this.mCameraContext.setInterfaceListener(this.mStrategy);
        // Switch-id skips the mode context here. Resume resets and resumes it. Enter and
        // switch-mode enter the named module and rebind the owner's module-independent interface,
        // and switch-mode also resumes the context it paused above.
        if (Zygotemode != ContextInterpreter.CI_SWITCH_ID_MODE) {
            if (Zygotemode == ContextInterpreter.CI_RESUME_MODE) {
                this.mModeContext.resetCurrentMode();
                this.mModeContext.ResumeModeContext();
            } else {
                this.mModeContext.EnterModeContext(this.mContext, module, null);
                this.mOwner.binderModuleIndependentInterface();
                if (Zygotemode == ContextInterpreter.CI_SWITCH_MODE) {
                    this.mModeContext.ResumeModeContext();
                }
            }
        }
        // For example, with CI_SWITCH_MODE (2) the listener first gets 4, the old mode and camera
        // are paused and released, the module is entered and resumed, and only then does the new
        // camera context start.
        this.mCameraContext.EnterCameraContext(this.mOwner);
    }

    public CameraModule getCurrentModule() {
        CameraModule currentModule;
        // Enter and switch-mode read the pending module; switch-id and resume read the current
        // one.
        if (this.mZygoteMode == ContextInterpreter.CI_ENTER_MODE || this.mZygoteMode == ContextInterpreter.CI_SWITCH_MODE) {
            currentModule = this.mModeContext.getPendingModule();
        } else {
            currentModule = this.mModeContext.getCurrentCameraModule();
        }
        return currentModule;
    }

    @Override // com.android.captureme.context.BaseSchedulerStrategy.SchedulerStrategyCallback
    public void NotifyScedulerFinished() {
        Log.d("ContextGenerator", "NotifyScedulerFinished ");
        // The mode context is bound to the strategy before status 8 goes out, so the listener sees
        // a fully bound strategy.
        this.mStrategy.bindModeContext(this.mModeContext);
        if (this.mListener != null) {
            this.mListener.NotfiyContextGeneratorStatus(8);
        }
    }

    @Override // com.android.captureme.context.BaseSchedulerStrategy.SchedulerStrategyCallback
    public void NotifyModuleInited() {
    }
}
