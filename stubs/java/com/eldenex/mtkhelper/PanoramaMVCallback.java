/*
 * Stand-in for the vendor's MediaTek autorama motion callback.
 * No caller implements it or calls a method on it.
 */
package com.eldenex.mtkhelper;

public interface PanoramaMVCallback {
}
