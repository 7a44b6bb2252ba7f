/*
 * Stand-in for the vendor's MediaTek face-beauty original-frame callback.
 * No caller implements it or calls a method on it.
 */
package com.eldenex.mtkhelper;

public interface MtkFBOriginalCallback {
}
