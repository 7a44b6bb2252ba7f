/*
 * Holds two strings, a property text and a file path, each with a getter.
 */
package com.example.mpo_jni;

public class MPOEnc_SetProp_Param {
  public String   prop;
  public String   file;

  public String get_file () {
    return file;
  }

  public String get_prop () {
    return prop;
  }
}
