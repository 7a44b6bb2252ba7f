/*
 * Softens and brightens an image in two passes. First a Gaussian blur of the input is rendered
 * into a quarter-size frame. Then the shader mixes 60% original with 40% blur, lifts the tones
 * with a log curve and boosts saturation by 1.1. The blur frame is kept across calls and rebuilt
 * only when the output size changes, and finalize releases it together with the blur filter.
 */
package com.eldenex.ylimageproc.effect;

import com.eldenex.ylimageproc.core.FilterContext;
import com.eldenex.ylimageproc.core.Frame;
import com.eldenex.ylimageproc.core.FrameFormat;
import com.eldenex.ylimageproc.core.GLFrame;
import com.eldenex.ylimageproc.core.ShaderProgram;
import com.eldenex.ylimageproc.format.ImageFormat;

/**
 * Soft Light 软光滤镜
 */
public class SoftLightFilter extends ShaderProgram {

    /**
     * Soft Light fragment shader source code.
     */
   private static final String mSoftLightShader =
            "precision mediump float;\n" +
                    "uniform sampler2D tex_sampler_0;\n" +
                    "uniform sampler2D tex_sampler_1;\n" +

                    "varying vec2 v_texcoord;\n" +
                    " const mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
                    "float contrast = 1.0;\n" +

                    "void main() {\n" +
                    " vec4 origin = texture2D(tex_sampler_0, v_texcoord);\n" +
                    " vec4 blur = texture2D(tex_sampler_1, v_texcoord);\n" +
                    "vec4 textureColor = 0.60*origin + 0.40*blur;\n" +

                    "float beta = 6.0;\n"+
                    "textureColor.rgb = log(textureColor.rgb*(beta - 1.0) + 1.0) / log(beta);\n" +

                    "float saturation = 1.1;\n" +
                    "lowp float luminance = dot(textureColor.rgb, luminanceWeighting);\n" +
                    "lowp vec3 greyScaleColor = vec3(luminance);\n" +
                    "\n" +
                    "textureColor = vec4(mix(greyScaleColor, textureColor.rgb, saturation), textureColor.w);\n" +

                    " gl_FragColor = vec4(((textureColor.rgb - vec3(0.5)) * contrast + vec3(0.5)), textureColor.w);\n" +
                    "}\n";

    GaussianBlurFilter mBlurFilter;
    /**
     * Blur target owned by this filter; its native allocation is released when the frame is
     * replaced or in finalize.
     */
    private GLFrame mBlurFrame;
    /**
     * Output size the blur frame was built for. Both start at 0, so the first call with a non-zero
     * size allocates the frame.
     */
    private int mWidth;
    private int mHeight;


    public SoftLightFilter(FilterContext context) {
        super(context, mSoftLightShader);
        mBlurFilter = new GaussianBlurFilter(context);
    }


    @Override
    public void process(Frame[] inputs, Frame output){
        int width = output.getFormat().getWidth();
        int height = output.getFormat().getHeight();
        if (mWidth != width || mHeight != height)
        {
            // Quarter resolution, so 1280x720 gives 320x180. The shader samples it at the same
            // coordinates, which stretches it over the full image. Sizes under 4 give 0.
            FrameFormat format = ImageFormat.create(width/4, height/4, 3, 3);
            if (mBlurFrame != null) {
                mBlurFrame.releaseNativeAllocation();
            }
            mBlurFrame = new GLFrame(format, null, 0, 0L);
            mBlurFrame.init(mContext.getGLEnvironment());
            mWidth = width;
            mHeight = height;
        }
        // Runs before the blend so that tex_sampler_1 holds this call's blur.
        mBlurFilter.process(inputs, mBlurFrame); // 将模糊结果输出到mBlurFrame中

        Frame[] inputlist = {inputs[0],mBlurFrame};
        // With beta 6 the log curve keeps 0 at 0 and 1 at 1 but lifts 0.5 to about 0.70.
        super.process(inputlist, output); //模糊结果作为纹理1输入
    }

    @Override
    public void finalize() {
        if (mBlurFrame != null) {
            mBlurFrame.releaseNativeAllocation();
        }
        mBlurFrame = null;
        if (mBlurFilter != null) {
            mBlurFilter.finalize();
        }
        mBlurFilter = null;
        super.finalize();
    }
    
}
