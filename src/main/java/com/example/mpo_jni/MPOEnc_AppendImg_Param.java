/*
 * Describes one image as a byte array with a long size, camera number and dimensions, plus a file
 * path. The fields are public and read through getters.
 */
package com.example.mpo_jni;

public class MPOEnc_AppendImg_Param {
  public byte[] img;
  public long   size;
  public int    cameraNo;
  public int    height;
  public int    width;
  public String file;

  public String get_file() {
    return file;
  }

  public byte[] get_img() {
    return img;
  }

  public long get_size() {
    return size;
  }
  
  public int get_cameraNo() {
    return cameraNo;
  }

  public int get_height() {
    return height;
  }

  public int get_width() {
    return width;
  }
}
