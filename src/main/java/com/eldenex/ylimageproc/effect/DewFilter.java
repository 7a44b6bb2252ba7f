package com.eldenex.ylimageproc.effect;

import com.eldenex.ylimageproc.core.FilterContext;
import com.eldenex.ylimageproc.core.Frame;
import com.eldenex.ylimageproc.core.FrameFormat;
import com.eldenex.ylimageproc.core.GLFrame;
import com.eldenex.ylimageproc.core.ShaderProgram;
import com.eldenex.ylimageproc.format.ImageFormat;

/**
 * Dew effect: a soft glow from a quarter-size blurred copy, slightly muted colour and a cool,
 * fresh tint.
 */
public class DewFilter extends ShaderProgram {

    /**
     * The screen blend 1 - (1 - origin)(1 - blur) only brightens, most where the blurred copy is
     * bright, so highlights bleed into a haze; half of it is mixed in. Saturation is then 0.8
     * around luminance, red is scaled by 0.95 and blue by 1.05.
     */
    private static final String mDewShader =
            "precision mediump float;\n" +
                    "uniform sampler2D tex_sampler_0;\n" +
                    "uniform sampler2D tex_sampler_1;\n" +
                    "varying vec2 v_texcoord;\n" +
                    " const mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
                    "void main() {\n" +
                    " vec4 origin = texture2D(tex_sampler_0, v_texcoord);\n" +
                    " vec4 blur = texture2D(tex_sampler_1, v_texcoord);\n" +
                    " vec3 glow = 1.0 - (1.0 - origin.rgb) * (1.0 - blur.rgb);\n" +
                    " vec3 rgb = mix(origin.rgb, glow, 0.5);\n" +
                    " float saturation = 0.8;\n" +
                    " lowp float luminance = dot(rgb, luminanceWeighting);\n" +
                    " rgb = mix(vec3(luminance), rgb, saturation);\n" +
                    " rgb = rgb * vec3(0.95, 1.0, 1.05);\n" +
                    " gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), origin.a);\n" +
                    "}\n";

    GaussianBlurFilter mBlurFilter;
    private GLFrame mBlurFrame;
    private int mWidth;
    private int mHeight;

    public DewFilter(FilterContext context) {
        super(context, mDewShader);
        mBlurFilter = new GaussianBlurFilter(context);
    }

    @Override
    public void process(Frame[] inputs, Frame output) {
        int width = output.getFormat().getWidth();
        int height = output.getFormat().getHeight();
        // The blur target is rebuilt only when the output size changes; the fields start at 0.
        if (mWidth != width || mHeight != height) {
            FrameFormat format = ImageFormat.create(width / 4, height / 4, 3, 3);
            if (mBlurFrame != null) {
                mBlurFrame.releaseNativeAllocation();
            }
            mBlurFrame = new GLFrame(format, null, 0, 0L);
            mBlurFrame.init(mContext.getGLEnvironment());
            mWidth = width;
            mHeight = height;
        }
        mBlurFilter.process(inputs, mBlurFrame);

        // Slot order follows the shader's sampler numbering.
        Frame[] inputlist = {inputs[0], mBlurFrame};
        super.process(inputlist, output);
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
