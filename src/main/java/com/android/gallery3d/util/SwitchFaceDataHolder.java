/*
 * Keeps per-face state for a face-switching feature in two separate stores. A map keyed by face
 * index holds each face's pixel buffers, with inner keys assigned 0, 1, 2 in insertion order. A
 * list of FaceInfo records, addressed by list position, holds each face's candidate rectangles, a
 * rotation value and the chosen candidate. The two stores are filled and read independently, so
 * size and getFaceNum can differ, and only clear empties both.
 */
package com.android.gallery3d.util;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.HashMap;

public class SwitchFaceDataHolder {
    
    /**
     * Pixel buffer for one face. colors is stored as given, not copied, so later writes to the
     * caller's array show through.
     */
    public class DataHolder {
        public int faceIndex;
        public int[]   colors;
        public int     width;
        public int     height;
    };
    
    /**
     * A non-static inner class, so a caller passing its own record to addFaceInfo(FaceInfo) must
     * create it from a holder instance. selected indexes into faceRects, and faceNum is stored
     * apart from faceRects.length.
     */
    public class FaceInfo {
        public int faceIndex;
        public int rotateOrientation;
        public int selected;
        public int faceNum;
        public Rect[] faceRects;
    };
    
    private HashMap <Integer, HashMap<Integer, DataHolder>> mDataMap = null;
    private ArrayList<FaceInfo> mFaceInfoList =  null;
    
    public SwitchFaceDataHolder() {
        mDataMap = new HashMap<Integer, HashMap<Integer, DataHolder>>(3);
        mFaceInfoList = new ArrayList<FaceInfo>();
    }
    
    public void clear() {
        if (mDataMap != null) {
            mDataMap.clear();
        }
        if (mFaceInfoList != null) {
            mFaceInfoList.clear();
        }  
    }
    
    public void clearMapByFaceIndex(int faceIndex) {
        mDataMap.remove(faceIndex);
        if (mDataMap.size() == 0) {
            mDataMap.clear();
        }
    }
    
    /**
     * Counts face indices that have buffers, not FaceInfo entries.
     */
    public int size() {
        return mDataMap.size();
    }
    
    public void addDataHolder(int index, int[] colors, int width, int height) {
        DataHolder holder = new DataHolder();
        holder.faceIndex = index;
        holder.colors = colors;
        holder.width = width;
        holder.height = height;
        if (mDataMap != null) {
            HashMap<Integer, DataHolder> indexMap = mDataMap.get(index);
            if (indexMap == null) {
                indexMap = new HashMap<Integer, SwitchFaceDataHolder.DataHolder>(5);
            }
            // The inner key is the inner map's size before insertion, so three calls with index 4
            // store buffers under keys 0, 1 and 2 of face 4.
            indexMap.put(indexMap.size(), holder);
            // Putting the inner map back registers a newly created one; for an existing map it
            // replaces it with itself.
            mDataMap.put(index, indexMap);
        }
    }
    
    public void addFaceInfo(FaceInfo info) {
        if (mFaceInfoList != null) {
           mFaceInfoList.add(info);
        }
    }
    
    public void addFaceInfo(int index, int orientation, int selected, int number, Rect[] rects) {
        FaceInfo fi = new FaceInfo();
        fi.faceIndex = index;
        fi.rotateOrientation = orientation;
        fi.selected = selected;
        fi.faceNum = number;
        fi.faceRects = rects;
        if (mFaceInfoList != null) {
            mFaceInfoList.add(fi);
        }
    }
    
    public HashMap<Integer, DataHolder> getDataHolderIndexMap(int index) {
        return mDataMap.get(index);
    }
    
    public int getFaceNum() {
        int size = 0;
        if (mFaceInfoList != null && mFaceInfoList.size() > 0) {
            size = mFaceInfoList.size();
        }
        return size;
    }
    
    /**
     * The getters from here on take a position in the FaceInfo list, not a faceIndex value. On an
     * empty list they return 0 or null, and a position outside a non-empty list throws
     * IndexOutOfBoundsException.
     */
    public int getThumbNum(int index) {
        int num = 0;
        if (mFaceInfoList != null && mFaceInfoList.size() > 0) {
            FaceInfo fi = mFaceInfoList.get(index);
            num = fi.faceNum;
        }
        return num;
    }
    
    public Rect[] getThumbRects(int index) {
        Rect[] faceRects = null;
        if (mFaceInfoList != null && mFaceInfoList.size() > 0) {
            FaceInfo fi = mFaceInfoList.get(index);
            faceRects = fi.faceRects;
        }
        return faceRects;
    }

    /**
     * Picks one rectangle per FaceInfo, in list order, by its selected field. For example,
     * selected values 2 and 0 yield faceRects[2] of the first face and faceRects[0] of the second.
     */
    public Rect[] getFaceRects() {
        Rect[] faceRects = null;
        if (mFaceInfoList != null && mFaceInfoList.size() > 0) {
            int size = mFaceInfoList.size();
            faceRects = new Rect[size];
            int i = 0;
            for (FaceInfo fi : mFaceInfoList) {
                int selected = fi.selected;
                faceRects[i] = fi.faceRects[selected];
                i++;
            }
        }
        return faceRects;
    }
    public Rect getSelectedFaceRect(int index) {
        Rect faceRect = null;
        if (mFaceInfoList != null && mFaceInfoList.size() > 0) {
            FaceInfo fi = mFaceInfoList.get(index);
            faceRect = fi.faceRects[fi.selected];
        }
        return faceRect;
    }
    
    public int getRotateOrientation(int index) {
        int orientation = 0;
        if (mFaceInfoList != null && mFaceInfoList.size() > 0) {
            FaceInfo fi = mFaceInfoList.get(index);
            orientation = fi.rotateOrientation;
        }
        return orientation;
    }
    
    public int getSelectedIndex(int index) {
        int selectIndex = 0;
        if (mFaceInfoList != null && mFaceInfoList.size() > 0) {
            FaceInfo fi = mFaceInfoList.get(index);
            selectIndex = fi.selected;
        }
        return selectIndex;
    }
        
    /**
     * selectedIndex is not range-checked, yet getFaceRects and getSelectedFaceRect later use it as
     * an array index.
     */
    public void setSelectedIndex(int index, int selectedIndex) {
        if (mFaceInfoList != null && mFaceInfoList.size() > 0) {
            FaceInfo fi = mFaceInfoList.get(index);
            fi.selected = selectedIndex;
        }
    }

    /**
     * Dumps the face records first, then each buffer's face index, pixel count, width and height;
     * a section is omitted when its store is empty.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        if (mFaceInfoList != null && mFaceInfoList.size() > 0) {
            sb.append("face info:\n");
            for (FaceInfo fi : mFaceInfoList) {
                sb.append(fi.faceIndex+",");
                sb.append(fi.rotateOrientation+",");
                sb.append(fi.selected+",");
                sb.append(fi.faceNum+",");
                sb.append("[");
                for (Rect rect : fi.faceRects) {
                    sb.append("(");
                    sb.append(rect.left+","+rect.top+","+rect.right+","+rect.bottom);
                    sb.append(")");
                }
                sb.append("]");
            }
        }
        
        if (mDataMap != null && mDataMap.size() > 0) { 
            sb.append("data info:\n");
            for (HashMap<Integer, DataHolder> list : mDataMap.values()) {
                for (DataHolder holder : list.values()) {
                    sb.append("(");
                    sb.append(holder.faceIndex+",");
                    sb.append(holder.colors.length+",");
                    sb.append(holder.width+",");
                    sb.append(holder.height);
                    sb.append(")");
                }
            }
        }
        return sb.toString();
    }

    
    
}
