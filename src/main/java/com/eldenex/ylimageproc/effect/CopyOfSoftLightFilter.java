/*
 * Softens an image by averaging each pixel with its 5x5 neighbourhood in a fragment shader and
 * blending that average with the pixel's own color. The Java side only works out the size of one
 * texel from the output frame and hands it to the shader as PhotoSize before each render. The blur
 * itself lives entirely in the shader string.
 */
package com.eldenex.ylimageproc.effect;

import com.eldenex.ylimageproc.core.FilterContext;
import com.eldenex.ylimageproc.core.Frame;
import com.eldenex.ylimageproc.core.ShaderProgram;

/**
 * Declares no fields beyond the shader source. Each process call recomputes the uniform, so one
 * instance can render outputs of different sizes in turn.
 */
public class CopyOfSoftLightFilter extends ShaderProgram {

    /**
     * Each of the 25 offsets, from (-2,-2) to (2,2), is multiplied by PhotoSize to step whole
     * texels. Every sample gets weight 0.04, so the weights add to 1.0 and sum is a plain 5x5
     * mean. The final color is 0.8 of that mean plus 0.2 of the unshifted pixel. For a white pixel
     * with 0 in all 24 neighbours, sum is 0.04 and the output is 0.8*0.04 + 0.2 = 0.232, so
     * isolated detail fades while flat areas keep their value. Alpha goes through the same
     * arithmetic as the color channels.
     */
    private static final String mSoftLightShader = "precision mediump float;\n" +
            "uniform sampler2D tex_sampler_0;\n" +   //input image
            "varying vec2 v_texcoord;\n" +
            "uniform vec2 PhotoSize;\n" +
            "void main() {\n" +
            "vec4 sum = vec4(1.0,1.0,1.0,1.0);\n" +
            "vec4 cTemp0, cTemp1,cTemp2,cTemp3,cTemp4,cTemp5,cTemp6,cTemp7,cTemp8,cTemp9,cTemp10, " +
            "cTemp11,cTemp12,cTemp13,cTemp14,cTemp15,cTemp16,cTemp17,cTemp18,cTemp19,cTemp20, " +
            "cTemp21,cTemp22,cTemp23,cTemp24;\n" +
            "vec2 offset0=vec2(-2.0,-2.0);" +
            "vec2 offset1=vec2(-1.0,-2.0);" +
            "vec2 offset2=vec2(0.0,-2.0);" +
            "vec2 offset3=vec2(1.0,-2.0);" +
            "vec2 offset4=vec2(2.0,-2.0);\n" +
            "vec2 offset5=vec2(-2.0,-1.0);" +
            "vec2 offset6=vec2(-1.0,-1.0);" +
            "vec2 offset7=vec2(0.0,-1.0);" +
            "vec2 offset8=vec2(1.0,-1.0);" +
            "vec2 offset9=vec2(2.0,-1.0);\n" +
            "vec2 offset10=vec2(-2.0,0.0);" +
            "vec2 offset11=vec2(-1.0,0.0);" +
            "vec2 offset12=vec2(0.0,0.0);" +
            "vec2 offset13=vec2(1.0,0.0);" +
            "vec2 offset14=vec2(2.0,0.0);\n" +
            "vec2 offset15=vec2(-2.0,1.0);" +
            "vec2 offset16=vec2(-1.0,1.0);" +
            "vec2 offset17=vec2(0.0,1.0);" +
            "vec2 offset18=vec2(1.0,1.0);" +
            "vec2 offset19=vec2(2.0,1.0);\n" +
            "vec2 offset20=vec2(-2.0,2.0);" +
            "vec2 offset21=vec2(-1.0,2.0);" +
            "vec2 offset22=vec2(0.0,2.0);" +
            "vec2 offset23=vec2(1.0,2.0);" +
            "vec2 offset24=vec2(2.0,2.0);\n" +

            "float kernelValue0=0.04; float kernelValue1=0.04; float kernelValue2=0.04;" +
            "float kernelValue3=0.04;float kernelValue4=0.04;\n"+
            "float kernelValue5=0.04; float kernelValue6=0.04; float kernelValue7=0.04;" +
            "float kernelValue8=0.04;float kernelValue9=0.04;\n" +
            "float kernelValue10=0.04; float kernelValue11=0.04; float kernelValue12=0.04;" +
            "float kernelValue13=0.04;float kernelValue14=0.04;\n" +
            "float kernelValue15=0.04; float kernelValue16=0.04; float kernelValue17=0.04;" +
            "float kernelValue18=0.04;float kernelValue19=0.04;\n" +
            "float kernelValue20=0.04; float kernelValue21=0.04; float kernelValue22=0.04;" +
            "float kernelValue23=0.04;float kernelValue24=0.04;\n" +

            "cTemp0= texture2D(tex_sampler_0, v_texcoord.st + offset0.xy*PhotoSize);\n" +
            "cTemp1= texture2D(tex_sampler_0, v_texcoord.st + offset1.xy*PhotoSize);\n" +
            "cTemp2= texture2D(tex_sampler_0, v_texcoord.st + offset2.xy*PhotoSize);\n" +
            "cTemp3= texture2D(tex_sampler_0, v_texcoord.st + offset3.xy*PhotoSize);\n" +
            "cTemp4= texture2D(tex_sampler_0, v_texcoord.st + offset4.xy*PhotoSize);\n" +
            "cTemp5= texture2D(tex_sampler_0, v_texcoord.st + offset5.xy*PhotoSize);\n" +
            "cTemp6= texture2D(tex_sampler_0, v_texcoord.st + offset6.xy*PhotoSize);\n" +
            "cTemp7= texture2D(tex_sampler_0, v_texcoord.st + offset7.xy*PhotoSize);\n" +
            "cTemp8= texture2D(tex_sampler_0, v_texcoord.st + offset8.xy*PhotoSize);\n" +
            "cTemp9= texture2D(tex_sampler_0, v_texcoord.st + offset9.xy*PhotoSize);\n" +
            "cTemp10= texture2D(tex_sampler_0, v_texcoord.st + offset10.xy*PhotoSize);\n" +
            "cTemp11= texture2D(tex_sampler_0, v_texcoord.st + offset11.xy*PhotoSize);\n" +
            "cTemp12= texture2D(tex_sampler_0, v_texcoord.st + offset12.xy*PhotoSize);\n" +
            "cTemp13= texture2D(tex_sampler_0, v_texcoord.st + offset13.xy*PhotoSize);\n" +
            "cTemp14= texture2D(tex_sampler_0, v_texcoord.st + offset14.xy*PhotoSize);\n" +
            "cTemp15= texture2D(tex_sampler_0, v_texcoord.st + offset15.xy*PhotoSize);\n" +
            "cTemp16= texture2D(tex_sampler_0, v_texcoord.st + offset16.xy*PhotoSize);\n" +
            "cTemp17= texture2D(tex_sampler_0, v_texcoord.st + offset17.xy*PhotoSize);\n" +
            "cTemp18= texture2D(tex_sampler_0, v_texcoord.st + offset18.xy*PhotoSize);\n" +
            "cTemp19= texture2D(tex_sampler_0, v_texcoord.st + offset19.xy*PhotoSize);\n" +
            "cTemp20= texture2D(tex_sampler_0, v_texcoord.st + offset20.xy*PhotoSize);\n" +
            "cTemp21= texture2D(tex_sampler_0, v_texcoord.st + offset21.xy*PhotoSize);\n" +
            "cTemp22= texture2D(tex_sampler_0, v_texcoord.st + offset22.xy*PhotoSize);\n" +
            "cTemp23= texture2D(tex_sampler_0, v_texcoord.st + offset23.xy*PhotoSize);\n" +
            "cTemp24= texture2D(tex_sampler_0, v_texcoord.st + offset24.xy*PhotoSize);\n" +

            "sum= kernelValue0*cTemp0+kernelValue1*cTemp1+kernelValue2*cTemp2" +
            "+kernelValue3*cTemp3+kernelValue4*cTemp4+kernelValue5*cTemp5" +
            "+kernelValue6*cTemp6+kernelValue7*cTemp7+\n     " +
            "kernelValue8*cTemp8+kernelValue9*cTemp9+kernelValue10*cTemp10" +
            "+kernelValue11*cTemp11+kernelValue12*cTemp12+kernelValue13*cTemp13" +
            "+kernelValue14*cTemp14+kernelValue15*cTemp15+\n     " +
            "kernelValue16*cTemp16+kernelValue17*cTemp17+kernelValue18*cTemp18" +
            "+kernelValue19*cTemp19+kernelValue20*cTemp20+kernelValue21*cTemp21" +
            "+kernelValue22*cTemp22+kernelValue23*cTemp23+kernelValue24*cTemp24;\n " +
            "vec4 rgba = texture2D(tex_sampler_0, v_texcoord);\n" +
            "rgba = 1.0*rgba;\n" +
            "gl_FragColor = 0.8*sum + 0.2*rgba;\n" +

            "}\n";

    /**
     * Hands the fixed shader source to ShaderProgram; nothing else is prepared here.
     */
    public CopyOfSoftLightFilter(FilterContext context) {
        super(context, mSoftLightShader);
    }

    @Override
    public void process(Frame[] inputs, Frame output) {
        // The texel size comes from the output frame, not the input, so the offsets land on exact
        // input texels only when both frames have the same dimensions.
        int width = output.getFormat().getWidth();
        int height = output.getFormat().getHeight();
        float[] photosize = new float[2];
        // For a 640x480 output this gives 1/640 = 0.0015625 and 1/480 ≈ 0.00208, one texel in
        // normalized texture coordinates. A zero dimension yields Infinity under float division
        // rather than throwing.
        photosize[0] = 1.0f/width;
        photosize[1] = 1.0f / height;
        // The key must match the uniform name declared in the shader, and it is set before
        // super.process renders so the draw uses this frame's size.
        setHostValue("PhotoSize", photosize);
        super.process(inputs, output);

    }
}
