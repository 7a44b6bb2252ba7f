/*
 * Brightens shadows and mid-tones with a logarithmic tone curve, in one fragment-shader pass run
 * by ShaderProgram.
 */
package com.eldenex.ylimageproc.effect;

import com.eldenex.ylimageproc.core.FilterContext;
import com.eldenex.ylimageproc.core.Frame;
import com.eldenex.ylimageproc.core.ShaderProgram;

public class MoonLightFilter extends ShaderProgram {
    /**
     * The curve log(x·(β−1)+1)/log(β) keeps 0 at 0 and 1 at 1. With β 5, 0.5 becomes
     * log(3)/log(5), about 0.68, and contrast 1.0 passes that result through unchanged.
     */
    private static final String mMoonLightShader =

            "precision mediump float;\n" +
                    "uniform sampler2D tex_sampler_0;\n" +
                    "varying vec2 v_texcoord;\n" +
                    "float contrast = 1.0;\n" +
                    "void main() {\n" +
                    "lowp vec4 textureColor = texture2D(tex_sampler_0, v_texcoord);\n" +

                    "float beta = 5.0;\n" +
                    "textureColor.rgb = log(textureColor.rgb*(beta - 1.0) + 1.0) / log(beta);\n" +
                    " gl_FragColor = vec4(((textureColor.rgb - vec3(0.5)) * contrast + vec3(0.5)), textureColor.w);\n" +
                    " }";


    public MoonLightFilter(FilterContext context) {
        super(context, mMoonLightShader);
    }
    @Override
    public void process(Frame[] frames, Frame output){
        super.process(frames,output);
    }
}
