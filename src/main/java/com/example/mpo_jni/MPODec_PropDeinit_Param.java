/*
 * Carries a single handle object, returned unchanged by its getter.
 */
package com.example.mpo_jni;

public class MPODec_PropDeinit_Param {
  public Object hdl;

  public Object get_hdl() {
    return hdl;
  }
}
