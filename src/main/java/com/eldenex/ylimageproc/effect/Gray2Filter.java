/*
 * Converts an image to grey from its brightest colour channel, in one fragment-shader pass run by
 * ShaderProgram.
 */
package com.eldenex.ylimageproc.effect;

import com.eldenex.ylimageproc.core.FilterContext;
import com.eldenex.ylimageproc.core.Frame;
import com.eldenex.ylimageproc.core.ShaderProgram;

public class Gray2Filter extends ShaderProgram {
    /**
     * Both luminance values come out as the same max(R, G, B), so the 0.8/0.2 blend returns that
     * maximum. For example, (0.2, 0.9, 0.4) becomes grey 0.9, and alpha is copied from the source.
     */
    private static final String mGrayShader =

            "precision mediump float;\n" +
                    "uniform sampler2D tex_sampler_0;\n" +
                    "varying vec2 v_texcoord;\n" +
                    "void main() {\n" +
                    "lowp vec4 textureColor = texture2D(tex_sampler_0, v_texcoord);\n" +
                    "float R = textureColor.r;\n" +
                    "float G = textureColor.g;\n" +
                    "float B = textureColor.b;\n" +
                    "float luminance1 = max(R,G);\n" +
                    "luminance1 = max(luminance1,B);\n" +
                    "float luminance2 = max(R,G);\n" +
                    "luminance2 = max(luminance2,B);\n" +
                    "gl_FragColor = vec4(vec3(luminance1 * 0.8 + luminance2 * 0.2), textureColor.w);\n" +
                    "}\n";


    public Gray2Filter(FilterContext context) {
        super(context, mGrayShader);
    }

    @Override
    public void process(Frame[] frames, Frame output) {
        super.process(frames,output);
    }
}
