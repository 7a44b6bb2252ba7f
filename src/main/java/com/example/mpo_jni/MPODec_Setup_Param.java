/*
 * Holds a handle, file path, image size and count as public fields. Its accessors have package
 * access, so outside code must use the fields directly.
 */
package com.example.mpo_jni;

public class MPODec_Setup_Param {
  public Object dechdl;
  public String   file;
  public int    height;
  public int    width;
  public int    count;

  void set_dechdl(Object _dechdl) {
    dechdl = _dechdl;
  }

  String get_file () {
    return file;
  }

  void set_height (int _height) {
    height = _height;
  }

  void set_width (int _width) {
    width = _width;
  }

  void set_count (int _count) {
    count = _count;
  }
}
