/*
 * Scores 257-bin histograms held in two buffers that pushHisData fills, one for camera id 0 and
 * one shared by every other id. The analysis methods read whatever was pushed last, so both
 * buffers must be filled before getDulCameraStatus, and camera 0 before getDBL. getDBL looks for
 * one tall peak at each extreme of camera 0's histogram with little mass between them.
 * DualHideCheck and DualHideCheckNS scale both histograms by their range, derive mean, spread,
 * peak position and occupied-bin count, then sum fixed rule weights into a score.
 * getDulCameraStatus turns that score into a status constant, and the static helpers return -1 for
 * null or empty input.
 */
package com.android.captureme;

import com.android.gallery3d.util.Log;

public class HisAnalyse {
    private static final String TAG = "BackLightDetect";

    /**
     * Bin count for every histogram here; pushHisData copies exactly this many values and len
     * below is taken from it.
     */
    private static final int STATS_DATA = 257;

    public int[] mCamera0Hisdata = new int[STATS_DATA];
    public int[] mCamera2Hisdata = new int[STATS_DATA];
    /**
     * Fixed at 257 when the object is built; the dual checks loop to it, so each array they
     * receive needs at least 257 entries.
     */
    int len = mCamera0Hisdata.length;

    //半逆光
    static final int HIS_ANALYSE_HDR_ON = 1;//半逆光
    static final int HIS_ANALYSE_HDR_OFF = 2;//非半逆光
    //独占
    static final int HIS_ANALYSE_DULCAMERA_NORMAL = 3;//双摄正常
    static final int HIS_ANALYSE_DULCAMERA_ERROR = 4;//双摄出错(被遮挡)

    /**
     * Split point for getDBL: bins 0..127 form the low half and bins 129..256 the high half, so
     * bin 128 is in neither.
     */
    static final int HIS_ANALYSE_REGION = 128;

    private double HistRange0 = 0;
    private double HistRange1 = 0;
    private double HistRange2 = 0;

    private int LCoordinate = 0;
    private int HCoordinate = 0;

    private double lMax = 0;
    private double hMax = 0;

    double[] NormalizedHist = new double[STATS_DATA];

    private double threshold0 = 0.18;
    private double threshold1 = 1.3;
    private double threshold2 = 0.01;
    private double threshold3 = 0.9;
    private double threshold4 = 0.2;

    /**
     * Copies the first 257 values of data into this object's own buffer, so the caller may reuse
     * its array afterwards; data shorter than 257 makes arraycopy throw. Id 0 selects the first
     * buffer and any other id overwrites the second.
     */
    public void pushHisData(int[] data, int CameraId) {
        if(CameraId == 0) {
            System.arraycopy(data, 0 , mCamera0Hisdata, 0, STATS_DATA);
        } else {
            System.arraycopy(data, 0 , mCamera2Hisdata, 0, STATS_DATA);
        }
    }

    /**
     * Runs the night-shot rule set when bNightShot is true and the normal set otherwise, both on
     * the two stored buffers.
     */
    public int getDulCameraStatus(boolean bNightShot) {
        double DulStatus = 0;
        if(true == bNightShot) {
            DulStatus = DualHideCheckNS(mCamera0Hisdata,mCamera2Hisdata);
        } else {
            DulStatus = DualHideCheck(mCamera0Hisdata,mCamera2Hisdata);
        }
        Log.v(TAG, "DulStatus=" + DulStatus);
        // A score of 3 or more means error; for example, a mean gap above 0.4 (+1.5) plus a spread
        // gap above 0.3 (+1.5) reaches 3 unless a -6 penalty applies.
        return DulStatus >=3?HIS_ANALYSE_DULCAMERA_ERROR:HIS_ANALYSE_DULCAMERA_NORMAL;
    }

    public int getDBL() {
        // Both halves hold 128 bins, which is why the high loop starts one past the split to fit
        // bins 129..256.
        double[] LCamera0HisData = new double[HIS_ANALYSE_REGION];
        double[] HCamera0HisData = new double[HIS_ANALYSE_REGION];

        // 计算区间的直方图
        for(int i = 0; i < HIS_ANALYSE_REGION; i++) {
              LCamera0HisData[i] = mCamera0Hisdata[i];
          }

        // Shifts bins 129..256 down to indexes 0..127, so bin 129 lands at 0 and bin 256 at 127.
        for(int i = HIS_ANALYSE_REGION + 1; i < len; i++) {
          HCamera0HisData[i-HIS_ANALYSE_REGION-1] = mCamera0Hisdata[i];
          }

        // 求直方图出现最大值
        lMax = getMax(LCamera0HisData);
        hMax = getMax(HCamera0HisData);

        // 求直方图对应的坐标
        for ( int i = 0; i < HIS_ANALYSE_REGION; i++) {
            // Uses exact equality with the value getMax found, so a match always exists; on ties
            // the later loop iterations overwrite, leaving the highest index.
            if (LCamera0HisData[i]==lMax) {
                LCoordinate = i;
            }
        }

        for ( int i = 0; i < HIS_ANALYSE_REGION; i++) {
            if (HCamera0HisData[i]==hMax) {
                HCoordinate = i;
            }
        }

        // NUM0 and NUM2 count bins in the central stretch, low-half bins 70..127 and high-half
        // indexes 0..57 (bins 129..186), whose counts exceed 20000.
        int NUM0 = 0;
        int NUM2 = 0;
        // 统计中间区域（低区间70~127，高区间0~57）计数大于20000的点数
        for (int i = 70; i < 128; i++) {
            if(LCamera0HisData[i]>20000) {
                NUM0++;
            }
        }

        for (int i = 0; i < 58; i++) {
            if(HCamera0HisData[i]>20000) {
                NUM2++;
            }
        }
        // Example: low peak 15000 at bin 2, high peak 12000 at bin 255 (index 126, above 124), and
        // three busy central bins gives HIS_ANALYSE_HDR_ON; any failed condition gives
        // HIS_ANALYSE_HDR_OFF.
        int NUM = NUM0 + NUM2;

        // 条件：低区间峰值坐标小于5，高区间峰值坐标大于124，两个峰值均大于10000，中间区域大计数点少于5个
        return LCoordinate < 5 && HCoordinate > 124 && lMax > 10000 && hMax > 10000&& NUM < 5 ?HIS_ANALYSE_HDR_ON:HIS_ANALYSE_HDR_OFF;
    }
    /*-----------------------------------------------------------------------------------------*/
     /* 函数：private static double getMax (double [] inputData)                                             */
     /* 功能：求数组中的最大值                                                                  */
     /*-----------------------------------------------------------------------------------------*/
     private static double getMax(double[] inputData){
        // Starts from the first element and keeps the largest, so all-negative arrays still return
        // their true maximum.
        double max = 0;
        if(inputData!=null&&inputData.length!=0){
           int len = inputData.length;
           max = inputData[0];//初始化最大值
           for(int i=0;i<len;i++){
              if(max<inputData[i]){
            	  max = inputData[i];//更新最大值
              }
           }
        }else{//当传入参数为空时
           // -1 marks a null or empty array; callers here always pass fixed-length arrays, so it
           // is not reached from this class.
           max = -1;
        }
        return max;
     }
    /*-----------------------------------------------------------------------------------------*/
    /* 函数：public static double getMin(double[] inputData)                                               */
    /* 功能：求数组中的最小值                                                                  */
    /*-----------------------------------------------------------------------------------------*/
    public static double getMin(double[] inputData){
        // Mirror of getMax, keeping the smallest value, with the same -1 result for null or empty
        // input.
        double min = 0;
        if(inputData!=null&&inputData.length!=0){
           int len = inputData.length;
           min = inputData[0];//初始化最小值
           for(int i=0;i<len;i++){
              if(min>inputData[i]){
                  min = inputData[i];//更新最小值
              }
           }
        }else{//当传入参数为空时
           min = -1;
        }
        return min;
    }
    /*-----------------------------------------------------------------------------------------*/
    /* 函数：public static double getSum(double[] inputData)                                                   */
    /* 功能：求数组元素和                                                                            */
    /*-----------------------------------------------------------------------------------------*/
    public static double getSum(double[] inputData){
       // Plain total of all elements; null or empty gives -1, which a caller cannot tell apart
       // from a real total of -1.
       double sum = 0;
       if(inputData!=null&&inputData.length!=0){
          int len = inputData.length;
          sum = 0;
          for(int i=0;i<len;i++){
             sum += inputData[i];
          }
       }else{
          sum = -1;
       }
       return sum;
    }
    /*-----------------------------------------------------------------------------------------*/
    /* 函数：public static double getCount(double[] inputData)                                                 */
    /* 功能：求数组中非零元素的个数                                                            */
    /*-----------------------------------------------------------------------------------------*/
    public static double getCount(double[] inputData){
       // Counts only non-zero elements, so zero bins are left out of the averages below; an empty
       // array gives 0, not -1.
       double count = 0;
       if(inputData==null){
          //传入参数为空
          count = -1;
       }else{
           //!= null
           count = 0;
           double len = inputData.length;
           for(int i=0;i<len;i++){
              if(inputData[i]!=0){
                 count++;
              }
           }
        }
        return count;
    }
    /*-----------------------------------------------------------------------------------------*/
    /* 函数：public static double getAverage(double[] inputData)                                               */
    /* 功能：求数组的平均值                                                                        */
    /*-----------------------------------------------------------------------------------------*/
    public static double getAverage(double[] inputData){
       double average = 0;
       if(inputData!=null&&inputData.length!=0){
           double count = getCount(inputData);
           double sum = getSum(inputData);
           // Divides by the non-zero count, not the length: [0, 2, 4] gives 6 / 2 = 3, and an
           // all-zero array gives 0 / 0 = NaN, which the dual checks test for.
           average = sum/count;
       }else{
           average = -1;
       }
       return average;
    }
    /*-----------------------------------------------------------------------------------------*/
    /* 函数：public static double getSquareSum(double[] inputData)                                             */
    /* 功能：求数组元素平方和                                                                      */
    /*-----------------------------------------------------------------------------------------*/
    public static double getSquareSum(double[] inputData){
       double sqrsum = 0;
       if(inputData!=null&&inputData.length!=0){
          int len = inputData.length;
          for(int i=0;i<len;i++){
              sqrsum += inputData[i]*inputData[i];
          }
       }else{
          sqrsum = -1;
       }
       return sqrsum;
    }
    /*-----------------------------------------------------------------------------------------*/
    /* 函数：public static double getVariance (double[] inputData)                                             */
    /* 功能：求数组的方差                                                                          */
    /*-----------------------------------------------------------------------------------------*/
    public static double getVariance(double[] inputData){
       double count = getCount(inputData);
       double sqrsum = getSquareSum(inputData);
       double average = getAverage(inputData);
       // Population variance over the non-zero elements: zeros add nothing to the square sum and
       // are not counted. Example [0, 2, 4]: (20 - 2 * 9) / 2 = 1.
       double result = (sqrsum-count*average*average)/count;
       return result;
    }
    /*-----------------------------------------------------------------------------------------*/
    /* 函数：public static double getStandardDiviation (double[] inputData)                                    */
    /* 功能：求数组的标准差                                                                        */
    /*-----------------------------------------------------------------------------------------*/
    public static double getStandardDiviation(double[] inputData){
       // Math.abs keeps sqrt from returning NaN when rounding leaves the variance slightly below
       // zero.
       double result = Math.sqrt(Math.abs(getVariance(inputData)));
       return result;
    }
    /*-----------------------------------------------------------------------------------------*/
    /*静拍-独占判断                                                                            */
    /*-----------------------------------------------------------------------------------------*/
    public double DualHideCheck(int[] inputData1, int[] inputData2) {
        // Copies both integer histograms to doubles, since Normalization and the statistics
        // helpers work on double arrays.
        double[] NewData1 = new double[len];
        double[] NewData2 = new double[len];

        for (int i = 0; i < len; i++) {
            NewData1[i] = inputData1[i];
        }

        for (int i = 0; i < len; i++) {
            NewData2[i] = inputData2[i];
        }

        //计算均值与标准差
        double[] mInputData1 = Normalization(NewData1);
        double[] mInputData2 = Normalization(NewData2);

        // Means and deviations run over non-zero bins only, on data already divided by each
        // histogram's range.
        double A1 = getAverage(mInputData1);
        double A2 = getAverage(mInputData2);
        double S1 = getStandardDiviation(mInputData1);
        double S2 = getStandardDiviation(mInputData2);

        //计算峰值与峰值对应的坐标（位置）
        double M1 = getMax(mInputData1);
        double M2 = getMax(mInputData2);
        int LM1 = 0;
        int LM2 = 0;
        int SUM1 = 0;
        int SUM2 = 0;

        // SUM counts bins with a positive scaled value; LM is the highest such bin equal to the
        // peak, and stays 0 if no positive bin matches.
        for (int i = 0; i < len; i++) {
            if (mInputData1[i] > 0){
                SUM1++;
                if (mInputData1[i] == M1) {
                    LM1 = i;
                }
            }

            if (mInputData2[i] > 0){
                SUM2++;
                if (mInputData2[i] == M2){
                    LM2 = i;
                }
            }
        }

        double similarity = 0;

        boolean A1NaN = Double.isNaN(A1);
        boolean A2NaN = Double.isNaN(A2);

        // Each gap between the two histograms adds to the score; only a total of 3 or more is
        // reported as error by getDulCameraStatus.
        if (Math.abs(A1-A2) > 0.4)
            similarity += 1.5;

        if (Math.abs(S1-S2) > 0.3)
            similarity += 1.5;

        // Adds 2 only when at least one peak sits below bin 4 and the two peaks are 40 or more
        // bins apart.
        if ((LM1 >= 4 && LM2 >= 4) || (Math.abs(LM1-LM2) < 40))
            similarity += 0.0;
        else
            similarity += 2;

        // Adds 3 when one histogram occupies few bins while the other occupies clearly more, e.g.
        // SUM2 = 8 and SUM1 = 30.
        if ((SUM2 <= 10 && SUM1-SUM2 > 15) || (SUM1 <= 35 && SUM2-SUM1 >= 100))
            similarity += 3;
        else
            similarity += 0;

        // Adds 3 only when both occupy fewer than 65 bins and their counts differ by 30 or more.
        if (SUM1 >= 65 || SUM2 >= 65 || Math.abs(SUM1-SUM2) < 30)
            similarity += 0;

        else
            similarity += 3;

        // A -6 penalty outweighs every positive term added so far; it applies on NaN means, both
        // nearly empty, both peaks above bin 250, or near-equal occupied counts.
        if (A1NaN == true || A2NaN == true || (SUM1 < 15 && SUM2 < 15) || (LM1 > 250 && LM2 > 250) || Math.abs(SUM1-SUM2) < 6)
            similarity += -6;

        // Both histograms having low scaled means also cancels the score.
        if (A1 < 0.13 && A2 < 0.13)
            similarity += -6;

        return similarity;
    }

    /*-----------------------------------------------------------------------------------------*/
    /*低照度-独占判断                                                                            */
    /*-----------------------------------------------------------------------------------------*/
    public double DualHideCheckNS(int[] inputData1, int[] inputData2) {
        // Same features as DualHideCheck, with three more positive rules and a wider penalty for
        // the night-shot case.
        double[] NewData1 = new double[len];
        double[] NewData2 = new double[len];

        for (int i = 0; i < len; i++) {
            NewData1[i] = inputData1[i];
        }

        for (int i = 0; i < len; i++) {
            NewData2[i] = inputData2[i];
        }

        //计算均值与标准差
        double[] mInputData1 = Normalization(NewData1);
        double[] mInputData2 = Normalization(NewData2);

        double A1 = getAverage(mInputData1);
        double A2 = getAverage(mInputData2);
        double S1 = getStandardDiviation(mInputData1);
        double S2 = getStandardDiviation(mInputData2);

        //计算峰值与峰值对应的坐标（位置）
        double M1 = getMax(mInputData1);
        double M2 = getMax(mInputData2);
        int LM1 = 0;
        int LM2 = 0;
        int SUM1 = 0;
        int SUM2 = 0;

        for (int i = 0; i < len; i++) {
            if (mInputData1[i] > 0){
                SUM1++;
                if (mInputData1[i] == M1) {
                    LM1 = i;
                }
            }

            if (mInputData2[i] > 0){
                SUM2++;
                if (mInputData2[i] == M2){
                    LM2 = i;
                }
            }
        }
        double similarity = 0;

        boolean A1NaN = Double.isNaN(A1);
        boolean A2NaN = Double.isNaN(A2);

        if (Math.abs(A1-A2) > 0.4)
            similarity += 1.5;

        if (Math.abs(S1-S2) > 0.3)
            similarity += 1.5;

        if ((LM1 >= 4 && LM2 >= 4) || (Math.abs(LM1-LM2) < 40))
            similarity += 0;
        else
            similarity += 2;

        if ((SUM2 <= 10 && SUM1-SUM2 > 15) || (SUM1 <= 35 && SUM2-SUM1 >= 100))
            similarity += 3;
        else
            similarity += 0;

        if (SUM1 >= 65 || SUM2 >= 65 || Math.abs(SUM1-SUM2) < 30)
            similarity += 0;
        else
            similarity += 3;

        // Adds 3 when occupied counts differ by more than 120 bins.
        if (Math.abs(SUM1-SUM2) <= 120)
            similarity += 0;
        else
            similarity += 3;

        // Tighter one-sided coverage rule than the shared one above; e.g. SUM2 = 30 with SUM1 = 50
        // adds 3 here but not there.
        if ( (SUM2 <= 35 && SUM1-SUM2 >= 19) || (SUM1 <= 29 && SUM2-SUM1 >= 12))
            similarity += 3;
        else
            similarity += 0;

        // Adds 3 when both peaks sit below bin 30 and are 18 or more bins apart.
        if ( (LM1 >= 30 || LM2 >= 30) || (Math.abs(LM1-LM2) < 18))
            similarity += 0;
        else
            similarity += 3;

        // Extends the penalty to both peaks below bin 8 and peaks within 6 bins of each other.
        if (A1NaN == true || A2NaN == true || (SUM1 < 10 && SUM2 < 10) || (LM1 < 8 && LM2 < 8) || (LM1 > 250 && LM2 > 250) || Math.abs(SUM1-SUM2) < 6 || Math.abs(LM1-LM2) < 6)
            similarity += -6;

        if (A1 < 0.13 && A2 < 0.13)
            similarity += -6;

        return similarity;
    }



    /*-----------------------------------------------------------------------------------------*/
    /*归一化：各元素除以极差（最大值-最小值，取整）*/
    /*-----------------------------------------------------------------------------------------*/
    public double[] Normalization(double[] inputData) {
        int len = inputData.length;
        double[] NewData = new double[len];
        double Max = getMax(inputData);
        double Min = getMin(inputData);
        // The range is truncated to an int before dividing: max 5000.7 and min 0 give 5000, so the
        // peak becomes about 1.0001. A flat histogram gives range 0, turning each bin into NaN (0
        // / 0) or infinity.
        int Region = (int) (Max - Min);
        for (int i = 0; i < len; i++) {
            NewData[i] = inputData[i] / Region;
        }
        return NewData;
    }


}
