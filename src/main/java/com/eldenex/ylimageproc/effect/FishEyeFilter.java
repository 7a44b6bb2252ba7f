package com.eldenex.ylimageproc.effect;

import com.eldenex.ylimageproc.core.FilterContext;
import com.eldenex.ylimageproc.core.Frame;
import com.eldenex.ylimageproc.core.ShaderProgram;

/**
 * Fish-eye lens: the picture is bent into the circle inscribed in the frame, magnified twice at
 * the centre and unchanged at the rim; outside the circle is black.
 */
public class FishEyeFilter extends ShaderProgram {
    /**
     * p runs from -1 to 1 across the shorter side, so r = 1 is the inscribed circle. A point at r
     * shows the source at (r + 1 - sqrt(1 - r*r)) / 2, which is r/2 near the centre and 1 at the
     * rim.
     */
    private static final String mFishEyeShader =
            "precision mediump float;\n" +
                    "uniform sampler2D tex_sampler_0;\n" +
                    "uniform float AspectRatio;\n" +
                    "varying vec2 v_texcoord;\n" +
                    "void main() {\n" +
                    "  vec2 scale = vec2(AspectRatio, 1.0) / min(AspectRatio, 1.0);\n" +
                    "  vec2 p = (v_texcoord - 0.5) * 2.0 * scale;\n" +
                    "  float r = length(p);\n" +
                    "  float source = (r + 1.0 - sqrt(max(1.0 - r * r, 0.0))) * 0.5;\n" +
                    "  vec2 coord = p * (source / max(r, 0.0001)) / scale * 0.5 + 0.5;\n" +
                    "  gl_FragColor = mix(texture2D(tex_sampler_0, coord), vec4(0.0, 0.0, 0.0, 1.0), step(1.0, r));\n" +
                    "}\n";

    public FishEyeFilter(FilterContext context) {
        super(context, mFishEyeShader);
    }

    @Override
    public void process(Frame[] inputs, Frame output) {
        // Width over height, e.g. 4000x3000 gives 1.33; the circle's diameter is then the height.
        float aspectRatio = (float) output.getFormat().getWidth() / output.getFormat().getHeight();
        setHostValue("AspectRatio", aspectRatio);
        super.process(inputs, output);
    }
}
