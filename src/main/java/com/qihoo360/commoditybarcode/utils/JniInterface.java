/*
 * Reads the text of a 1D barcode or QR code from one camera frame whose leading width×height bytes
 * are luminance, trying three stages in order until one gives text. First, the native
 * GetRectByZBar result is parsed by decodeByZxing, which returns a text it found or re-runs
 * ZXing's MultiFormatReader inside the reported region. Next, the native QCodeDetect result is
 * used, re-read as GBK when isMessyCode rates it as garbled. Last, ZXing's QRCodeReader scans the
 * whole frame. init must run before any path reaches decode, because it creates both static
 * readers, and every call shares the static barcodeType.
 */
package com.qihoo360.commoditybarcode.utils;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zainamai.barcodesdk.utils.QScanResult;
import com.zainamai.barcodesdk.utils.QScanResult.CodeType;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.Character.UnicodeBlock;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JniInterface {
	
	/**
	 * Created by init and shared by all calls; decode resets whichever reader it used after each
	 * attempt, so no state carries over to the next frame.
	 */
	private static MultiFormatReader multiFormatReader;
	private static QRCodeReader qrCodeReader;
	/**
	 * Format name returned with each result; getBarcode sets it to "EAN_13" at the start of each
	 * scan, and only a successful non-QR decode overwrites it, e.g. with "CODE_128".
	 */
	private static String barcodeType = "";
	
	static{
		// The three native methods below are bound from this library, so it must load before any
		// of them is called.
		System.loadLibrary("mixed_sample");
	}
	
	public static void init () {
		multiFormatReader = new MultiFormatReader();
		// The hints restrict MultiFormatReader to the listed formats, so the non-QR path never
		// reports a code of any other format, such as PDF417.
		multiFormatReader.setHints(getHints());
		qrCodeReader = new QRCodeReader();
	}
	
	private static Map<DecodeHintType, Object> getHints () {
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		Collection<BarcodeFormat> decodeFormats = EnumSet.noneOf(BarcodeFormat.class);
		decodeFormats.addAll(EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED));
		decodeFormats.addAll(EnumSet.of(BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR));
		decodeFormats.add(BarcodeFormat.QR_CODE);
		decodeFormats.add(BarcodeFormat.DATA_MATRIX);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		return hints;
	}
	
	/**
	 * Returns null only for a null rect; otherwise the rect must lie inside rightWidth×rightHeight
	 * or ZXing's constructor throws IllegalArgumentException, and the final false leaves the image
	 * unmirrored.
	 */
	private static PlanarYUVLuminanceSource buildLuminanceSourceWithRect (byte[] data, int rightWidth, int rightHeight, Rect rect) {
		if (null == rect) {
			return null;
		} else {
			return new PlanarYUVLuminanceSource(data, rightWidth, rightHeight, rect.left, rect.top, rect.width(), rect.height(), false);
		}
	}

	private static String decode (byte[] data, int rightWidth, int rightHeight, Rect rect, boolean isQRCode, int Thumb) {
		// A null rect means the whole frame, e.g. 1280×720 becomes Rect(0,0,1280,720).
		if (rect == null) {
			rect = new Rect(0, 0, rightWidth, rightHeight);
		}
		Result rawResult = null;
		PlanarYUVLuminanceSource source = buildLuminanceSourceWithRect(data, rightWidth, rightHeight, rect);
		LuminanceSource rsource = null;
		if (isQRCode) {
			try {
				// Only the QR path uses Thumb; a positive value passes the source through
				// LuminanceThumbnail.render, and if that throws, the error is logged, rsource
				// stays null and the method returns null.
				if(Thumb > 0) {
					rsource = LuminanceThumbnail.render(source, Thumb);
				} else {
					rsource = source;
				}
			}catch (Exception e){
				Log.e("BarcodeScan", "[BarcodeScan]decode error: width(" + rightWidth + "), height(" + rightHeight + "), msg:" + e.toString());
			}
		} else {
			rsource = source;
		}
		if (source != null && rsource != null) {
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(rsource));
			// A ReaderException means no code was found and leaves rawResult null; the finally
			// block resets the reader that ran, whether it succeeded or not.
			try {
				if (!isQRCode) {
					rawResult = multiFormatReader.decodeWithState(bitmap);
				} else {
					rawResult = qrCodeReader.decode(bitmap);
				}
			} catch (ReaderException re) {
			} finally {
				if (!isQRCode) {
					multiFormatReader.reset();
				} else {
					qrCodeReader.reset();
				}
			}
		}
		String res = null;
		if (rawResult != null) {
			if (!isQRCode) {
				barcodeType = rawResult.getBarcodeFormat().toString();
			}
			res = rawResult.getText();
		}
		return res;
	}
	
	// 解析ZBar返回的区域列表与条码文本，必要时在区域内用ZXing重新识别
	private static String decodeByZxing (byte[] data, int rightWidth, int rightHeight, String checklistString, Rect rect) {
		// The native text has two parts split by "SEPERATOR_#": region entries split by
		// "SEPERATOR_S", each "left,top,width,height,type", and texts split by "SEPERATOR_&",
		// matched to entries by index; a missing second part, or fewer texts than entries, throws
		// ArrayIndexOutOfBoundsException, and a non-numeric field throws NumberFormatException.
		if(!TextUtils.isEmpty(checklistString) ) {
			String ean = null;
			String [] parts = checklistString.split("SEPERATOR_#");
			String[] checklist = parts[0].split("SEPERATOR_S");
			String[] checkdata = parts[1].split("SEPERATOR_&");
			// The loop ends with break, so only the first non-empty entry is examined; an entry of
			// type 1 returns its text at once.
			for (int i = 0; i < checklist.length; i++) {
				if(checklist[i].length() <= 0) {
					continue;
				}
				String[] items = checklist[i].split(",");
				int type = Integer.valueOf(items[4]);
				String name = checkdata[i];
				if(type == 1) {
					ean = name;
					return ean;
				}
				// Once the text starts with "69" the last clause requires length 13, so a text is
				// kept only if it starts with "69" and has at least 13 characters: "6901234567892"
				// is kept, "69012345" is not.
				if(name.length() >= 8 && name.startsWith("69")
						&& (!name.startsWith("69") || name.length() >= 13)) {
					ean = name;
				}
				int rectWidth = Integer.valueOf(items[2]);
				int rectHeight = Integer.valueOf(items[3]);
				int left = Integer.valueOf(items[0]);
				int top = Integer.valueOf(items[1]);
				int right = left + rectWidth;
				int bottom = top + rectHeight;
				// Entry "10,20,300,80,0" gives Rect(10,20,310,100); a region under 10 pixels wide
				// or tall falls back to the caller's scan window.
				Rect newRect = new Rect(left, top, right, bottom);
				if (rectWidth < 10 || rectHeight < 10) {
					newRect = null;
				}
				newRect = newRect == null ? rect : newRect;
				if (TextUtils.isEmpty(ean)) {
					ean = decode(data, rightWidth, rightHeight, newRect, false, 0);
				}
				break;
			}
			return ean;
		}
		return null;
	}
	/**
	 * getBarcode decodes the returned bytes as text for decodeByZxing, passing scanMode 1 and its
	 * scan window as left, top, width and height.
	 */
	private static native byte[] GetRectByZBar(byte[] data, int dataCount, int frameWidth, int frameHeight, int scanMode, 
            int left, int top, int width, int height);
	public native static byte [] QCodeDetect(byte [] data, int frameWidth, int frameHeight, int left, int top, int width, int height);
    public native static String EdgeDetect (byte [] pdata, int frameWidth, int frameHeight, int number, boolean findMax);
	/**
	 * Returns null for a non-positive width or height or when no stage gives text; codeType stays
	 * BARCODE only if the first stage succeeds.
	 */
	@SuppressLint("NewApi") public static QScanResult getBarcode (byte[] data, int rightWidth, int rightHeight, Rect rect) {
		QScanResult qResult = null;
		String checklistString = null;
		String result = null;
		CodeType codeType;
		if(rightWidth > 0 && rightHeight > 0) {
			codeType = CodeType.BARCODE;
			// The rect argument is replaced by the middle half of the longer side across the full
			// shorter side: 1280×720 gives Rect(320,0,960,720), and 720×1280 gives
			// Rect(0,320,720,960).
			if (rightWidth > rightHeight) {
				rect = new Rect(rightWidth / 4, 0, rightWidth * 3 / 4, rightHeight);
			} else {
				rect = new Rect(0, rightHeight / 4, rightWidth, rightHeight * 3 / 4);
			}
			barcodeType = "EAN_13";
			byte [] decodeBuf = GetRectByZBar(data, data.length, rightWidth, rightHeight, 1,
		        rect.left, rect.top, rect.right - rect.left, rect.bottom - rect.top);
			// String(byte[], Charset) exists from API level 9; older systems use the platform
			// default charset.
			if (android.os.Build.VERSION.SDK_INT >= 9) {
		 		checklistString = new String(decodeBuf, Charset.forName("GBK"));
		 	} else {
		 		checklistString = new String(decodeBuf);
		 	}
			result = decodeByZxing(data, rightWidth, rightHeight, checklistString, rect);
			if (TextUtils.isEmpty(result)) {
				boolean isGarbled = true;
				codeType = CodeType.QRCODE;
				decodeBuf = QCodeDetect(data, rightWidth, rightHeight, rect.left, rect.top, rect.width(), rect.height());
				result = new String(decodeBuf);
				float ispercent = 0.0f;
				ispercent = isMessyCode(result);
				// A rate above 0.01, e.g. 3 odd characters out of 200 (0.015), triggers a GBK
				// re-read, which is kept only if its own rate is lower; an empty result gives NaN,
				// which fails the comparison and counts as not garbled.
				if (ispercent > (float)0.01) {
					isGarbled = true;
				} else {
					isGarbled = false;
				}
				if(!TextUtils.isEmpty(result)) {
					if (android.os.Build.VERSION.SDK_INT >= 9 && isGarbled) {
						String new_Result = null;
						new_Result = new String(decodeBuf, Charset.forName("GBK"));
						if (isMessyCode(new_Result) < ispercent) {
							result = new_Result;
						}
					}
				}
			}
			if (TextUtils.isEmpty(result)) {
				codeType = CodeType.QRCODE;
				// The final stage scans the whole frame with Thumb 3 for frames wider than 2000
				// pixels, otherwise 2.
				if (rightWidth > 2000) {
					result = decode(data, rightWidth, rightHeight, null, true, 3);
				} else {
					result = decode(data, rightWidth, rightHeight, null, true, 2);
				}
				if (!TextUtils.isEmpty(result)) {
					try {
						CharsetEncoder charsetEncoder = Charset.forName("ISO-8859-1").newEncoder();
						// When every character fits in ISO-8859-1, each maps back to one byte, so
						// getBytes recovers the raw bytes and they are re-read as GBK; any
						// exception leaves result unchanged.
						if (charsetEncoder.canEncode(result)) { 
							result = new String(result.getBytes("ISO-8859-1"), "GBK");
						}
					} catch (Exception e) {
					}
				}
			}
			if (!TextUtils.isEmpty(result)) {
				qResult = new QScanResult(result, codeType, barcodeType);
			}
		}
		return qResult;
	}
	

	/**
	 * Characters excluded from the garble count in isMessyCode.
	 */
	private static char[] mSymbolStrs = new char[] {':', ',', '.' };
    /**
     * Writes the string's default-charset bytes to fileName under the external storage root,
     * replacing any existing file; failures are only printed.
     */
    private static void writeFile(String fileName,String writestr){   
         try  {   
              String path=Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+fileName;  
              File f=new File(path); 
              FileOutputStream fout=new FileOutputStream(f);  
              byte [] bytes=writestr.getBytes();   
              fout.write(bytes);   
              fout.close();  
         }  
          catch(Exception m2)  
         {   
              m2.printStackTrace();  
       }  
   }   
    private static Rect getNewRect(Rect rect) {
        return new Rect(rect);
    }
    /**
     * Covers CJK ideographs, CJK and general punctuation, and half-width/full-width forms, which
     * isMessyCode treats as readable.
     */
    public static boolean isChinese(char c) {
  		UnicodeBlock ub = UnicodeBlock.of(c);
  		if (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
  				|| ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
  				|| ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
  				|| ub == UnicodeBlock.GENERAL_PUNCTUATION
  				|| ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
  				|| ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
  			return true;
  		}
  		return false;
  	}

  	/**
  	 * 判断一个字符是否是英文
  	 * @param c  字符
  	 */
  	public static boolean isASCII(char c) {
  		int ic = (int) c;
  		if (ic > -1 && ic < 128) {
  			return true;
  		}
  		return false;
  	}

  	/**
  	 * 返回乱码率
  	 */
  	public static float isMessyCode(String strName) {
         // Whitespace and then all Unicode punctuation are removed before counting, e.g. "a b,的"
         // becomes "ab的" of length 3, whose rate is 0 because 'a', 'b' and '的' are all readable.
         Pattern p = Pattern.compile("\\s*|\t*|\r*|\n*");
         Matcher m = p.matcher(strName);
         String after = m.replaceAll("");
         String temp = after.replaceAll("\\p{P}", "");
         char[] ch = temp.trim().toCharArray();
  		float chLength = ch.length;
  		float count = 0;
  		for (int i = 0; i < ch.length; i++) {
  			char c = ch[i];
  			if (!isASCII(c) && (c != mSymbolStrs[0]) && (c != mSymbolStrs[1]) && (c != mSymbolStrs[2])) {
  				if( !isChinese(c)){
  					count = count + 1;
  					// Each counted character is also printed to standard output.
  					System.out.print(c);
  				}
  			}
  		}
  		
  		// An empty or all-whitespace input divides 0 by 0 and yields NaN.
  		float result = count / chLength ;//(计算乱码率)
  		return result;
  	}
}
