/*
 * Runs a two-pass GPU effect: each frame is first blurred by a GaussianBlurFilter into a cached GL
 * frame, and then this shader program draws the output from the source and that blurred copy. The
 * cached frame is sized from the output format. It is rebuilt only when that width or height
 * changes, and mWidth and mHeight record the size it was last built for. finalize frees the blur
 * frame's native memory and finalizes the blur filter before the base class runs its own.
 */
package com.eldenex.ylimageproc.effect;

import com.eldenex.ylimageproc.core.FilterContext;
import com.eldenex.ylimageproc.core.Frame;
import com.eldenex.ylimageproc.core.FrameFormat;
import com.eldenex.ylimageproc.core.GLFrame;
import com.eldenex.ylimageproc.core.ShaderProgram;
import com.eldenex.ylimageproc.format.ImageFormat;

public class TESTFilter extends ShaderProgram {

	// Mixes the input with its blurred copy, adds a radial light layer and
	// shifts the colours through an RGB -> XYZ -> Lab -> XYZ -> RGB round trip.
	private static final String mTESTShader =
			"precision mediump float;\n" +
			"uniform sampler2D tex_sampler_0;\n" +
			"uniform sampler2D tex_sampler_1;\n" +
			"varying vec2 v_texcoord;\n" +
			"void main() {\n" +
			" vec4 origin = texture2D(tex_sampler_0, v_texcoord);\n" +
			" vec4 blur = texture2D(tex_sampler_1, v_texcoord);\n" +
			" vec4 rgba = 0.75*origin + 0.5*blur;\n" +

			"vec2 coord = v_texcoord - vec2(0.55, 0.55);\n" +
			"float len = length(coord);\n" +
			"float MaxLen = 1.144;\n" +
			"vec4 lightlayer = vec4(len/MaxLen,len/MaxLen,len/MaxLen,rgba.a);\n" +
			" rgba.rgb = 0.7*rgba.rgb + 0.3*(1.0 - lightlayer.rgb);\n" +
			" rgba = 0.8*rgba;\n" +

			" float T = 0.008856;\n" +
			" float T1 = 0.206893;\n" +
			" float X,Y,Z,fY,fX,fZ,L,a,b ;\n" +
			" X = rgba.r*0.412453 + rgba.g*0.357580 + rgba.b*0.180423;\n" +
			"  Y = rgba.r*0.212671 + rgba.g*0.715160 + rgba.b*0.072169;\n" +
			"  Z = rgba.r*0.019334 + rgba.g*0.119193 + rgba.b*0.950227;\n" +
			"  X = X/0.950456;\n" +
			" Y = Y;\n" +
			" Z = Z/1.088754;\n" +
			" if (Y>T)\n" +
			" {\n" +
			"\t  fY = pow(Y,1.0/3.0);\n" +
			"   L = 116.0*fY - 16.0;\n" +
			" }\n" +
			" else\n" +
			" {\n" +
			"   fY = 7.787*Y + 16.0/116.0;\n" +
			"   L = 903.3*Y;\n" +
			" }\n" +
			" if (X>T)\n" +
			" {\n" +
			"\t  fX = pow(X,1.0/3.0);\n" +
			" }\n" +
			" else\n" +
			" {\n" +
			"   fX = 7.787*X + 16.0/116.0;\n" +
			" }\n" +
			" if (Z>T)\n" +
			" {\n" +
			"\t  fZ = pow(Z,1.0/3.0);\n" +
			" }\n" +
			" else\n" +
			" {\n" +
			"   fZ = 7.787*Z + 16.0/116.0;\n" +
			" }\n" +

			"\ta = 500.0*(fX - fY);\n" +
			"\tb = 200.0*(fY - fZ);\n" +
			"\tL = 1.05*L;\n" +
			"\tb = 1.3*a;\n" +
			"\ta = 1.0*a;\n" +
			"\tfY = (L + 16.0)/116.0;\n" +
			"\tfY = fY*fY*fY;\n" +
			" if (fY>T)\n" +
			" {\n" +
			"\t  Y = fY;\n" +
			" }\n" +
			" else\n" +
			" {\n" +
			"   fY = L/903.3;\n" +
			" }\n" +

			" if (fY>T)\n" +
			" {\n" +
			"\t  fY = pow(fY,1.0/3.0);\n" +
			" }\n" +
			" else\n" +
			" {\n" +
			"   fY = 7.787*fY + 16.0/116.0;\n" +
			" }\n" +

			"\tfX = a/500.0 + fY;\n" +
			" if (fX>T1)\n" +
			" {\n" +
			"\t  X = pow(fX,3.0);\n" +
			" }\n" +
			" else\n" +
			" {\n" +
			"   X = (fX - 16.0/116.0)/7.787;\n" +
			" }\n" +

			"\tfZ =  fY - b/200.0;\n" +
			" if (fZ>T1)\n" +
			" {\n" +
			"\t  Z = pow(fZ,3.0);\n" +
			" }\n" +
			" else\n" +
			" {\n" +
			"   Z = (fZ - 16.0/116.0)/7.787;\n" +
			" }\n" +

			"\tX =  X*0.950456;\n" +
			"\tZ =  Z*1.088754;\n" +

			" float R = 3.240479*X - 1.537150*Y - 0.498535*Z;\n" +
			"  float G = -0.969256*X + 1.875992*Y + 0.041556*Z;\n" +
			"  float B = 0.055648*X - 0.204043*Y + 1.057311*Z;\n" +
			" \trgba.r = 0.99*R + 0.01*rgba.r;\n" +
			"\trgba.g = 1.2*G - 0.2*rgba.g;\n" +
			"\trgba.b = 1.2*B - 0.2*rgba.b;\n" +
			"\trgba.a = 1.0;\n" +
			"\tfloat exposure = 0.0;\n" +
			"  gl_FragColor = vec4(rgba.rgb * pow(2.0, exposure), rgba.w);\n" +
			"}\n";

	/**
	 * Both start at 0, so the first process call with a non-zero output size builds the blur
	 * frame.
	 */
	private int mWidth;
	private int mHeight;
    /**
     * Target of the blur pass, which the shader reads as its second texture; its native allocation
     * is released on each rebuild and in finalize.
     */
    private GLFrame mBlurFrame;

    GaussianBlurFilter mBlurFilter;


	public TESTFilter(final FilterContext context) {
			super(context, mTESTShader);

            mBlurFilter = new GaussianBlurFilter(context);
    }

	@Override
    public void process(Frame[] inputs, Frame output) {
        // Size is taken from the output, not the input, so the blurred copy matches the target the
        // shader draws into.
        int width = output.getFormat().getWidth();
        int height = output.getFormat().getHeight();
        if (mWidth != width || mHeight != height) {
            // re-create blur frame
            FrameFormat format = ImageFormat.create(
                                  width,
                                  height,
                                  3,
                                  3);

            // mBlurFrame is null only before the first build; otherwise the previous size's
            // allocation is freed before a new frame is made.
            if (mBlurFrame != null)
                mBlurFrame.releaseNativeAllocation();

            mBlurFrame = new GLFrame(format, null, 0, 0);
            // The new frame is bound to the context's GL environment before the blur pass writes
            // into it.
            mBlurFrame.init(mContext.getGLEnvironment());



            if (mBlurFrame != null)
                mBlurFrame.releaseNativeAllocation();

            mBlurFrame = new GLFrame(format, null, 0, 0);
            mBlurFrame.init(mContext.getGLEnvironment());

            mWidth = width;
            mHeight = height;
        }
        mBlurFilter.process(inputs, mBlurFrame);
		// Source first and blurred copy second, the same order as tex_sampler_0 and tex_sampler_1
		// in the shader.
		Frame[] inputlist = new Frame[2];
		inputlist[0] = inputs[0];
		inputlist[1] = mBlurFrame;
		// Example: where the distance from (0.55, 0.55) is 0, source and blur values of 0.4 mix to
		// 0.75*0.4 + 0.5*0.4 = 0.5. The light layer lifts that to 0.7*0.5 + 0.3 = 0.65, and
		// scaling gives 0.8*0.65 = 0.52 before the colour round trip.
		super.process(inputlist, output);
    }

    @Override
    public void finalize() {
        // Each field is nulled after its release, so a second finalize call skips both.
        if (mBlurFrame != null)
          mBlurFrame.releaseNativeAllocation();
        mBlurFrame = null;

        if (mBlurFilter != null)
          mBlurFilter.finalize();
        mBlurFilter = null;

        // The base class is finalized last, after this class's own resources are freed.
        super.finalize();
    }
}
