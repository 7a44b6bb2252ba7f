/*
 * Darkens an image toward its edges and strengthens its brightness, contrast and colour, all in
 * one GPU fragment-shader pass. The ShaderProgram base class runs the shader string. process sets
 * the MaxLen uniform before calling the base process, so the falloff radius is in place when the
 * pass renders.
 */
package com.eldenex.ylimageproc.effect;

import com.eldenex.ylimageproc.core.FilterContext;
import com.eldenex.ylimageproc.core.Frame;
import com.eldenex.ylimageproc.core.ShaderProgram;

public class FocusFilter extends ShaderProgram {
    /**
     * The 10.0 and 0.1 factors cancel, so len is the plain texture-space distance from the centre
     * (0.5, 0.5). The dark layer grows with that distance and clamps at 1, so the centre keeps all
     * of its colour and any pixel at MaxLen or beyond keeps 0.2 of it. The log curve with beta 6
     * lifts mid-tones: 0.5 becomes log(3.5)/log(6), about 0.70.
     */
    private static final String mFocusShader =
            "precision mediump float;\n" +
                    "uniform sampler2D tex_sampler_0;\n" +
                    "varying vec2 v_texcoord;\n" +
                    "uniform float MaxLen;\n" +
                    " const mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +

                    "void main() {\n" +
                    "vec4 rgba = texture2D(tex_sampler_0, v_texcoord);\n" +

                    "vec2 coord = 10.0*vec2(v_texcoord.s - 0.5, v_texcoord.t - 0.5);\n" +
                    "float len = 0.1*length(coord);\n" +
                    "vec4 lightlayer = vec4(vec3(min(len/MaxLen, 1.0)), rgba.a);\n" +

                    "float beta = 6.0;\n" +
                    "rgba.rgb = log(rgba.rgb*(beta - 1.0) + 1.0) / log(beta);\n" +
                    "float contrast = 1.2;\n" +
                    " rgba = vec4(((rgba.rgb - vec3(0.5)) * contrast + vec3(0.5)), rgba.w);\n" +

                    "float saturation = 1.2;\n" +
                    "lowp float luminance = dot(rgba.rgb, luminanceWeighting);\n" +
                    "lowp vec3 greyScaleColor = vec3(luminance);\n" +
                    "\n" +
                    "rgba = vec4(mix(greyScaleColor, rgba.rgb, saturation), rgba.w);\n" +

                    "  gl_FragColor = vec4(0.2*rgba.rgb + 0.8*rgba.rgb*(1.0-lightlayer.rgb), rgba.w);\n" +
                    "}\n";


    public FocusFilter(FilterContext context) {
        super(context, mFocusShader);
    }

    @Override
    public void process(Frame[] frames, Frame output){
        int width = output.getFormat().getWidth();
        int height = output.getFormat().getHeight();

        float pos[] = new float[]{0.0f,0.0f};
        // A corner lies about 0.707 from the centre, so with 0.53 the whole outer band beyond this
        // radius is darkened evenly to 20%.
        float maxlen = 0.53f;
        setHostValue("MaxLen",maxlen);
        super.process(frames,output);
    }
}
