/*
 * Produces a greyscale edge-magnitude image in one shader pass. Each pixel samples the red channel
 * of its 3x3 neighbourhood one pixel apart and forms two 1-2-1 weighted differences: h subtracts
 * the row above from the row below, and v subtracts the left column from the right. It writes
 * their vector length with alpha 1. process derives the one-pixel step PhotoSize from the output
 * size and sets it before the base class draws, since every neighbour offset is scaled by it.
 */
package com.eldenex.ylimageproc.effect;

import com.eldenex.ylimageproc.core.FilterContext;
import com.eldenex.ylimageproc.core.Frame;
import com.eldenex.ylimageproc.core.ShaderProgram;

/**
 * Sobel滤镜
 */
public class SobelFilter extends ShaderProgram {

    /**
     * Sobel fragment shader source code.
     */
    private static final String mSobelShader =
            "precision mediump float;\n" +
                    "uniform sampler2D tex_sampler_0;\n" +
                    "varying vec2 v_texcoord;\n" +
                    "uniform vec2 PhotoSize;\n" +
                    "void main() {\n" +
                    "float cTemp0, cTemp1,cTemp2,cTemp3,cTemp4,cTemp5,cTemp6,cTemp7,cTemp8;\n" +
                    "vec2 offset0=vec2(-1.0,-1.0);" +
                    "vec2 offset1=vec2(0.0,-1.0);" +
                    "vec2 offset2=vec2(1.0,-1.0);\n" +
                    "vec2 offset3=vec2(-1.0,0.0);" +
                    " vec2 offset4=vec2(0.0,0.0);" +
                    " vec2 offset5=vec2(1.0,0.0);\n" +
                    "vec2 offset6=vec2(-1.0,1.0);" +
                    " vec2 offset7=vec2(0.0,1.0);" +
                    " vec2 offset8=vec2(1.0,1.0);\n"+
                    "float kernelValue0=-3.0; float kernelValue1=0.0; float kernelValue2=0.0;\n" +
                    "float kernelValue3= 0.0; float kernelValue4=0.0; float kernelValue5=3.0;\n" +
                    "float kernelValue6= 0.0; float kernelValue7=0.0; float kernelValue8=0.0;\n" +
                    "cTemp0= texture2D(tex_sampler_0, v_texcoord.st + offset0.xy*PhotoSize).r;\n" +
                    "cTemp1= texture2D(tex_sampler_0, v_texcoord.st + offset1.xy*PhotoSize).r;\n" +
                    "cTemp2= texture2D(tex_sampler_0, v_texcoord.st + offset2.xy*PhotoSize).r;\n" +
                    "cTemp3= texture2D(tex_sampler_0, v_texcoord.st + offset3.xy*PhotoSize).r;\n" +
                    "cTemp4= texture2D(tex_sampler_0, v_texcoord.st + offset4.xy*PhotoSize).r;\n" +
                    "cTemp5= texture2D(tex_sampler_0, v_texcoord.st + offset5.xy*PhotoSize).r;\n" +
                    "cTemp6= texture2D(tex_sampler_0, v_texcoord.st + offset6.xy*PhotoSize).r;\n" +
                    "cTemp7= texture2D(tex_sampler_0, v_texcoord.st + offset7.xy*PhotoSize).r;\n" +
                    "cTemp8= texture2D(tex_sampler_0, v_texcoord.st + offset8.xy*PhotoSize).r;\n" +
                    "float h = -cTemp0 - 2.0*cTemp1 - cTemp2 + cTemp6 + 2.0*cTemp7 + cTemp8 + 0.0*cTemp4;\n" +
                    "float v = -cTemp6 - 2.0*cTemp3 - cTemp0 + cTemp8 + 2.0*cTemp5 + cTemp2;\n" +
                    "float mag = length(vec2(h, v));\n" +
                    "gl_FragColor = vec4(vec3(mag), 1.0);\n" +
                    "}\n";

    public SobelFilter(FilterContext context) {
        super(context, mSobelShader);
    }

    @Override
    public void process(Frame[] inputs, Frame output) {
        int width = output.getFormat().getWidth();
        int height = output.getFormat().getHeight();
        // One pixel in texture coordinates, for example 1/640 = 0.0015625 for a 640-wide output. A
        // zero size gives Infinity, because the division is in float.
        float[] photosize = { 1.0f/width, 1.0f/height};
        setHostValue("PhotoSize",photosize);

        // In a flat region every difference cancels to 0, giving black. If the row above has red
        // 0, the row below has red 1 and the left and right columns match, then h = 1+2+1 = 4 and
        // v = 0, so the shader writes 4.
        super.process(inputs, output);
    }
}
