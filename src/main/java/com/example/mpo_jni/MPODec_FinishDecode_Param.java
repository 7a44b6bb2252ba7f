/*
 * Carries a single handle object, returned unchanged by its getter.
 */
package com.example.mpo_jni;

public class MPODec_FinishDecode_Param {
  public Object dechdl;

  public Object get_dechdl() {
    return dechdl;
  }
}
