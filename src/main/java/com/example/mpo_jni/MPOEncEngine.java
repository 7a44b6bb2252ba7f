/*
 * Instance wrapper around MPOEnc with no state of its own. Each method forwards its argument
 * unchanged to the same-named static native method and returns the result.
 */
package com.example.mpo_jni;

public class MPOEncEngine {
  public MPOEncEngine ()
  {
  }

  public boolean Setup (MPOEnc_Setup_Param param)
  {
    return MPOEnc.Setup (param);
  }

  public boolean EncodeImg (MPOEnc_EncodeImg_Param param)
  {
    return MPOEnc.EncodeImg (param);
  }

  /**
   * Takes nothing and returns MPOEnc.FinishEncode's int unchanged.
   */
  public int FinishEncode ()
  {
    return MPOEnc.FinishEncode ();
  }

  public boolean AppendImg (MPOEnc_AppendImg_Param param)
  {
    return MPOEnc.AppendImg (param);
  }

  public boolean SetProp (MPOEnc_SetProp_Param param)
  {
    return MPOEnc.SetProp (param);
  }

  public boolean PropInit (MPOEnc_PropInit_Param param)
  {
    return MPOEnc.PropInit (param);
  }

  public boolean PropSet (MPOEnc_PropSet_Param param)
  {
    return MPOEnc.PropSet (param);
  }

  public void PropDeinit (MPOEnc_PropDeinit_Param param)
  {
    MPOEnc.PropDeinit (param);
  }
}
