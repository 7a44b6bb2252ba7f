/*
 * Checked exception carrying a message, for input that does not follow the EXIF format.
 */
package com.android.captureme.exif;

public class ExifInvalidFormatException extends Exception{
	public ExifInvalidFormatException(String meg){
		super(meg);
	}
}
