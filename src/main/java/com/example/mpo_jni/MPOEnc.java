/*
 * Declares the static native entry points for encoding. FinishEncode takes no argument, and none
 * of the setup, encode or append parameter objects carries a handle, so no Java object holds state
 * between these calls.
 */
package com.example.mpo_jni;

public class MPOEnc {

  public static native boolean    Setup (MPOEnc_Setup_Param param);
  public static native boolean    EncodeImg (MPOEnc_EncodeImg_Param param);
  public static native int        FinishEncode ();
  public static native boolean    AppendImg (MPOEnc_AppendImg_Param param);
  public static native boolean    SetProp (MPOEnc_SetProp_Param param);
  public static native boolean    PropInit (MPOEnc_PropInit_Param param);
  public static native boolean    PropSet (MPOEnc_PropSet_Param param);
  public static native void       PropDeinit (MPOEnc_PropDeinit_Param param);
}
