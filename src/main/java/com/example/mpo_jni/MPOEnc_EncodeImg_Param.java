/*
 * Same image description as the append parameters but without a file path: bytes, long size,
 * camera number and dimensions, each with a getter.
 */
package com.example.mpo_jni;

public class MPOEnc_EncodeImg_Param {
  public byte[] img;
  public long   size;
  public int    cameraNo;
  public int    height;
  public int    width;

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
