/*
 * Declares the static native entry points for decoding. Each takes a parameter object and returns
 * an int, a String, a boolean or nothing, and calling one before its native library is loaded
 * throws UnsatisfiedLinkError.
 */
package com.example.mpo_jni;

public class MPODec {

  public static native int        Setup (MPODec_Setup_Param param);
  public static native int        DecodeImg (MPODec_DecodeImg_Param param);
  public static native int        FinishDecode (MPODec_FinishDecode_Param param);
  public static native String     GetProp (MPODec_GetProp_Param param);
  public static native boolean    PropInit (MPODec_PropInit_Param param);
  public static native String     PropGet (MPODec_PropGet_Param param);
  public static native void       PropDeinit (MPODec_PropDeinit_Param param);
}
