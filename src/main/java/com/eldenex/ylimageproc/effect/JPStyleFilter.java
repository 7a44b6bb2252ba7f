/*
 * Gives an image a washed, glowing look. A log tone curve lifts mid-tones and saturation is
 * lowered, then a glow that fades with distance from a fixed point is added. process sets MaxLen
 * before the base ShaderProgram pass so the fade length is set when the shader runs.
 */
package com.eldenex.ylimageproc.effect;

import com.eldenex.ylimageproc.core.FilterContext;
import com.eldenex.ylimageproc.core.Frame;
import com.eldenex.ylimageproc.core.ShaderProgram;

public class JPStyleFilter extends ShaderProgram {
    /**
     * The glow centre is texture point (0.75, 0.2), and the glow is added rather than multiplied.
     * At that point 0.6 is added to 0.6 of the colour, while at the farthest corner (0, 1), about
     * 1.10 away, only about 0.09 is added. Beta 2 maps 0.5 to log2(1.5), about 0.58, contrast 1.0
     * changes nothing, and saturation 0.8 keeps 80% of chroma.
     */
    private static final String mJPStyleShader=

            "precision mediump float;\n" +
                    "uniform sampler2D tex_sampler_0;\n" +
                    "varying vec2 v_texcoord;\n" +
                    "uniform float MaxLen;\n" +
                    " const mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +

                    "void main() {\n" +
                    "vec4 rgba = texture2D(tex_sampler_0, v_texcoord);\n" +

                    "vec2 coord = v_texcoord - vec2(0.75, 0.2);\n" +
                    "float len = length(coord);\n" +
                    "vec4 lightlayer = vec4(len/MaxLen,len/MaxLen,len/MaxLen,rgba.a);\n" +

                    "float beta = 2.0;\n" +
                    "rgba.rgb = log(rgba.rgb*(beta - 1.0) + 1.0) / log(beta);\n" +
                    "float contrast = 1.0;\n" +
                    " rgba = vec4(((rgba.rgb - vec3(0.5)) * contrast + vec3(0.5)), rgba.w);\n" +

                    "float saturation = 0.8;\n" +
                    "lowp float luminance = dot(rgba.rgb, luminanceWeighting);\n" +
                    "lowp vec3 greyScaleColor = vec3(luminance);\n" +
                    "\n" +

                    "rgba = vec4(mix(greyScaleColor, rgba.rgb, saturation), rgba.w);\n" +

                    "  gl_FragColor = vec4(0.6*rgba.rgb + 0.6*(1.0 - lightlayer.rgb), rgba.w);\n" +
                    "}\n";


    public JPStyleFilter(FilterContext context) {
        super(context, mJPStyleShader);
    }
    @Override
    public void process(Frame[] frames, Frame output){

        int width = output.getFormat().getWidth();
        int height = output.getFormat().getHeight();

        float pos[] = new float[]{0.0f,0.0f};
        // 1.3 is larger than the farthest distance from the glow centre, about 1.10, so len/MaxLen
        // stays below 1 and the glow term never turns negative.
        float maxlen = 1.3f;
        setHostValue("MaxLen",maxlen);
        super.process(frames,output);
    }
}
