/*
 * Holds the image count, dimensions, format, mptype and output file as public fields, each with a
 * getter.
 */
package com.example.mpo_jni;

public class MPOEnc_Setup_Param {
  public int    count;
  public int    height;
  public int    width;
  public int    format;
  public int    mptype;
  public String file;

  public int get_count() {
    return count;
  }

  public int get_height() {
    return height;
  }

  public int get_width() {
    return width;
  }

  public int get_format() {
    return format;
  }

  public String get_file() {
    return file;
  }

  public int get_mptype() {
    return mptype;
  }

  /**
   * Named values for the mptype field, numbered 0x05 through 0x09 with no gaps, read back through
   * get_mptype.
   */
  public static final int MPTYPE_NIGHTSHOT=0x05;
  public static final int MPTYPE_REFOCUS=0x06;
  public static final int MPTYPE_PICFOCUS=0x07;
  public static final int MPTYPE_PICZOOM=0x08;
  public static final int MPTYPE_PICACTION=0x09;
}
