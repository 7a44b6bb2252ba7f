package com.eldenex.ylimageproc.effect;

import com.eldenex.ylimageproc.core.FilterContext;
import com.eldenex.ylimageproc.core.Frame;
import com.eldenex.ylimageproc.core.ShaderProgram;

/**
 * Vivid colour in Lab space: the a (green-red) and b (blue-yellow) channels are scaled by 1.35
 * while lightness L stays, so greys keep their tone and colours grow stronger.
 */
public class ABColorFilter extends ShaderProgram {
    /**
     * RGB goes to XYZ (D65) and to Lab's f values. a = 500(fX - fY) and b = 200(fY - fZ), so
     * scaling both by one factor moves fX and fZ away from fY by that factor, and fY, which alone
     * gives L, is kept. The inverse steps give RGB again, clamped to 0..1.
     */
    private static final String mABColorShader =
            "precision mediump float;\n" +
                    "uniform sampler2D tex_sampler_0;\n" +
                    "varying vec2 v_texcoord;\n" +
                    "const mat3 RGB_TO_XYZ = mat3(0.412453, 0.212671, 0.019334,\n" +
                    "                             0.357580, 0.715160, 0.119193,\n" +
                    "                             0.180423, 0.072169, 0.950227);\n" +
                    "const mat3 XYZ_TO_RGB = mat3(3.240479, -0.969256, 0.055648,\n" +
                    "                             -1.537150, 1.875992, -0.204043,\n" +
                    "                             -0.498535, 0.041556, 1.057311);\n" +
                    "const vec3 WHITE = vec3(0.950456, 1.0, 1.088754);\n" +
                    "float chroma = 1.35;\n" +
                    "vec3 labF(vec3 t) {\n" +
                    "  return mix(7.787 * t + 16.0 / 116.0, pow(t, vec3(1.0 / 3.0)), step(0.008856, t));\n" +
                    "}\n" +
                    "vec3 labFInverse(vec3 f) {\n" +
                    "  return mix((f - 16.0 / 116.0) / 7.787, f * f * f, step(0.206893, f));\n" +
                    "}\n" +
                    "void main() {\n" +
                    "  vec4 rgba = texture2D(tex_sampler_0, v_texcoord);\n" +
                    "  vec3 f = labF(RGB_TO_XYZ * rgba.rgb / WHITE);\n" +
                    "  f = f.y + chroma * (f - f.y);\n" +
                    "  vec3 rgb = XYZ_TO_RGB * (labFInverse(f) * WHITE);\n" +
                    "  gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), rgba.a);\n" +
                    "}\n";

    public ABColorFilter(FilterContext context) {
        super(context, mABColorShader);
    }

    @Override
    public void process(Frame[] inputs, Frame output) {
        super.process(inputs, output);
    }
}
