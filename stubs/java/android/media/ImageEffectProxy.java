/*
 * Stand-in for the vendor framework's android.media.ImageEffectProxy: the handle of one loaded
 * camera-effect plug-in. There is no effect engine behind it; it keeps the parameters and
 * callbacks it is given, and never calls the callbacks.
 */
package android.media;

public class ImageEffectProxy {
    public interface ProcessCallback {
        void onProcess(int state, ImageEffectProxy proxy);
    }

    public interface PostViewCallback {
        void onDataPostView(int[] data, int w, int h, ImageEffectProxy proxy);
    }

    public interface FaceDataCallback {
        void onFaceData(int[] data, int w, int h, ImageEffectProxy proxy);
    }

    public interface FaceInfoCallback {
        void onFaceInfo(String data, ImageEffectProxy proxy);
    }

    public interface TrackObjectCallback {
        void onTrackPos(String data, ImageEffectProxy proxy);
    }

    public interface GeneticCallback {
        void onGeneralCallback(int msgType, String msgData, int ext1, int ext2);
    }

    public interface JpegDataCallback {
        void onJpegData(byte[] data, int imgRotate, int format, ImageEffectProxy proxy);
    }

    private String mParameters = "";
    private ProcessCallback mProcessCb;
    private GeneticCallback mGeneralCb;

    public String getParameters() {
        return mParameters;
    }

    public void setParameters(String params) {
        mParameters = params;
    }

    public void setProcessCb(ProcessCallback cb) {
        mProcessCb = cb;
    }

    public void setGeneralCb(GeneticCallback cb) {
        mGeneralCb = cb;
    }

    public void release() {
        mProcessCb = null;
        mGeneralCb = null;
    }
}
