/*
 * Adds no members; video users get exactly the photo-side contract.
 */
package com.android.captureme.Scheduler;

public interface ContextSchedulerOutInterfaceForVideo extends ContextSchedulerOutInterfaceForPhoto {

}
