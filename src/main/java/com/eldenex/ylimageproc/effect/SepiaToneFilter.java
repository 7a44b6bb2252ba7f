/*
 * Applies a fixed per-channel sepia-like tint in a single shader pass and takes no parameters;
 * process only delegates to the base class.
 */
package com.eldenex.ylimageproc.effect;

import com.eldenex.ylimageproc.core.FilterContext;
import com.eldenex.ylimageproc.core.Frame;
import com.eldenex.ylimageproc.core.ShaderProgram;

/**
 *  SpeiaTone风格滤镜
 */
public class SepiaToneFilter extends ShaderProgram {

    /**
     * SpeiaTone fragment shader source code.
     */
    private static final String mSpeiaToneShader =
            "precision mediump float;\n" +
                    " uniform sampler2D tex_sampler_0;\n" +
                    " const mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
                    "float contrast = 1.0;\n" +
                    "varying vec2 v_texcoord;\n" +
                    "void main() {\n" +
                    "\tvec4 rgba= texture2D(tex_sampler_0, v_texcoord);\n" +
                    " float fr = 1.1 * rgba.r;\n" +
                    "  float fg = 1.0 - rgba.g;\n" +
                    "  float fb = 1.0 - rgba.b;\n" +
                    " \trgba.r = 0.60*fr + 0.40*rgba.r;\n" +
                    "\trgba.g = 0.25*fg + 0.75*rgba.g;\n" +
                    "\trgba.b = 0.36*fb + 0.64*rgba.b;\n" +
                    " gl_FragColor = vec4(((rgba.rgb - vec3(0.5)) * contrast + vec3(0.5)), rgba.w);\n" +
                    "}\n";
    public SepiaToneFilter(FilterContext context) {
        super(context, mSpeiaToneShader);
    }


    /**
     * The shader reduces to r' = 1.06r, g' = 0.25 + 0.5g and b' = 0.36 + 0.28b, and contrast 1.0
     * leaves these values unchanged. Black becomes (0, 0.25, 0.36) and mid-grey 0.5 becomes (0.53,
     * 0.5, 0.5).
     */
    @Override
    public void process(Frame[] inputs, Frame output) {
        super.process(inputs, output);
    }


}
