/*
 * Carries one package-private file path, exposed through a public getter.
 */
package com.example.mpo_jni;

public class MPODec_GetProp_Param {
  String   file;

  public String get_file () {
    return file;
  }
}
