/*
 * Multiplies an image by a mask image pixel by pixel, reading the two textures bound to
 * tex_sampler_0 and tex_sampler_1 in one fragment-shader pass run by ShaderProgram.
 */
package com.eldenex.ylimageproc.effect;

import com.eldenex.ylimageproc.core.FilterContext;
import com.eldenex.ylimageproc.core.Frame;
import com.eldenex.ylimageproc.core.ShaderProgram;

public class MaskFilter extends ShaderProgram {
    /**
     * All four channels are multiplied, alpha included. A mask of (1, 1, 1, 1) leaves a pixel as
     * it is, a black transparent mask zeroes it, and a mask of 0.5 everywhere halves both colour
     * and alpha.
     */
    private static final String mMaskShader=
            "precision mediump float;\n" +
                    "uniform sampler2D tex_sampler_0;\n" +
                    "uniform sampler2D tex_sampler_1;\n" +
                    "varying vec2 v_texcoord;\n" +
                    "void main() {\n" +
                    "  const float m_pi_2 = 1.570963;\n" +
                    "  vec4 foreColor = texture2D(tex_sampler_0,v_texcoord);\n" +
                    "  vec4 MaskColor = texture2D(tex_sampler_1,v_texcoord);\n" +
                    "  gl_FragColor = foreColor*MaskColor;\n" +
                    "}\n";
    private float mScale = 0.5f;

    public MaskFilter(FilterContext context) {
        super(context, mMaskShader);
        new FishEyeFilter(context);
    }

    @Override
    public void process(Frame[] frames, Frame output) {
        super.process(frames, output);
    }

}
