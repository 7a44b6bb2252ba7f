/*
 * Captures one rendered frame on the GL thread and hands the pixels to a background thread for
 * saving. A subclass sets up mSavingTexture, SavedDataBuffer and mSavingBitmap and sets bSaveing;
 * the next processData call renders into the texture, reads its pixels into the buffer and posts
 * MSG_SAVING. The handler thread copies the buffer into the bitmap, rewinds it and calls
 * saveTexture.
 */
package com.android.gallery3d.ui;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.android.captureme.exif.ExifInterface;
import com.android.captureme.glrenderer.GLCanvas;
import com.android.captureme.glrenderer.RawTexture;
import com.android.gallery3d.util.Log;

import java.nio.ByteBuffer;

public class CameraEditEngine{
	public ByteBuffer SavedDataBuffer;
	protected boolean bSaveing = false;
	protected Bitmap mSavingBitmap;
	protected RawTexture mSavingTexture;
	protected EditEgnineListener mListener;

	private HandlerThread mSavingThread = new HandlerThread("MultipleCameraSaving Thread Handle");
	private SavingHandler mSavingHandler;

	public interface EditEgnineListener{
		void onSaved(byte[] data, ExifInterface exifTag, int totalWidth, int totalHeight);
	}

	/**
	 * The thread is started before getLooper, which has no looper to return until the thread runs.
	 */
	public CameraEditEngine(){
		mSavingThread.start();
		mSavingHandler = new SavingHandler(mSavingThread.getLooper());
	}

	public void setListener(EditEgnineListener listener){
		mListener = listener;
	}
	
	protected void render(GLCanvas canvas){

	}

	protected void prepareSaving(){

	}

	protected void saveTexture()
	{
		// Subclasses write the saved bitmap here
	}

	public void processData(GLCanvas canvas){
		if(bSaveing){
			Log.d("CameraEditEngine", "----processData---bSaveing = true");
			canvas.beginRenderTarget(mSavingTexture);
			this.render(canvas);
			// SavedDataBuffer needs room for width × height × 4 bytes of RGBA data.
			GLES20.glReadPixels(0, 0, mSavingTexture.getWidth(), mSavingTexture.getHeight(),
					GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, SavedDataBuffer); // Read saving pixel data.
			canvas.endRenderTarget();
			mSavingHandler.obtainMessage(MSG_SAVING).sendToTarget();
			// The flag is cleared after one capture, so each save request yields a single frame.
			bSaveing = false;
		}
	}
		
	public void destroy(){
		mSavingThread.interrupt();
		mSavingThread.quitSafely();
		mSavingThread = null;
		mSavingHandler = null;
	}

	private class SavingHandler extends Handler
	{
		SavingHandler(Looper looper){
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SAVING:
				if(mSavingBitmap==null || SavedDataBuffer==null)
					return;
				mSavingBitmap.copyPixelsFromBuffer(SavedDataBuffer);
				// Rewinding resets the position that the copy advanced, so the next read and copy
				// both start at byte 0.
				SavedDataBuffer.rewind();
				saveTexture();
				break;
			}
		}
	}

	/************ Message id ************/
	private final int MSG_SAVING = 1;
}
