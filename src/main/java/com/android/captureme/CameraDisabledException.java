/*
 * Checked exception with no fields, message or cause; only its type carries meaning.
 */
package com.android.captureme;

public class CameraDisabledException extends Exception {}
