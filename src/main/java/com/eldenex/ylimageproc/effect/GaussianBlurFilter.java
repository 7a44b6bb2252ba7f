/*
 * Blurs a frame with a separable Gaussian kernel run as two shader passes. process rebuilds the
 * kernel weights and per-tap texture offsets through createKernalValue whenever the output size
 * changes, and it keeps an intermediate GLFrame of that size. It renders the input into that frame
 * with one offset set, then renders that frame into the output with the other set. Kernel arrays,
 * frame and cached size persist between calls, and finalize frees the intermediate frame's native
 * memory.
 */
package com.eldenex.ylimageproc.effect;

import com.eldenex.ylimageproc.core.FilterContext;
import com.eldenex.ylimageproc.core.Frame;
import com.eldenex.ylimageproc.core.FrameFormat;
import com.eldenex.ylimageproc.core.GLFrame;
import com.eldenex.ylimageproc.core.ShaderProgram;
import com.eldenex.ylimageproc.format.ImageFormat;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GaussianBlurFilter extends ShaderProgram {

    /**
     * Each fragment sums kernalSize taps, each weighted by kernalValues[i] in colour. The uniform
     * arrays hold 220 entries, the same length as the Java arrays that fill them, which caps the
     * tap count.
     */
    private static final String mGaussianFragmentShader =
    "precision mediump float;\n" +
            "varying vec2 v_texcoord;\n" +
            "uniform sampler2D tex_sampler_0;\n" +
            "uniform int kernalSize;\n" +
            "uniform vec2 kernalOffset[220];\n" +
            "uniform float kernalValues[220];\n" +
            "void main()\n" +
            "{\n" +
              "vec4 cOut = vec4(0.0, 0.0, 0.0,0.0);\n" +
              "vec4 kernal = vec4(1.0, 1.0, 1.0,1.0);\n" +
              "int i;\n" +
              "float temp;\n" +
              "for (i=0; i< kernalSize; i++)\n" +
              "{\n" +
                "kernal = vec4(kernalValues[i],kernalValues[i],kernalValues[i],1.0);\n" +
                "cOut += kernal*texture2D(tex_sampler_0, v_texcoord + kernalOffset[i]);\n" +
              "}\n" +

              "gl_FragColor = cOut;\n" +
            "}\n";

    private final static int FLOAT_SIZE = 4;
    private static final String TAG = "GaussianBlurFilter";

    private float mScale = 0.5f;
    /**
     * Tap count of the current kernel, from 2·ceil(3σ)+1; only the first this many entries of the
     * weight and offset arrays are meaningful.
     */
    private int mKernalSize = 0;
    private float[] mKernalValue = new float[220];
    private int mWidth;
    private int mHeight;
    private float[] mKernalOffsetV = new float[220*2];
    private float[] mKernalOffsetH = new float[220*2];

    private GLFrame mMiddleFrame;
    private float mSigma;


    public GaussianBlurFilter(FilterContext context) {
        super(context, mGaussianFragmentShader);
    }

    @Override
    public void process(Frame[] frames, Frame output){
        int width = output.getFormat().getWidth();
        int height = output.getFormat().getHeight();

        // mWidth and mHeight start at 0, so the first call always builds the kernel and the frame.
        // Size and weights are uploaded only here, while offsets are set before every pass because
        // they alternate between passes.
        if(width!=mWidth || height!= mHeight) {
            // Sigma is fixed at 2.0, giving a 13-tap kernel.
            createKernalValue(2.0f, width, height);
            FrameFormat middleFormat = ImageFormat.create(width,height,3,3);

            // The old intermediate frame's native allocation is released before it is replaced
            // with one matching the new size.
            if (mMiddleFrame!=null) {
                mMiddleFrame.releaseNativeAllocation();
            }
            mMiddleFrame = new GLFrame(middleFormat, null, 0, 0L);
            mMiddleFrame.init(mContext.getGLEnvironment());

            setHostValue("kernalSize", mKernalSize);
            setHostValue("kernalValues", mKernalValue);
        }

        // Separable blur: first pass into the intermediate frame, second pass from it to the output.
        setHostValue("kernalOffset",mKernalOffsetV);
        super.process(frames,mMiddleFrame);


        setHostValue("kernalOffset",mKernalOffsetH);
        Frame[] temp = {mMiddleFrame};
        super.process(temp,output);
    }

    private void createKernalValue(float sigma, int width, int height)
    {
        mSigma = sigma;
        mWidth = width;
        mHeight = height;
        sigma = sigma > 0.0f ? sigma : 0.0f;


        // The kernel covers ±3σ around the centre: for σ 2 that is ceil(6)·2+1 = 13 taps, with
        // center 6.
        mKernalSize = (int) (Math.ceil(3.0f*sigma)*2.0+1.0);
        double factor = -0.5/(sigma*sigma);

        double PI = 3.141592653;
        // cons is the same for every tap, so it divides out in the normalisation loop below, which
        // leaves the weights summing to 1.
        double cons = 1/Math.sqrt(-factor/PI);
        double sum = 0.0;
        int center = mKernalSize/2;

        int i;
        for(i = 0; i < mKernalSize; i++)
        {
            int offset = i-center;
            mKernalValue[i] = (float)(cons*Math.exp(offset*factor*offset));
            sum += mKernalValue[i];
        }
        for(i = 0; i < mKernalSize; i++)
        {
            mKernalValue[i] = (float)(mKernalValue[i]/sum);
        }

        int j=0;
        for(i =-center; i<= center; i++,j+=2)
        {
            // Offsets are in texture coordinates, so one pixel step is 1/width along x: tap −6 on
            // a 600-wide frame samples at −0.01. The second set below steps by 1/height along y.
            mKernalOffsetV[j] = i / (float)(width);
            mKernalOffsetV[j+1] = 0.0f;
        }

        j=0;
        for(i =-center; i<= center; i++,j+=2)
        {
            mKernalOffsetH[j] = 0.0f;
            mKernalOffsetH[j+1] = i /(float)(height);
        }


    }

    /**
     * Copies coords into a direct float buffer in native byte order, rewound to position 0 so a
     * reader starts from the first value.
     */
    protected FloatBuffer createBuffer(float[] coords) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(coords.length * FLOAT_SIZE);
        buffer.order(ByteOrder.nativeOrder());
        FloatBuffer result = buffer.asFloatBuffer();
        ((Buffer) result.put(coords, 0, coords.length)).position(0);
        return result;
    }

    /**
     * Releases the intermediate frame's native memory before dropping the reference and letting
     * the base class finalize.
     */
    @Override
    public void finalize() {
        if (mMiddleFrame != null) {
            mMiddleFrame.releaseNativeAllocation();
        }
        mMiddleFrame = null;
        super.finalize();
    }

}
