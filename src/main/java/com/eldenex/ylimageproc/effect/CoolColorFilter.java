/*
 * Gives the input frame a cool tint and makes it brighter and more saturated. It first renders a
 * quarter-size copy through a GaussianBlurFilter, then passes the original and that copy as two
 * textures to one fragment shader. The intermediate frame is kept between calls and rebuilt only
 * when the output size changes.
 */
package com.eldenex.ylimageproc.effect;

import com.eldenex.ylimageproc.core.FilterContext;
import com.eldenex.ylimageproc.core.Frame;
import com.eldenex.ylimageproc.core.FrameFormat;
import com.eldenex.ylimageproc.core.GLFrame;
import com.eldenex.ylimageproc.core.ShaderProgram;
import com.eldenex.ylimageproc.format.ImageFormat;

public class CoolColorFilter extends ShaderProgram {

    /**
     * The shader takes 0.7 of the original plus 0.3 of the second texture and lifts tones with
     * log(x*3+1)/log(4), where 0.5 becomes about 0.66. It pushes colors 1.4 times away from their
     * grey, scales red by 0.55 and green by 0.75, then stretches contrast 1.4 around 0.5, so 0.6
     * becomes 0.64.
     */
    private static final String mCoolColorShader = "precision mediump float;\n" +
            "uniform sampler2D tex_sampler_0;\n" +   //input image
            "uniform sampler2D tex_sampler_1;\n" +   //blurred image
            "varying vec2 v_texcoord;\n" +
            "float contrast = 1.4;\n" +
            " const mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
            "void main() {\n" +
            " vec4 origin = texture2D(tex_sampler_0, v_texcoord);\n" +
            " vec4 blur = texture2D(tex_sampler_1, v_texcoord);\n" +
            "vec4 textureColor = 0.7*origin + 0.3*blur;\n" +
            "float beta = 4.0;\n" +
            "textureColor.rgb = log(textureColor.rgb*(beta - 1.0) + 1.0) / log(beta);\n" +
            "float saturation = 1.4;\n" +
            "lowp float luminance = dot(textureColor.rgb, luminanceWeighting);\n" +
            "lowp vec3 greyScaleColor = vec3(luminance);\n" +
            "\n" +
            "textureColor = vec4(mix(greyScaleColor, textureColor.rgb, saturation), textureColor.w);\n" +
            "\ttextureColor.r = 0.55*textureColor.r;\n" +
            "\ttextureColor.g = 0.75*textureColor.g;\n"+
            " gl_FragColor = vec4(((textureColor.rgb - vec3(0.5)) * contrast + vec3(0.5)), textureColor.w);\n" +
            "}\n";

    private GLFrame mBlurFrame;
    GaussianBlurFilter mBlurFilter;
    private int mWidth;
    private int mHeight;
    public CoolColorFilter(FilterContext context) {
        super(context, mCoolColorShader);
        mBlurFilter = new GaussianBlurFilter(context);
    }

    @Override
    public void process(Frame[] inputs, Frame output) {
        int width = output.getFormat().getWidth();
        int height = output.getFormat().getHeight();

        // Both fields start at 0, so the first call with a nonzero size allocates; integer
        // division turns a 1280x720 output into a 320x180 intermediate frame.
        if (mWidth != width || mHeight != height) {
            FrameFormat blurFormat = ImageFormat.create(width/4, height/4, 3, 3);
            if (mBlurFrame != null) {
                mBlurFrame.releaseNativeAllocation();
            }
            mBlurFrame = new GLFrame(blurFormat,
                    null,0,0L);
            mBlurFrame.init(mContext.getGLEnvironment());
            mWidth = width;
            mHeight = height;
        }

        // This must run before super.process so the second texture holds this call's result rather
        // than the previous one.
        mBlurFilter.process(inputs, mBlurFrame);

        Frame[] inputlist = new Frame[2];

        inputlist[0] = inputs[0];
        inputlist[1] = mBlurFrame;

        super.process(inputlist, output);

    }

    /**
     * Nulling each field after release makes a repeated call skip both releases before the base
     * class cleans up.
     */
    @Override
    public void finalize() {
        if(mBlurFrame != null ){
            mBlurFrame.releaseNativeAllocation();
        }
        mBlurFrame = null;
        if(mBlurFilter != null){
            mBlurFilter.finalize();
        }
        mBlurFilter = null;

        super.finalize();
    }
}
