/*
 * Holds the data for one decode call in public fields. Getters expose the handle, image index,
 * output format and scale value, and setters fill the byte buffer, size, camera number, source
 * format and dimensions.
 */
package com.example.mpo_jni;

public class MPODec_DecodeImg_Param {
  public byte[] array;
  public int    size;
  public Object dechdl;
  public int    cameraNo;
  public int    orgFormat;
  public int    height;
  public int    width;
  public int    imgIdx;
  public int    outFormat;
  public int    scaleValue;

  public Object get_dechdl() {
    return dechdl;
  }
  
  public int get_imgIdx() {
    return imgIdx;
  }
  
  public int get_outFormat() {
    return outFormat;
  }
  
  public int get_scaleValue() {
    return scaleValue;
  }

  public void set_array (byte[] _array) {
    array = _array;
  }

  public void set_size (int _size) {
    size = _size;
  }
  
  public void set_cameraNo (int _cameraNo) {
    cameraNo = _cameraNo;
  }

  public void set_orgFormat (int _orgFormat) {
    orgFormat = _orgFormat;
  }

  /**
   * The height and width setters have package access only.
   */
  void set_height (int _height) {
    height = _height;
  }

  void set_width (int _width) {
    width = _width;
  }
}
