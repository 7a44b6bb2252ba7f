/*
 * Renders a painterly look in one shader pass. Each pixel reads its colour from a nearby pixel
 * whose jump is derived from the pixel's own red value, then quantizes that colour to 8 levels per
 * channel. For example, red 0.5 gives 255*8*0.5 = 1020, which is even, so the sign is positive and
 * mod 20 plus 1 gives a 1-pixel jump.
 */
package com.eldenex.ylimageproc.effect;

import com.eldenex.ylimageproc.core.FilterContext;
import com.eldenex.ylimageproc.core.Frame;
import com.eldenex.ylimageproc.core.ShaderProgram;

/**
 * Painting风格滤镜
 */
public class PaintingFilter extends ShaderProgram {

    /**
     * Painting fragment shader source code.
     */
    private static final String mPaintingShader =
            "precision mediump float;\n" +
                    "uniform sampler2D tex_sampler_0;\n" +
                    "varying vec2 v_texcoord;\n" +
                    "uniform vec2 PhotoSize;\n" +


                    "float waterPower = 8.0;\n" +
                    "float quatLevel = 3.0;\n" +

                    "vec4 quant(vec4 cl, float n)  \n" +
                    "{                            \n" +
                    "\tcl.x = floor(cl.x*255.0/n)*n/255.0;  \n" +
                    "\tcl.y = floor(cl.y*255.0/n)*n/255.0;  \n" +
                    "\tcl.z = floor(cl.z*255.0/n)*n/255.0;  \n" +
                    "\treturn cl;                            \n" +
                    "}                                         \n" +

                    "void main() {\n" +
                    "vec4 noiseColor = waterPower*texture2D(tex_sampler_0, v_texcoord);\n" +
                    "vec2 newUY = vec2(v_texcoord.st + (1.0-2.0*step(1.0,mod(255.0*noiseColor.x/1.0,2.0)))" +
                       "*(mod(255.0*noiseColor.x/1.0,20.0)+1.0)*PhotoSize);\n" +
                    "vec4 fColor = texture2D(tex_sampler_0,newUY);\n" +
                    "\tgl_FragColor = quant(fColor, 255.0/pow(2.0,quatLevel));\n" +
                    "}\n";



    public PaintingFilter(FilterContext context) {
        super(context, mPaintingShader);
    }

    @Override
    public void process(Frame[] inputs, Frame output) {
        int width = output.getFormat().getWidth();
        int height = output.getFormat().getHeight();
        // One pixel in texture coordinates, which the shader multiplies by its 1-to-20 pixel jump.
        // A width of 500 gives 0.002. A zero width yields Infinity rather than an exception,
        // because the division is done in float.
        float[] photosize = { 1.0f/width, 1.0f/height};
        setHostValue("PhotoSize",photosize);
        // Runs after setHostValue so this draw uses the current size. The shader's quantization
        // step is 255/8, which works out to floor(c*8)/8, so a channel value of 0.7 becomes 0.625.
        super.process(inputs, output);
    }
}
