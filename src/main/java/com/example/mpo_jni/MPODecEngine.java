/*
 * Instance wrapper around MPODec with no state of its own. Each method passes its argument
 * unchanged to the same-named static native method and returns that result, so callers can hold an
 * object instead of calling statics.
 */
package com.example.mpo_jni;

public class MPODecEngine {
  public MPODecEngine ()
  {
  }

  public int Setup (MPODec_Setup_Param param)
  {
    return MPODec.Setup (param);
  }

  public int DecodeImg (MPODec_DecodeImg_Param param)
  {
    return MPODec.DecodeImg (param);
  }

  public int FinishDecode (MPODec_FinishDecode_Param param)
  {
    return MPODec.FinishDecode (param);
  }

  public String GetProp (MPODec_GetProp_Param param)
  {
    return MPODec.GetProp (param);
  }

  public boolean PropInit (MPODec_PropInit_Param param)
  {
    return MPODec.PropInit (param);
  }

  public String PropGet (MPODec_PropGet_Param param)
  {
    return MPODec.PropGet (param);
  }

  public void PropDeinit (MPODec_PropDeinit_Param param)
  {
    MPODec.PropDeinit (param);
  }
}
