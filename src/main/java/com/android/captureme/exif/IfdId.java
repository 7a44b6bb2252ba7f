/*
 * Integer ids for five EXIF IFD kinds, numbered 0 to 4; TYPE_IFD_COUNT equals the number of ids.
 */
package com.android.captureme.exif;

public interface IfdId {
	static final int TYPE_IFD_0 = 0;
	static final int TYPE_IFD_1 = 1;
	static final int TYPE_IFD_EXIF = 2;
	static final int TYPE_IFD_INTEROPERABILITY = 3;
	static final int TYPE_IFD_GPS = 4;
	static final int TYPE_IFD_COUNT = 5;
}
