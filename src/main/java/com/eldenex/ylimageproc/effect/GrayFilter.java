/*
 * Converts an image to grey by weighted luminance in one fragment-shader pass run by
 * ShaderProgram.
 */
package com.eldenex.ylimageproc.effect;

import com.eldenex.ylimageproc.core.FilterContext;
import com.eldenex.ylimageproc.core.Frame;
import com.eldenex.ylimageproc.core.ShaderProgram;

public class GrayFilter extends ShaderProgram {
    /**
     * These are the Rec. 709 luma weights, and they sum to 1: white stays 1.0, pure green maps to
     * 0.7154 and pure blue to 0.0721.
     */
    private static final String mGrayShader=

            "precision mediump float;\n" +
                    "uniform sampler2D tex_sampler_0;\n" +
                    "varying vec2 v_texcoord;\n" +
                    "const highp vec3 W = vec3(0.2125, 0.7154, 0.0721);\n"+
                    "void main() {\n" +
                    "lowp vec4 textureColor = texture2D(tex_sampler_0, v_texcoord);\n" +
                    "float luminance = dot(textureColor.rgb, W);\n" +

                    "gl_FragColor = vec4(vec3(luminance), textureColor.w);\n" +
                    "}\n";


    public GrayFilter(FilterContext context) {
        super(context, mGrayShader);
    }
    @Override
    public void process(Frame[] frames, Frame output){
        super.process(frames,output);
    }
}
