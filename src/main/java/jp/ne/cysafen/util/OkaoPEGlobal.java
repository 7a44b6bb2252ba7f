package jp.ne.cysafen.util;

/**
 * 個体情報
 */
public class OkaoPEGlobal {

	/**画面横幅*/
	public static int DEVICE_WIDTH = 0;
	/**画面の縦幅*/
	public static int DEVICE_HEIGHTH = 0;

	/**インカメラのプレビュ横幅*/
	public static int IN_CAMERA_PRE_W = 0;
	/**インカメラのプレビュの縦幅*/
	public static int IN_CAMERA_PRE_H = 0;
	/**アウトカメラのプレビュの横幅*/
	public static int OUT_CAMERA_PRE_W = 0;
	/**アウトカメラのプレビュの縦幅*/
	public static int OUT_CAMERA_PRE_H = 0;


	/**インカメラの撮影時画像の幅*/
	public static int IN_CAMERA_PIC_W = 0;
	/**インカメラの撮影時画像の高さ*/
	public static int IN_CAMERA_PIC_H = 0;
    /**アウトカメラの撮影時画像の幅*/
    public static int OUT_CAMERA_PIC_W = 0;
    /**アウトカメラの撮影時画像の高さ*/
    public static int OUT_CAMERA_PIC_H = 0;


	/**現在のプレビューの横幅*/
	public static int CURRENT_PREW = 0;
	/**現在のプレビューの縦幅*/
	public static int CURRENT_PREH = 0;

	/**現在の画像の横幅*/
	public static int CURRENT_PICW = 0;
	/**現在の画像の縦幅*/
	public static int CURRENT_PICH = 0;


	/**レイアウトの表示範囲の高さ*/
	public static int LAYOUT_DISPLAYH = 0;
	/**レイアウトの表示範囲の幅*/
	public static int LAYOUT_DISPLAYW = 0;

	/**画像の表示範囲の幅*/
	public static int PICTURE_DISPLAYW = 0;

}
