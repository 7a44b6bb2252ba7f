/*
 * Callback contract for notice of an animation's start and its end.
 */
package com.android.captureme;

public interface ActivityOutStatus
{
	void onAnimationStart();
	void onAnimationEnd();
}
