/*
 * Turns an image grey after raising mid-tones with a log curve and boosting saturation and
 * contrast, in one fragment-shader pass run by ShaderProgram; process adds nothing of its own.
 */
package com.eldenex.ylimageproc.effect;

import com.eldenex.ylimageproc.core.FilterContext;
import com.eldenex.ylimageproc.core.Frame;
import com.eldenex.ylimageproc.core.ShaderProgram;

public class Gray1Filter extends ShaderProgram {
    /**
     * Grey is the equal-weight average of the adjusted channels. For example, a mid-grey input of
     * 0.5 becomes log(2.5)/log(4), about 0.66, on the curve; saturation leaves a grey unchanged,
     * and contrast 1.4 about 0.5 then gives about 0.73.
     */
    private static final String mGrayShader =

            "precision mediump float;\n" +
                    "uniform sampler2D tex_sampler_0;\n" +
                    "varying vec2 v_texcoord;\n" +
                    "float contrast = 1.4;\n" +
                    "const highp vec3 W = vec3(0.3333, 0.3334, 0.3333);\n" +
                    "void main() {\n" +
                    "lowp vec4 rgba = texture2D(tex_sampler_0, v_texcoord);\n" +

                    "float beta = 4.0;\n" +
                    "rgba.rgb = log(rgba.rgb*(beta - 1.0) + 1.0) / log(beta);\n" +

                    "float saturation = 1.6;\n" +
                    "lowp float luminance = dot(rgba.rgb, W);\n" +
                    "lowp vec3 greyScaleColor = vec3(luminance);\n" +
                    "\n" +
                    "rgba = vec4(mix(greyScaleColor, rgba.rgb, saturation), rgba.w);\n" +

                    " rgba = vec4(((rgba.rgb - vec3(0.5)) * contrast + vec3(0.5)), rgba.w);\n" +
                    "luminance = dot(rgba.rgb, W);\n" +

                    "gl_FragColor = vec4(vec3(luminance), rgba.w);\n" +
                    "}\n";


    public Gray1Filter(FilterContext context) {
        super(context, mGrayShader);
    }

    @Override
    public void process(Frame[] frames, Frame output) {
        super.process(frames,output);
    }
}
