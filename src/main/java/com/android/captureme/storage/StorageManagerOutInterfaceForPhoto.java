/*
 * Declares what a photo storage backend provides: saving one JPEG with EXIF, saving frame lists
 * with MpoAPI.Jpeg_Data entries, generating image and temporary file names and the storage
 * directory, and applying ContentValues to the image database.
 */
package com.android.captureme.storage;

import android.content.ContentValues;
import android.location.Location;

import com.android.captureme.exif.ExifInterface;
import com.android.captureme.mpo.MpoAPI;

import java.util.ArrayList;

public interface StorageManagerOutInterfaceForPhoto {
			
	public void addImage(byte[] jpegData, int encWidth, int encHeight, Location loc, int orientation, ExifInterface exif);
	
	public void addImageEx(ArrayList<byte[]> dataArray, ArrayList<MpoAPI.Jpeg_Data> ordinateArray, int encWidth, int encHeight, Location loc, int orientation) ;	

	public String generatorImageFile();  	
	
	public String generatorModeTempFile();  
	
	public String getStorageDir();
	
	public void updateImageDB(ContentValues values);
}
