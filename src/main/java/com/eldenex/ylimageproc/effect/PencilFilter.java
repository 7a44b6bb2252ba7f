/*
 * Draws a radial grey gradient that is 0 at the image centre and rises toward the corners. From
 * the input it keeps only the alpha, scaled by 0.01. process passes a fixed normalizer MaxLen to
 * the shader, then lets the base class draw.
 */
package com.eldenex.ylimageproc.effect;

import com.eldenex.ylimageproc.core.FilterContext;
import com.eldenex.ylimageproc.core.Frame;
import com.eldenex.ylimageproc.core.ShaderProgram;

/**
 * Pencil风格滤镜
 */
public class PencilFilter extends ShaderProgram {

    /**
     * Pencil fragment shader source code.
     */
    private static final String mPencilShader =
            "precision mediump float;\n" +
                    "uniform sampler2D tex_sampler_0;\n" +
                    "varying vec2 v_texcoord;\n" +
                    "uniform float MaxLen;\n" +

                    " const mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
                    "void main() {\n" +
                    "vec4 rgba = texture2D(tex_sampler_0, v_texcoord);\n"+
                    "vec2 coord = 100.0*vec2(v_texcoord.s - 0.5, v_texcoord.t - 0.5);\n" +
                    "float len = length(coord);\n"+
                    "vec4 lightlayer = vec4(len/MaxLen,len/MaxLen,len/MaxLen,rgba.a);\n" +
                    "  gl_FragColor = 0.01*lightlayer;\n" +
                    "}\n";

    private float mScale = 0.5f;

    public PencilFilter(FilterContext context) {
        super(context, mPencilShader);
    }

    public void setScale(float scale){
        mScale = scale;
    }

    @Override
    public void process(Frame[] inputs, Frame output) {
        int width = output.getFormat().getWidth();
        int height = output.getFormat().getHeight();
        float[] coord = {0.0f, 0.0f};
        // The shader scales distance from the centre by 100, so a corner sits about 70.7 away.
        // With 1.3 and the final 0.01 factor, a corner becomes about 0.54 grey.
        float maxlen = 1.3f;
        setHostValue("MaxLen", maxlen);

        super.process(inputs, output);
    }
}
