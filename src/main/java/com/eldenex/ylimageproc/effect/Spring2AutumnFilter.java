/*
 * Shifts greenish hues toward yellow in one shader pass. The shader computes each pixel's HSI hue,
 * and for hues in a band from yellow-green to cyan it replaces red with -0.4R + 2G - 0.4B. Green,
 * blue and pixels outside the band stay unchanged, and alpha is forced to 1. process only
 * delegates to the base class.
 */
package com.eldenex.ylimageproc.effect;

import com.eldenex.ylimageproc.core.FilterContext;
import com.eldenex.ylimageproc.core.Frame;
import com.eldenex.ylimageproc.core.ShaderProgram;

/**
 *  春天变秋天风格滤镜
 */
public class Spring2AutumnFilter extends ShaderProgram {

    /**
     * Spring2Autumn fragment shader source code.
     */
    private static final String mSpring2AutumnShader =
            "precision mediump float;\n" +
                    "uniform sampler2D tex_sampler_0;\n" +
                    "varying vec2 v_texcoord;\n" +

                    "void main(){\n" +
                    "vec4 rgba = texture2D(tex_sampler_0, v_texcoord);\n" +
                    "float eps = 0.001;\n" +
                    "float PI = 3.14;\n" +
                    "float H,num,den,theta; " +
                    "num = 0.5*((rgba.r - rgba.g) + (rgba.r - rgba.b));\n"+
                    " den = sqrt((rgba.r - rgba.g)*(rgba.r - rgba.g) + (rgba.r - rgba.b)*(rgba.g - rgba.b));\n"+
                    " theta = acos(num/(den + eps));\n" +
                    "if (rgba.b>rgba.g) {\n " +
                    "\tH = 2.0*PI - theta;\n " +
                    "}\n" +
                    "else { \n" +
                    "\tH = theta;}\n"+
                    "H = H/(2.0*PI);\n"+
                    "if(H>0.13050&&H<0.53500)\n" +
                    "{\n" +
                    "  float R =rgba.r ;\n" +
                    "  float G =rgba.g ;\n" +
                    "  float B =rgba.b ;\n" +
                    "  rgba.r = -0.4*R + 2.0*G - 0.4*B;\n" +
                    "}\n" +
                    " rgba.a = 1.0;\n"+
                    "gl_FragColor = rgba;\n"+
                    "}\n";
    public Spring2AutumnFilter(FilterContext context) {
        super(context, mSpring2AutumnShader);
    }


    /**
     * For example, pure green (0,1,0) gives num -0.5, den 1, theta about 2.09 rad and H about
     * 0.33, which is inside 0.1305..0.535, so red becomes 2.0. The band spans roughly 47 to 193
     * degrees.
     */
    @Override
    public void process(Frame[] inputs, Frame output) {
        super.process(inputs, output);
    }


}
