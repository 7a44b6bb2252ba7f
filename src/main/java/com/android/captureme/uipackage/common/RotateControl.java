/*
 * Maps coordinates, rectangles and angles between the orientation a camera screen was entered in
 * and the orientation it is shown in, and lays out sliding panels, scrolling panels and a
 * two-button bar. A single shared instance keeps the Context used for screen sizes and dp
 * conversion, plus the entry orientation read by getScreenSize and getSwitchButtonRect. Most other
 * methods take both angles as arguments, and many reduce the pair to a two-digit code through
 * calculateFactor and switch on it, so getDestPosition, getSlideMask, getSlideByValue and
 * getSlideRect agree on which case a pair falls into. getDestRegion instead reads its area and
 * angle from BitmapUtils. Angles other than 0, 90, 180 and 270 fall through to defaults, mostly
 * zeros, empty rectangles or null fields.
 */
package com.android.captureme.uipackage.common;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.util.Util;
import android.view.Gravity;

import com.android.gallery3d.common.BitmapUtils;

/**
 * Obtained through getInstance; call setEnterOrientation before getScreenSize or
 * getSwitchButtonRect, since both read the stored entry orientation.
 */
public class RotateControl {
    private static final String TAG = "RotateControl";
    private Context mContext = null;
    private int mCameraId = 0;
    /**
     * 当orientaion是90/270时表示横屏显示；
     * 当orientaion是0/180时，表示竖屏显示。
     */
    public static final byte LANDSCAPE = 10;
    /**
     * getScreenOrientation returns LANDSCAPE for 90 and 270 and PORTRAIT for every other value,
     * invalid ones included.
     */
    public static final byte PORTRAIT = 11;
    /* 屏幕移动时，可动区域的偏移值 */
    public static final byte SLIDE_BY_X = 1;
    /**
     * Bit flags combined by getSlideMask: bit 0 or 1 picks the axis and bit 4 or 5 the direction,
     * so the four masks below are 17, 18, 33 and 34, all small enough for a byte.
     */
    public static final byte SLIDE_BY_Y = 1 << 1;
    public static final byte SLIDE_DECREASE_OFFSET = 1 << 4;
    public static final byte SLIDE_DECREASE_OFFSET_BY_X_MASK = SLIDE_DECREASE_OFFSET | SLIDE_BY_X;
    public static final byte SLIDE_DECREASE_OFFSET_BY_Y_MASK = SLIDE_DECREASE_OFFSET | SLIDE_BY_Y;
    public static final byte SLIDE_INCREASE_OFFSET = 1 << 5;
    public static final byte SLIDE_INCREASE_OFFSET_BY_X_MASK = SLIDE_INCREASE_OFFSET | SLIDE_BY_X;
    public static final byte SLIDE_INCREASE_OFFSET_BY_Y_MASK = SLIDE_INCREASE_OFFSET | SLIDE_BY_Y;
    /* 前后置摄像头 */
    public static final int CAMERA_REAR_ID = 0;
    /**
     * getDestRegion compares its cameraId argument with these two ids; any other id gives an array
     * whose slots are all null.
     */
    public static final int CAMERA_FRONT_FACING_ID = 1;
    /**
     * Indices into the two-element {width, height} arrays returned by calculateScreenSize and
     * Util.getScreenSize.
     */
    public static final int SCREEN_SIZE_WIDTH = 0;
    public static final int SCREEN_SIZE_HEIGHT = 1;
    /* 图像反转 */
    public static final byte REVERSAL_BY_X = 48;
    public static final byte REVERSAL_BY_Y = 49;
    /**
     * Indices into the {x, y} arrays returned by calculateCenterPosition and both getDestPosition
     * overloads.
     */
    public static final int POS_X = 0;
    public static final int POS_Y = 1;
    /* 可动窗口退出向可动区域移动的距离 */
    public static final int RETRACT_DISTANCE = 20;
    /**
     * 进入时的拍摄方向。目前支持的值 0/90/180/270
     */
    private int iEnterOrientation;
    /**
     * 屏幕显示方向。目前支持的值 0/90/180/270
     */
    private int iRotateOrientation;
    /**
     * Lazily created shared instance handed out by getInstance.
     */
    private static RotateControl instance = null;

    private RotateControl(Context context, int enterOrientation) {
        mContext = context;
        iEnterOrientation = enterOrientation;
    }

    /**
     * Leaves iEnterOrientation at 0 until setEnterOrientation is called, so getScreenSize reports
     * portrait dimensions by default.
     */
    private RotateControl(Context context) {
        mContext = context;
    }

    /**
     * The first call fixes the Context for the life of the instance; later calls return the same
     * object and ignore their argument.
     */
    public static RotateControl getInstance(Context context) {
        if (instance == null) {
            synchronized (RotateControl.class) {
                instance = new RotateControl(context);
            }
        }
        return instance;
    }

    /**
     * Expects 0, 90, 180 or 270; any other value makes getScreenSize return {0, 0} and leaves
     * every field of getSwitchButtonRect's result null.
     */
    public void setEnterOrientation(int enterOrientation) {
        iEnterOrientation = enterOrientation;
    }

    public void setRotateOrientation(int rotateOrientation) {
        iRotateOrientation = rotateOrientation;
    }

    /**
     * Maps the given rectangles into the current area of BitmapUtils, rotated according to the
     * camera id and the current angle.
     */
    public Rect[] getDestRegion(Rect[] srcRectArray, int enterOrientation, int rotateOrientation, int previewWidth,
            int previewHeight, int cameraId) {
        Rect[] destRectArray = null;

        // Null or empty input returns null rather than an empty array.
        if (srcRectArray == null || srcRectArray.length == 0) {
            return destRectArray;
        }
        // Slots are filled only by the branch for the matching camera below, so an unrecognized
        // cameraId returns this array with every slot null.
        destRectArray = new Rect[srcRectArray.length];
        // The rotation applied is 90 unless the front camera is in use while BitmapUtils reports 0
        // or 180, in which case it is 270; the rear camera therefore always gets 90.
        int rotateFlag = 90;

        // Angle and area come from the current state of BitmapUtils, not from the orientation or
        // preview-size arguments.
        int targetOrientation = BitmapUtils.getCurAngle();
        if (cameraId == RotateControl.CAMERA_FRONT_FACING_ID && (targetOrientation == 0 || targetOrientation == 180)) {
            rotateFlag = 270;
        }
        // Note the swap: preHeight holds the area's width and preWidth its height; the 90 mapping
        // subtracts from the width and the 270 mapping from the height.
        int preHeight = BitmapUtils.getCurArea().width();
        int preWidth = BitmapUtils.getCurArea().height();

        Log.v(TAG, "width:" + preHeight + " height:" + preWidth);
        if (cameraId == RotateControl.CAMERA_FRONT_FACING_ID) {
            switch (rotateFlag) {
                case 0:
                    destRectArray = srcRectArray;
                    break;

                case 90:
                    for (int i = 0; i < srcRectArray.length; i++) {
                        // Quarter turn that swaps each rectangle's width and height: with an area
                        // width of 1080, source (100, 200, 300, 500) becomes (1080 - 500, 100, 580
                        // + 300, 100 + 200) = (580, 100, 880, 300).
                        int left = preHeight - srcRectArray[i].bottom;
                        int top = srcRectArray[i].left;
                        int right = left + srcRectArray[i].height();
                        int bottom = top + srcRectArray[i].width();

                        destRectArray[i] = new Rect(left, top, right, bottom);
                    }
                    break;

                case 180:
                    for (int i = 0; i < srcRectArray.length; i++) {
                        int left = preHeight - srcRectArray[i].right;
                        int top = preWidth - srcRectArray[i].bottom;
                        int right = left + srcRectArray[i].width();
                        int bottom = top + srcRectArray[i].height();

                        destRectArray[i] = new Rect(left, top, right, bottom);
                    }
                    break;

                case 270:
                    for (int i = 0; i < srcRectArray.length; i++) {
                        // Opposite quarter turn: with an area height of 1920, source (100, 200,
                        // 300, 500) becomes (200, 1920 - 300, 200 + 300, 1620 + 200) = (200, 1620,
                        // 500, 1820).
                        int left = srcRectArray[i].top;
                        int top = preWidth - srcRectArray[i].right;
                        int right = left + srcRectArray[i].height();
                        int bottom = top + srcRectArray[i].width();

                        destRectArray[i] = new Rect(left, top, right, bottom);
                    }
                    break;
                default:
                    break;
            }
        } else if (cameraId == RotateControl.CAMERA_REAR_ID) {
            switch (rotateFlag) {
                case 0:
                    destRectArray = srcRectArray;
                    break;

                // The rear camera arrives here with rotateFlag 90, so it gets the same formula as
                // the front camera's 90 case.
                case 90:
                case 180:
                case 270:
                    for (int i = 0; i < srcRectArray.length; i++) {
                        int left = preHeight - srcRectArray[i].bottom;
                        int top = srcRectArray[i].left;
                        int right = left + srcRectArray[i].height();
                        int bottom = top + srcRectArray[i].width();
                        destRectArray[i] = new Rect(left, top, right, bottom);
                    }
                    break;
                default:
                    break;
            }
        }
        return destRectArray;
    }

    /**
     * Get Angle for JPG image rotation.
     *
     * @param enterOrientation, the orientation on entering
     * @param rotateOrientation, the current display orientation
     * @return Angle for JPG image rotation
     */
    public int getJpgAngle(int enterOrientation, int rotateOrientation) {
        // The table reduces to (360 - rotate) % 360 when entering at 0 or 180, and to (270 -
        // rotate) mod 360 when entering at 90 or 270; e.g. entry 90 with display 180 gives 90. An
        // angle outside 0/90/180/270 on either side leaves 0.
        int jpgAngle = 0;

        switch (enterOrientation) {
            case 0:
                if (rotateOrientation == 0) {
                    jpgAngle = 0;
                } else if (rotateOrientation == 90) {
                    jpgAngle = 270;
                } else if (rotateOrientation == 270) {
                    jpgAngle = 90;
                } else if (rotateOrientation == 180) {
                    jpgAngle = 180;
                }
                break;

            case 90:
                if (rotateOrientation == 0) {
                    jpgAngle = 270;
                } else if (rotateOrientation == 90) {
                    jpgAngle = 180;
                } else if (rotateOrientation == 180) {
                    jpgAngle = 90;
                } else if (rotateOrientation == 270) {
                    jpgAngle = 0;
                }
                break;

            case 180:
                if (rotateOrientation == 0) {
                    jpgAngle = 0;
                } else if (rotateOrientation == 90) {
                    jpgAngle = 270;
                } else if (rotateOrientation == 180) {
                    jpgAngle = 180;
                } else if (rotateOrientation == 270) {
                    jpgAngle = 90;
                }
                break;

            case 270:
                if (rotateOrientation == 0) {
                    jpgAngle = 270;
                } else if (rotateOrientation == 90) {
                    jpgAngle = 180;
                } else if (rotateOrientation == 180) {
                    jpgAngle = 90;
                } else if (rotateOrientation == 270) {
                    jpgAngle = 0;
                }
                break;
            default:
                jpgAngle = 0;
                break;
        }
        return jpgAngle;
    }

    /**
     * Orders the two reported screen dimensions by orientation instead of trusting their order:
     * portrait angles put the shorter side in width, landscape angles the longer. A 1920x1080
     * report gives {1080, 1920} for 0 and {1920, 1080} for 90; an unrecognized angle gives {0, 0}.
     * The result is written back into the array that Util.getScreenSize returned.
     */
    public int[] calculateScreenSize(int orientation) {
        int screenSize[] = Util.getScreenSize(mContext);
        int width = 0;
        int height = 0;

        switch (orientation) {
            case 0:
            case 180:
                width = Math.min(screenSize[SCREEN_SIZE_WIDTH], screenSize[SCREEN_SIZE_HEIGHT]);
                height = Math.max(screenSize[SCREEN_SIZE_WIDTH], screenSize[SCREEN_SIZE_HEIGHT]);
                break;

            case 90:
            case 270:
                width = Math.max(screenSize[SCREEN_SIZE_WIDTH], screenSize[SCREEN_SIZE_HEIGHT]);
                height = Math.min(screenSize[SCREEN_SIZE_WIDTH], screenSize[SCREEN_SIZE_HEIGHT]);
                break;

            default:
                break;
        }
        screenSize[SCREEN_SIZE_WIDTH] = width;
        screenSize[SCREEN_SIZE_HEIGHT] = height;
        return screenSize;
    }

    /**
     * Applies the same ordering as the one-argument overload to the given dimensions in a new
     * array, so it needs no Context.
     */
    public int[] calculateScreenSize(int orientation, int screenWidth, int screenHeight) {
        int screenSize[] = {
                screenWidth, screenHeight
        };
        int width = 0;
        int height = 0;

        switch (orientation) {
            case 0:
            case 180:
                width = Math.min(screenSize[SCREEN_SIZE_WIDTH], screenSize[SCREEN_SIZE_HEIGHT]);
                height = Math.max(screenSize[SCREEN_SIZE_WIDTH], screenSize[SCREEN_SIZE_HEIGHT]);
                break;

            case 90:
            case 270:
                width = Math.max(screenSize[SCREEN_SIZE_WIDTH], screenSize[SCREEN_SIZE_HEIGHT]);
                height = Math.min(screenSize[SCREEN_SIZE_WIDTH], screenSize[SCREEN_SIZE_HEIGHT]);
                break;

            default:
                break;
        }
        screenSize[SCREEN_SIZE_WIDTH] = width;
        screenSize[SCREEN_SIZE_HEIGHT] = height;
        return screenSize;
    }

    /**
     * Gets the screen size, the width and height of the screen are related to the enter orientation.
     */
    public int[] getScreenSize() {
        // Uses the entry orientation rather than the display orientation, so the dimensions stay
        // fixed while the display rotates.
        return calculateScreenSize(iEnterOrientation);
    }

    public byte getScreenOrientation(int orientation) {
        byte screenOrientation = PORTRAIT;
        if (orientation == 270 || orientation == 90) {
            screenOrientation = LANDSCAPE;
        }
        return screenOrientation;
    }

    /**
     * Returns the center {x, y} of the given region.
     */
    public int[] calculateCenterPosition(Rect region) {
        // Integer division truncates, so region (10, 20, 25, 41) gives {10 + 7, 20 + 10} = {17,
        // 30}.
        int[] posArr = new int[]{
                region.left + (region.right - region.left) / 2,
                region.top + (region.bottom - region.top) / 2
        };
        return posArr;
    }

    /**
     *  Calculate the actual drawing position based on the center coordinates of the sub-windows
     *  and the direction of rotation.
     */
    public int[] getDestPosition(int xPos,
            int yPos, Rect region, int enterOrientation, int rotateOrientation) {
        int x = 0;
        int y = 0;

        // Some cases subtract region.left or region.top, so the result is measured from the
        // region's edge along one axis and from the screen origin along the other. E.g. factor 12
        // (entry 90, display 0) with region (0, 100, 500, 900) and point (200, 400) gives (900 -
        // 400, 200 - 0) = (500, 200).
        int factor = calculateFactor(enterOrientation, rotateOrientation);
        // The code's units digit is the entry angle and its tens digit the display angle, so 22
        // means both at 90; pairs grouped in one case share a transform, and an unlisted code
        // yields (0, 0).
        switch (factor) {
            case 11:
            case 13:
                x = xPos;
                y = yPos - region.top;
                break;

            case 12:
            case 14:
                x = region.bottom - yPos;
                y = xPos - region.left;
                break;

            case 21:
            case 23:
                x = region.bottom - yPos;
                y = xPos;
                break;

            case 22:
            case 24:
            case 31:
            case 33:
                x = region.right - xPos;
                y = region.bottom - yPos;
                break;

            case 32:
            case 34:
                x = yPos;
                y = region.right - xPos;
                break;

            case 41:
            case 43:
                x = yPos - region.top;
                y = region.right - xPos;
                break;

            case 42:
            case 44:
                x = xPos - region.left;
                y = yPos;
                break;
            default:
                break;
        }
        return new int[]{
                x, y
        };
    }

    /**
     * Maps a point across orientations within an orientationWidth by orientationHeight space. E.g.
     * factor 12 (entry 90, display 0) with width 1080 and point (100, 300) gives (1080 - 300, 100)
     * = (780, 100). Factors 11, 13, 42 and 44 leave the point unchanged, and an unlisted code
     * yields (0, 0).
     */
    public int[] getDestPosition(int xPos, int yPos, int orientationWidth, int orientationHeight,
            int enterOrientation, int rotateOrientation) {
        int x = 0;
        int y = 0;

        int factor = calculateFactor(enterOrientation, rotateOrientation);
        switch (factor) {
            case 11:
            case 13:
            case 42:
            case 44:
                x = xPos;
                y = yPos;
                break;

            case 12:
            case 14:
            case 21:
            case 23:
                x = orientationWidth - yPos;
                y = xPos;
                break;

            case 22:
            case 24:
            case 31:
            case 33:
                x = orientationWidth - xPos;
                y = orientationHeight - yPos;
                break;

            case 32:
            case 34:
            case 41:
            case 43:
                x = yPos;
                y = orientationHeight - xPos;
                break;

            default:
                break;
        }
        return new int[]{
                x, y
        };
    }

    /**
     * Switches on the two angles directly instead of through calculateFactor, so its table is kept
     * separately from getDestPosition's; for entry 90 and display 0 it returns (centerY, height -
     * centerX).
     */
    public Point calculateRelativePosition(int centerX, int centerY, int width, int height, int enterOrientation, int rotateOrientation) {
        Point point = new Point();
        int x = 0;
        int y = 0;

        // Equal angles, including two equal unsupported values, return the centre unchanged; a
        // supported entry with an unlisted display angle returns (0, 0).
        if (enterOrientation == rotateOrientation) {
            point.x = centerX;
            point.y = centerY;
        } else {
            // E.g. entry 0 and display 180 with width 1080, height 1920 and centre (100, 300) give
            // (1080 - 100, 1920 - 300) = (980, 1620).
            switch (enterOrientation) {
                case 0:
                    if (rotateOrientation == 90) {
                        x = width - centerY;
                        y = centerX;
                    } else if (rotateOrientation == 270) {
                        x = centerY;
                        y = height - centerX;
                    } else if (rotateOrientation == 180) {
                        x = width - centerX;
                        y = height - centerY;
                    }
                    break;
                case 90:
                    if (rotateOrientation == 0) {
                        x = centerY;
                        y = height - centerX;
                    } else if (rotateOrientation == 180) {
                        x = width - centerY;
                        y = height - centerX;
                    } else if (rotateOrientation == 270) {
                        x = width - centerX;
                        y = height - centerY;
                    }
                    break;
                case 180:
                    if (rotateOrientation == 0) {
                        x = width - centerX;
                        y = height - centerY;
                    } else if (rotateOrientation == 90) {
                        x = centerY;
                        y = height - centerX;
                    } else if (rotateOrientation == 270) {
                        x = width - centerY;
                        y = centerX;
                    }
                    break;
                case 270:
                    if (rotateOrientation == 0) {
                        x = width - centerY;
                        y = height - centerX;
                    } else if (rotateOrientation == 90) {
                        x = width - centerX;
                        y = height - centerY;
                    } else if (rotateOrientation == 180) {
                        x = centerY;
                        y = height - centerX;
                    }
                    break;
                default:
                    x = 0;
                    y = 0;
                    break;
            }
            point.x = x;
            point.y = y;
        }
        return point;
    }

    /**
     * Computes the rectangle of the sliding window for the given position.
     */
    public Rect getSlideRect(int position, int y, int enterOrientation,
            int rotateOrientation, int width, int height, boolean slideOut) {
        Rect slideRect = new Rect();
        // byValue is the screen extent along the slide axis, and its width-or-height choice
        // matches the axis in slideMask, because both are chosen from the same factor groups.
        int byValue = getSlideByValue(enterOrientation, rotateOrientation, width, height);
        // The rectangle always spans the other axis from 0 to width or height; an unlisted angle
        // pair gives mask 0, which matches no case and returns an empty Rect.
        byte slideMask = getSlideMask(enterOrientation, rotateOrientation, slideOut);
        if (slideOut) {
            switch (slideMask) {
                // Sliding out toward smaller coordinates, the window ends RETRACT_DISTANCE before
                // position: position 500, width 200, height 100 gives (280, 0, 480, 100).
                case SLIDE_DECREASE_OFFSET_BY_X_MASK: {
                    int left = position - RETRACT_DISTANCE;
                    slideRect.set(left - width, 0, left, height);
                }
                    break;

                case SLIDE_DECREASE_OFFSET_BY_Y_MASK: {
                    int top = position - RETRACT_DISTANCE;
                    slideRect.set(0, top - height, width, top);
                }
                    break;

                // Sliding out toward larger coordinates, position is measured back from the far
                // screen edge: byValue 1080, position -300, width 200 gives left 1080 - 300 + 20 =
                // 800 and (800, 0, 1000, 100).
                case SLIDE_INCREASE_OFFSET_BY_X_MASK: {
                    int left = byValue - Math.abs(position);
                    left += RETRACT_DISTANCE;
                    slideRect.set(left, 0, left + width, height);
                }
                    break;

                case SLIDE_INCREASE_OFFSET_BY_Y_MASK: {
                    int top = byValue - Math.abs(position);
                    top += RETRACT_DISTANCE;
                    slideRect.set(0, top, width, top + height);
                }
                    break;
                default:
                    break;
            }
        } else {
            // Sliding in, the window starts at position itself; the decreasing cases take its
            // absolute value and the increasing ones use it as given.
            switch (slideMask) {
                case SLIDE_DECREASE_OFFSET_BY_X_MASK: {
                    int left = Math.abs(position);
                    slideRect.set(left, 0, left + width, height);
                }
                    break;
                case SLIDE_DECREASE_OFFSET_BY_Y_MASK: {
                    int top = Math.abs(position);
                    slideRect.set(0, top, width, top + height);
                }
                    break;
                case SLIDE_INCREASE_OFFSET_BY_X_MASK: {
                    int left = position;
                    slideRect.set(left, 0, left + width, height);
                }
                    break;
                case SLIDE_INCREASE_OFFSET_BY_Y_MASK: {
                    int top = position;
                    slideRect.set(0, top, width, top + height);
                }
                    break;
                default:
                    break;
            }
        }

        return slideRect;
    }

    /**
     * Within each orientation group the direction flips with slideOut: entry 0 and display 0
     * (factor 11) give DECREASE|X = 17 when sliding out and INCREASE|X = 33 when sliding in. An
     * unlisted pair returns 0.
     */
    public byte getSlideMask(int enterOrientation, int rotateOrientation,boolean slideOut) {
        byte slideBy = 0;
        byte slideOffset = 0;

        int orientation = calculateFactor(enterOrientation, rotateOrientation);
        switch (orientation) {
            case 11:
            case 13:
            case 42:
            case 44:
                slideBy = SLIDE_BY_X;
                slideOffset = slideOut ? SLIDE_DECREASE_OFFSET : SLIDE_INCREASE_OFFSET;
                break;
            case 12:
            case 14:
            case 21:
            case 23:
                slideBy = SLIDE_BY_Y;
                slideOffset = slideOut ? SLIDE_INCREASE_OFFSET : SLIDE_DECREASE_OFFSET;
                break;
            case 22:
            case 24:
            case 31:
            case 33:
                slideBy = SLIDE_BY_X;
                slideOffset = slideOut ? SLIDE_INCREASE_OFFSET : SLIDE_DECREASE_OFFSET;
                break;
            case 32:
            case 34:
            case 41:
            case 43:
                slideBy = SLIDE_BY_Y;
                slideOffset = slideOut ? SLIDE_DECREASE_OFFSET : SLIDE_INCREASE_OFFSET;
                break;
            default:
                break;
        }
        // Or-ing bytes widens them to int, so the result is cast back; every combination is below
        // 128 and keeps its value.
        return (byte)(slideBy | slideOffset);
    }

    /**
     * Returns the screen extent along the slide direction.
     */
    public int getSlideByValue(int enterOrientation, int rotateOrientation,int width, int height) {
        int value = 0;
        // Screen size is ordered by the entry angle; the codes that return width are exactly those
        // getSlideMask gives SLIDE_BY_X, and the height codes those given SLIDE_BY_Y.
        int[] screenSize = calculateScreenSize(enterOrientation);
        int orientation = calculateFactor(enterOrientation,rotateOrientation);
        switch (orientation) {
            case 11:
            case 13:
            case 22:
            case 24:
            case 31:
            case 33:
            case 42:
            case 44:
                value = screenSize[SCREEN_SIZE_WIDTH];
                break;
            case 12:
            case 14:
            case 21:
            case 23:
            case 32:
            case 34:
            case 41:
            case 43:
                value = screenSize[SCREEN_SIZE_HEIGHT];
                break;
            default:
                break;
        }
        return value;
    }

    /**
     * Encodes the entry angle as units digit 1 to 4 and the display angle as tens digit 10 to 40,
     * so each supported pair gets a distinct value from 11 to 44; e.g. entry 270 with display 90
     * gives 4 + 20 = 24. An unsupported angle adds 0, producing values such as 20 or 3 that none
     * of the switches here list.
     */
    private int calculateFactor(int enterOrientation, int rotateOrientation) {
        int enterFactor = 0;
        int rotateFactor = 0;

        switch (enterOrientation) {
            case 0:
                enterFactor = 1;
                break;
            case 90:
                enterFactor = 2;
                break;

            case 180:
                enterFactor = 3;
                break;

            case 270:
                enterFactor = 4;
                break;

            default:
                break;
        }

        switch (rotateOrientation) {
            case 0:
                rotateFactor = 10;
                break;

            case 90:
                rotateFactor = 20;
                break;

            case 180:
                rotateFactor = 30;
                break;

            case 270:
                rotateFactor = 40;
                break;

            default:
                break;
        }
        return enterFactor + rotateFactor;
    }

    /**
     * Computes the scroll, stop and back rectangles for the given scroll offset.
     */
    public ScrollInfo getScrollInfo(int x, int y, int scrollWidth, int scrollHeight,
            int enterOrientation, int rotateOrientation) {
        // mScrollRect is the panel at scroll offset x, mBackRect a same-size slot sharing an edge
        // with it along the scroll axis, and mStopRect a slot just outside a screen edge that
        // depends on orientation. mPoint is (0, 0) when the angles match, otherwise an offset
        // derived from x along the scroll axis.
        ScrollInfo scrollInfo = new ScrollInfo();
        Point scrollPoint = new Point();
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        int startLeft = 0;
        int startTop = 0;
        int startRight = 0;
        int startBottom = 0;
        int backLeft = 0;
        int backTop = 0;
        int backRight = 0;
        int backBottom = 0;

        // E.g. x = 100, scrollWidth 300, scrollHeight 80 give scroll (100, 0, 400, 80), stop
        // (-320, 0, -20, 80) and back (-200, 0, 100, 80); only this branch uses RETRACT_DISTANCE,
        // the rotated ones use a fixed 10-pixel gap.
        if (enterOrientation == rotateOrientation) {
            scrollInfo.mPoint = scrollPoint;
            left = x;
            top = 0;
            right = x + scrollWidth;
            bottom = scrollHeight;
            scrollInfo.mScrollRect = new Rect(left, top, right, bottom);

            startLeft = -scrollWidth - RETRACT_DISTANCE;
            startTop = 0;
            startRight = -RETRACT_DISTANCE;
            startBottom = scrollHeight;
            scrollInfo.mStopRect = new Rect(startLeft, startTop, startRight, startBottom);

            backLeft = x - scrollWidth;
            backTop = 0;
            backRight = x;
            backBottom = scrollHeight;
            scrollInfo.mBackRect = new Rect(backLeft, backTop, backRight, backBottom);
        } else {
            // Screen size ordered by the entry angle supplies the far edges for the stop slots.
            // Entries 0 and 180 share one table, as do 90 and 270; an unlisted angle leaves every
            // rectangle at (0, 0, 0, 0) and mPoint at (0, 0).
            int[] screenSize = calculateScreenSize(enterOrientation);
            int screenWidth = screenSize[SCREEN_SIZE_WIDTH];
            int screenHeight = screenSize[SCREEN_SIZE_HEIGHT];
            switch (enterOrientation) {
                case 0:
                case 180:
                    // The panel moves along y with its top at -x and waits below the screen: x =
                    // 100, scrollHeight 80, screenHeight 1920 give scroll top -100 to -20, back
                    // -20 to 60 and stop 1930 to 2010.
                    if (rotateOrientation == 90) {
                        scrollPoint.x = 0;
                        scrollPoint.y = -x;
                        left = 0;
                        top = -x;
                        right = scrollWidth;
                        bottom = -x + scrollHeight;

                        startLeft = 0;
                        startTop = screenHeight + 10;
                        startRight = startLeft + scrollWidth;
                        startBottom = startTop + scrollHeight;

                        backLeft = 0;
                        backTop = scrollHeight - x;
                        backRight = backLeft + scrollWidth;
                        backBottom = backTop + scrollHeight;
                    } else if (rotateOrientation == 180 || rotateOrientation == 0) {
                        // Reached for entry 0 with display 180 and entry 180 with display 0, since
                        // equal pairs took the first branch; the panel moves along x from -x and
                        // waits past the right edge. x = 100 and scrollWidth 300 give scroll -100
                        // to 200 and back 200 to 500.
                        scrollPoint.x = -x;
                        scrollPoint.y = 0;
                        left = -x;
                        top = 0;
                        right = left + scrollWidth;
                        bottom = scrollHeight;

                        startLeft = screenWidth + 10;
                        startTop = 0;
                        startRight = startLeft + scrollWidth;
                        startBottom = scrollHeight;

                        backLeft = scrollWidth - x;
                        backTop = 0;
                        backRight = backLeft + scrollWidth;
                        backBottom = scrollHeight;
                    } else if (rotateOrientation == 270) {
                        scrollPoint.x = 0;
                        scrollPoint.y = -x - scrollHeight;
                        left = 0;
                        top = x;
                        right = scrollWidth;
                        bottom = top + scrollHeight;

                        startLeft = 0;
                        startTop = -scrollHeight - 10;
                        startRight = scrollWidth;
                        startBottom = -10;

                        backLeft = 0;
                        backTop = x - scrollHeight;
                        backRight = scrollWidth;
                        backBottom = x;
                    }
                    break;
                case 90:
                case 270:
                    // Display 0 repeats the layout of entry 0 with display 90, and display 180
                    // that of entry 0 with display 270 except that mPoint.y is -x rather than -x -
                    // scrollHeight; the remaining pair, 90 with 270, uses the horizontal layout.
                    if (rotateOrientation == 0) {
                        scrollPoint.x = 0;
                        scrollPoint.y = -x;
                        left = 0;
                        top = -x;
                        right = scrollWidth;
                        bottom = top + scrollHeight;

                        startLeft = 0;
                        startTop = screenHeight + 10;
                        startRight = scrollWidth;
                        startBottom = startTop + scrollHeight;

                        backLeft = 0;
                        backTop = scrollHeight - x;
                        backRight = scrollWidth;
                        backBottom = backTop + scrollHeight;
                    } else if (rotateOrientation == 180) {
                        scrollPoint.x = 0;
                        scrollPoint.y = -x;
                        left = 0;
                        top = x;
                        right = scrollWidth;
                        bottom = top + scrollHeight;

                        startLeft = 0;
                        startTop = -scrollHeight - 10;
                        startRight = scrollWidth;
                        startBottom = -10;

                        backLeft = 0;
                        backTop = x - scrollHeight;
                        backRight = scrollWidth;
                        backBottom = x;

                    } else if (rotateOrientation == 270 || rotateOrientation == 90) {
                        scrollPoint.x = -x;
                        scrollPoint.y = 0;
                        left = -x;
                        top = 0;
                        right = left + scrollWidth;
                        bottom = scrollHeight;

                        startLeft = screenWidth + 10;
                        startTop = 0;
                        startRight = startLeft + scrollWidth;
                        startBottom = scrollHeight;

                        backLeft = scrollWidth - x;
                        backTop = 0;
                        backRight = backLeft + scrollWidth;
                        backBottom = scrollHeight;
                    }
                    break;
                default:
                    break;
            }
            // Assigned after the switch, so every unequal pair, unlisted ones included, gets
            // non-null fields.
            scrollInfo.mPoint = scrollPoint;
            scrollInfo.mStopRect = new Rect(startLeft, startTop, startRight, startBottom);
            scrollInfo.mScrollRect = new Rect(left, top, right, bottom);
            scrollInfo.mBackRect = new Rect(backLeft, backTop, backRight, backBottom);
        }
        return scrollInfo;
    }

    /**
     * Result holder filled by getScrollInfo, which sets every field to a non-null value.
     */
    public static class ScrollInfo {
        public Rect mStopRect;
        public Rect mScrollRect;
        public Rect mBackRect;
        public Point mPoint;
    }

    /**
     * Result of getSwitchButtonRect: region is in screen coordinates, firstRect and secondRect are
     * placed relative to the region's origin, and all three stay null for an unsupported entry
     * orientation.
     */
    public static class RectInfo {
        public Rect region;
        public Rect firstRect;
        public Rect secondRect;
    }

    /**
     * Lays out a 60dp bar along the bottom for portrait entry angles or the right edge for
     * landscape ones, with two windowWidth by windowHeight buttons centred across the bar and
     * inset 10dp from its ends. With dp10 = 30, dp60 = 180, a 1080x1920 portrait screen and
     * 120x120 buttons: region (0, 1740, 1080, 1920), first (30, 30, 150, 150), second (930, 30,
     * 1050, 150).
     */
    public RectInfo getSwitchButtonRect(int windowWidth, int windowHeight) {
        RectInfo info = new RectInfo();
        int dp10 = Util.dp2px(mContext, 10);
        int[] screenSize = calculateScreenSize(iEnterOrientation);
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        int dp60 = 0;
        switch (iEnterOrientation) {

            case 0:
            case 180:
                // portrait: bar along the bottom edge
                dp60 = Util.dp2px(mContext, 60);
                left = 0;
                top = screenSize[SCREEN_SIZE_HEIGHT] - dp60;
                right = screenSize[SCREEN_SIZE_WIDTH];
                bottom = screenSize[SCREEN_SIZE_HEIGHT];
                info.region = new Rect(left, top, right, bottom);
                left = dp10;
                // This top centres the button within the bar's 60dp height, so it is relative to
                // the bar, not the screen.
                top = (dp60 - windowHeight) / 2;
                right = left + windowWidth;
                bottom = top + windowHeight;
                info.firstRect = new Rect(left, top, right, bottom);
                left = info.region.right - windowWidth - dp10;
                top = (dp60 - windowHeight) / 2;
                right = left + windowWidth;
                bottom = top + windowHeight;
                info.secondRect = new Rect(left, top, right, bottom);
                break;

            case 90:
            case 270:
                // landscape: bar along the right edge
                dp60 = Util.dp2px(mContext, 60);
                left = screenSize[SCREEN_SIZE_WIDTH] - dp60;
                top = 0;
                right = screenSize[SCREEN_SIZE_WIDTH];
                bottom = screenSize[SCREEN_SIZE_HEIGHT];
                info.region = new Rect(left, top, right, bottom);
                // The bar's x origin is screenWidth - dp60, so this left centres the button within
                // the bar; the second button sits 10dp above the bar's bottom.
                left = (dp60 - windowWidth) / 2;
                top = dp10;
                right = left + windowWidth;
                bottom = top + windowHeight;
                info.firstRect = new Rect(left, top, right, bottom);
                left = (dp60 - windowWidth) / 2;
                top = info.region.bottom - dp10 - windowHeight;
                right = left + windowWidth;
                bottom = top + windowHeight;
                info.secondRect = new Rect(left, top, right, bottom);
                break;

            default:
                break;
        }
        return info;
    }

    /**
     * Decides from the reported screen dimensions rather than the stored orientation: wider than
     * tall gives Gravity.RIGHT, otherwise, a square screen included, Gravity.BOTTOM, the same
     * edges getSwitchButtonRect uses for landscape and portrait entry.
     */
    public int getRectGravity() {
        int rectGravity = Gravity.BOTTOM;

        int[] screenSize = Util.getScreenSize(mContext);
        int screenWidth = screenSize[SCREEN_SIZE_WIDTH];
        int screenHeight = screenSize[SCREEN_SIZE_HEIGHT];
        if (screenWidth > screenHeight) {
            rectGravity = Gravity.RIGHT;
        } else {
            rectGravity = Gravity.BOTTOM;
        }
        return rectGravity;
    }

    /**
     * Bitmap orientation
     */
    public enum RotateBitmapOrientation {
        /**
         * These LANDSCAPE and PORTRAIT are enum constants, distinct from the byte constants of the
         * same names that getScreenOrientation returns.
         */
        LANDSCAPE, PORTRAIT, UNKNOWN
    }
}
