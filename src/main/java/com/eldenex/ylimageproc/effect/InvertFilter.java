/*
 * Recolours an image in one fragment-shader pass run by ShaderProgram, with no uniforms to set.
 */
package com.eldenex.ylimageproc.effect;

import com.eldenex.ylimageproc.core.FilterContext;
import com.eldenex.ylimageproc.core.Frame;
import com.eldenex.ylimageproc.core.ShaderProgram;

public class InvertFilter extends ShaderProgram {
    /**
     * Each output channel is half a computed value plus half the source. Red and green are
     * averaged with themselves and come out unchanged. Blue averages 1−b with b and comes out 0.5
     * for any input, and alpha is kept.
     */
    private static final String mInvertShader=

            "precision mediump float;\n" +
                    "uniform sampler2D tex_sampler_0;\n" +
                    "varying vec2 v_texcoord;\n" +
                    "void main() {\n" +
                    "\tvec4 rgba= texture2D(tex_sampler_0, v_texcoord);\n" +
                    " float fr = rgba.r;\n" +
                    "  float fg = rgba.g;\n" +
                    "  float fb = 1.0 - rgba.b;\n" +
                    " \trgba.r = 0.5*fr + 0.5*rgba.r;\n" +
                    "\trgba.g = 0.5*fg + 0.5*rgba.g;\n" +
                    "\trgba.b = 0.5*fb + 0.5*rgba.b;\n" +
                    "  gl_FragColor = vec4(rgba.rgb, rgba.w);\n" +
                    "}\n";


    public InvertFilter(FilterContext context) {
        super(context, mInvertShader);
    }
    @Override
    public void process(Frame[] frames, Frame output){
        super.process(frames,output);
    }
}
