/*
 * Converts image data between ARGB pixels, 8-bit gray, YUV422, YUV420 and BGRA byte layouts,
 * mostly by passing buffers to native methods and to the Common converters. Three conversions come
 * in two forms. One form hands the Bitmap to native code after System.gc and returns null on
 * OutOfMemoryError. The other form first reads pixels into an int array in Java. Separately,
 * createColorTable stores the frame size and fills a quantized YUV-to-RGB table in static fields.
 * YUV420toBitmap reuses one pixel buffer and one Bitmap sized from those fields.
 */
package jp.ne.cysafen.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.ixdadex.okao.Common;

import java.lang.reflect.Array;

/**
 * 画像関係Util
 */
public class OkaoImageUtil {

	/**
	 * Maps quantized Y, Cr and Cb indices to packed ARGB ints; filled by createColorTable.
	 */
	private static int[][][] table_RGB = null;
	/**
	 * Shared output bitmap: every YUV420toBitmap call returns this same object, so an earlier
	 * result is overwritten by the next call.
	 */
	private static Bitmap bmp = null;
	static private int[] rgb = null;

	/**
	 * Set by createColorTable. YUV420toBitmap sizes its buffers from mWidth and mHeight, so
	 * createColorTable must run before it.
	 */
	private static int mSize;
	private static int mYStep;
	private static int mCrStep;
	private static int mCbStep;
	private static int mWidth;
	private static int mHeight;

	public static native byte[] BGRAtoABGR(byte[] inImg, byte[] outImg, int w,
			int h);

	public static native void createNative();

	public static native void deleteNative();

	public static native void createColorTable_Native(int aStepY,	int aStepChroma);

	public static native int[] convertFromYUV420DataNative2(byte[] yuv, int aWidth,int aHeight);

	public static native void convertFromYUV420DataNative(byte[] aIn, byte[] aOut, int aWidth,int aHeight);

	public static native void rotate180(byte[] inData, byte[] outData, int imageWidth, int imageHeight, boolean isMirror);

	public static native void ReversalCopy(byte[] inImg, byte[] outImg, int w, int h);

	public static native void ReversalCopyYUV420SP(byte[] inImg, byte[] outImg, int w, int h);
	
	public static native void convertFromYUV420SPCrCbtoABGR(int[] inImg, byte[] outData, int imageWidth, int imageHeight);
	
	public static native void convertYUV420toYUV422Native(byte[] inData, byte[] outData, int imageWidth, int imageHeight);
	
	public static native Bitmap convertFromYUV420DataNative(byte[] aIn, int aWidth, int aHeight);

	/**
	 * <br>
	 * 機能：ビットマップをGRAY8のByte配列に変換する。(NDK版)<br/>
	 *
	 * 引数：ビットマップ<br>
	 *
	 * 返り値：GRAY8_ByteＩｍａｇｅ<br>
	 */

	static public byte[] convertTo8BitGrayRawData(Bitmap bitmap) {
		byte[] result = null;
		try {
			// A collection is requested before native allocation. Only OutOfMemoryError is caught,
			// which yields null; other errors propagate.
			System.gc();
			result = convertTo8BitGrayRawDataNative(bitmap);
		} catch (OutOfMemoryError e) {
			Log.e("OkaoImageUtil", "convertTo8BitGrayRawDataNative:"+ e.toString());
		}

		return result;
	}

	/**
	 * <br>
	 * 機能：ビットマップをGRAY8のByte配列に変換する。(ピクセル配列経由)<br/>
	 *
	 * 引数：ビットマップ<br>
	 *
	 * 返り値：GRAY8_ByteＩｍａｇｅ<br>
	 */
	public static byte[] convertTo8BitGrayRawData2(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// One entry per pixel in each buffer: a 640x480 bitmap needs 307200 ints and 307200 bytes.
		int intArrayImage[] = new int[width * height];
		byte byteArrImage[] = new byte[width * height];

		// Stride equals width, so rows are packed with no padding.
		bitmap.getPixels(intArrayImage, 0, width, 0, 0, width, height);
		convertTo8BitGrayRawDataNative2(intArrayImage, byteArrImage, width, height);

		return byteArrImage;
	}
    
	/**
	 * <br>
	 * 機能：ビットマップをYUV422のByte配列に変換する。(NDK版)<br/>
	 *
	 * 引数：ビットマップ<br>
	 *
	 * 返り値：YUV422_ByteＩｍａｇｅ<br>
	 */
	public static byte[] convertToYUV422Data(Bitmap bitmap) {
		byte[] result = null;
		try {
			System.gc();
			result = convertToYUV422DataNative(bitmap);
		} catch (OutOfMemoryError e) {
			Log.e("OkaoImageUtil", "convertToYUV422DataNative:" + e.toString());
		}

		return result;
	}

	/**
	 * <br>
	 * 機能：ビットマップをYUV422のByte配列に変換する。(ピクセル配列経由)<br/>
	 *
	 * 引数：ビットマップ<br>
	 *
	 * 返り値：YUV422_ByteＩｍａｇｅ<br>
	 */
	public static byte[] convertToYUV422Data2(Bitmap bitmap) {
		byte [] result = null;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int intArrayImage[] = new int[width * height];
		// BGR needs 3 bytes per pixel and YUV422 needs 2, so a 4x2 image uses 24 and 16 bytes.
		byte [] tempByte = new byte[width * height * 3];
		result = new byte[width * height * 2];

		bitmap.getPixels(intArrayImage, 0, width, 0, 0, width, height);
		convertToYUV422DataNative2(intArrayImage, tempByte, width, height);
		int ret = Common.convertImgBGRtoYUV422(tempByte, width, height, result);
		// A nonzero status from the Common converter discards the output and returns null.
		if(ret != 0){
			Log.e("OkaoImageUtil", "convertImgBGRtoYUV422=" + ret);
			result = null;
		}

		return result;
	}

	/**
	 * <br>
	 * 機能：YUV422データをビットマップに変換する。(NDK版)<br/>
	 *
	 * 引数：YUV422データ、幅、高さ<br>
	 *
	 * 返り値：Bitmap<br>
	 */
	public static Bitmap convertFromYUV422Data(byte[] paramData, int aWidth, int aHeight) {
		Bitmap bp = null;
		try {
			System.gc();
			bp = convertFromYUV422DataNative(paramData, aWidth, aHeight);
		} catch (OutOfMemoryError e) {
			Log.e("OkaoImageUtil", "convertFromYUV422DataNative:" + e.toString());
		}

		return bp;
	}

	/**
	 * <br>
	 * 機能：YUV422データをビットマップに変換する。(BGR配列経由)<br/>
	 *
	 * 引数：YUV422データ、幅、高さ<br>
	 *
	 * 返り値：Bitmap<br>
	 */
	public static Bitmap convertFromYUV422Data2(byte[] paramData, int aWidth, int aHeight) {
		Bitmap bp = null;
		int intArrayImage[] = new int[aWidth * aHeight];
		byte[] byteArrImage = new byte[aWidth * aHeight * 3];
		// YUV422 is first expanded to 3-byte BGR. Native code then packs it into ints for
		// setPixels. On failure no bitmap is made and null is returned.
		int ret = Common.convertImgYUV422toBGR(paramData, aWidth, aHeight, byteArrImage);
		if(ret != 0){
			Log.e("OkaoImageUtil", "convertImgYUV422toBGR=" + ret);
		} else {
			bp = Bitmap.createBitmap(aWidth, aHeight, Bitmap.Config.ARGB_8888);
			convertFromYUV422DataNative2(byteArrImage, intArrayImage, aWidth,aHeight);
			bp.setPixels(intArrayImage, 0, aWidth, 0, 0, aWidth, aHeight);
		}

		return bp;
	}

	private static native byte[] convertTo8BitGrayRawDataNative(Bitmap bitmap);

	private static native void convertTo8BitGrayRawDataNative2(int[] inData, byte[] outData, int imageWidth, int imageHeight);

	private static native byte[] convertToYUV422DataNative(Bitmap bitmap);

	private static native void convertToYUV422DataNative2(int[] inData, byte[] outData, int imageWidth, int imageHeight);

	private static native Bitmap convertFromYUV422DataNative(byte[] aIn, int aWidth, int aHeight);

	private static native void convertFromYUV422DataNative2(byte[] aIn, int[] aOut, int aWidth, int aHeight);

	/**
	 * Each table dimension is 256 >> step, and the loops visit the centre of every bucket of width
	 * 1 << step. The pixel count is stored for later callers.
	 */
	static public void createColorTable(int aWidth, int aHeight, int aStepY, int aStepCr, int aStepCb)
	{
		int y = 0,y_v = 0,y_p = 0;
		int cr = 0,cr_v = 0,cr_p = 0;
		int cb = 0,cb_v = 0,cb_p = 0;
		int r,g,b;

		// ステップ設定
		mYStep = aStepY;
		mCrStep = aStepCr;
		mCbStep = aStepCb;
		mWidth = aWidth;
		mHeight = aHeight;

		// pixel数
		mSize = mWidth*mHeight;

		int YUV422Data_RGB_Size[] = new int[3];
		// Example: step 2 gives 64 entries; step 0 keeps all 256.
		YUV422Data_RGB_Size[0] = 256 >> mYStep;
		YUV422Data_RGB_Size[1] = 256 >> mCrStep;
		YUV422Data_RGB_Size[2] = 256 >> mCbStep;

		// Array.newInstance with the three sizes builds the whole int[y][cr][cb] array in one
		// call.
		table_RGB = (int[][][]) Array.newInstance(Integer.TYPE,
				YUV422Data_RGB_Size);

		// y walks bucket centres as signed values: with step 2 it runs -126, -122, ..., 126, which
		// is 64 values.
		for (y = ( 1 << mYStep >> 1 ) - 128; y < 128; y += ( 1 << mYStep)) {
			y_v = y;
			if(y_v < 0) y_v += 256;
			// The byte mask and shift give the bucket index: with step 2, y -126 is byte 130,
			// index 32, and y 126 gives index 31, so each index is hit once.
			y_p = (y & 0xff) >> mYStep;

			for (cr = ( 1 << mCrStep >> 1 ) - 128; cr < 128; cr += ( 1 << mCrStep )) {
				cr_v = cr;
				// cr_v is the offset from 128 of the byte (cr & 0xff): cr -126 is byte 130, offset
				// +2; cr 126 is byte 126, offset -2.
				if(cr_v < 0){
					cr_v += 128;
				} else {
					cr_v -= 128;
				}
				// Coefficients are in thousandths and the result is clamped to 0..255. Example:
				// y_v 130 and cr_v 2 give 130 + 2804/1000 = 132.
				r = y_v + (1402 * cr_v) / 1000;
				if (r < 0)
					r = 0;
				if (r > 255)
					r = 255;

				cr_p = (cr & 0xff) >> mCrStep;

				for (cb = ( 1 << mCbStep >> 1 ) - 128; cb < 128; cb += ( 1 << mCbStep )) {
					cb_p = (cb & 0xff) >> mCbStep;

					cb_v = cb;
					if (cb_v < 0) {
						cb_v += 128;
					} else {
						cb_v -= 128;
					}

					b = y_v + (1772 * cb_v) / 1000;
					if (b < 0)
						b = 0;
					if (b > 255)
						b = 255;

					// Green uses both chroma offsets, and integer division truncates toward zero.
					g = y_v + (-344 * cb_v - 714 * cr_v) / 1000;
					if (g < 0)
						g = 0;
					if (g > 255)
						g = 255;

					// Opaque alpha plus r, g, b, each kept within 0..255, so the additions never
					// carry into a neighbouring channel.
					table_RGB[y_p][cr_p][cb_p] = 0xFF000000 + (r << 16) + (g << 8) + b;
				}
			}
		}
	}
	
	/**
	 * The buffer and bitmap are allocated on the first call only and keep the size set at that
	 * time.
	 */
	static public Bitmap YUV420toBitmap( byte[] yuv420 )
	{
		if( rgb == null )
		{
			rgb = new int[ mWidth * mHeight ];
		}

		YUV420toBitmap_Native( yuv420, rgb ); 

		if( bmp == null )
		{
			bmp = Bitmap.createBitmap( rgb, mWidth, mHeight, Bitmap.Config.ARGB_8888 );
			// A bitmap created from an int array is immutable, so it is copied to a mutable one
			// before setPixels.
			bmp = bmp.copy( Bitmap.Config.ARGB_8888, true );
			bmp.setPixels(rgb, 0, mWidth, 0, 0, mWidth, mHeight);
		}
		else
		{
			bmp.setPixels( rgb, 0, mWidth, 0, 0, mWidth, mHeight );
		}

		return bmp;
	}

	static private native void YUV420toBitmap_Native( byte[] yuv, int[] rgb );
	
	/**
	 * <br>
	 * 機能：BGRA→ABGR変換(上下反転)<br/>
	 *
	 * 引数：入力画像(BGRA)<br>
	 * 引数：幅<br>
	 * 引数：高さ<br>
	 *
	 * 返り値：出力画像(ABGR)<br>
	 */	
	public static byte[] BGRAtoABGR(byte[] inImg, int width, int height) {
		// Output has 4 bytes per pixel and no header. Any bytes in inImg beyond width*height*4 are
		// treated as a leading header and skipped.
		byte[] outImg = new byte[width * height * 4];
		int lineSize = width * 4;
		// 入力画像の先頭にあるヘッダ部分のサイズ
		int header = inImg.length - lineSize * height;
		for (int row = 0; row < height; row++) {
			int outOffset = lineSize * row;
			// Output row 0 is read from the last input row, so the image is flipped vertically.
			int inOffset = (height - (row + 1)) * lineSize + header;
			for (int col = 0; col < width * 4; col += 4) {
				outImg[outOffset + col] = inImg[inOffset + col + 3];		// A
				outImg[outOffset + col + 1] = inImg[inOffset + col];		// B
				outImg[outOffset + col + 2] = inImg[inOffset + col + 1];	// G
				outImg[outOffset + col + 3] = inImg[inOffset + col + 2];	// R
			}
		}
		return outImg;
	}
	
	/**
	 * <br>
	 * 機能：画像を回転する。<br/>
	 *
	 * 引数：回転前の画像<br>
	 * 引数：回転角度<br>
	 *
	 * 返り値：回転後の画像<br>
	 */
	public static Bitmap rotateBitmap(Bitmap bmp ,int degree) {
		// The output keeps the source size, so a non-square rotation loses the corners that fall
		// outside it.
		int w = bmp.getWidth();        
		int h = bmp.getHeight();       
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);   
		Canvas canvas = new Canvas(result);
		        
		Paint paint = new Paint();
		paint.setColor(Color.argb(0xFF, 0xFF, 0, 0));   
		paint.setStyle(Paint.Style.FILL);  
		// The canvas is first filled opaque red, which stays visible wherever the rotated source
		// does not cover.
		canvas.drawRect(new Rect(0, 0, w, h), paint);
		// Rotates about the centre, using the integer halves of width and height.
		canvas.rotate(degree, w/2, h/2);    
		canvas.drawBitmap(bmp,0f,0f,null);
		               
		return result;
    } 

}
