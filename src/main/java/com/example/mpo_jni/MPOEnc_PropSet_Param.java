/*
 * Bundles a handle object with a name and a value string, all public and each with a getter.
 */
package com.example.mpo_jni;

public class MPOEnc_PropSet_Param {
  public Object hdl;
  public String   name;
  public String   val;

  public Object get_hdl() {
    return hdl;
  }

  public String get_name() {
    return name;
  }

  public String get_val() {
    return val;
  }
}
