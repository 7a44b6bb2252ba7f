/*
 * Pairs a handle object with a name string, each with a getter.
 */
package com.example.mpo_jni;

public class MPODec_PropGet_Param {
  public Object hdl;
  public String   name;

  public Object get_hdl() {
    return hdl;
  }

  public String get_name() {
    return name;
  }
}
