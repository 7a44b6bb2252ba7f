/*
 * Holds a file path with a getter and a handle that set_hdl fills.
 */
package com.example.mpo_jni;

public class MPODec_PropInit_Param {
  public String   file;
  public Object hdl;

  public String get_file () {
    return file;
  }

  public void set_hdl(Object _hdl) {
    hdl = _hdl;
  }
}
