package com.eldenex.ylimageproc.core;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashSet;

/**
 * A fragment shader drawn over the whole output frame. Input frame i is bound to the sampler
 * tex_sampler_i, and the shader reads the texture position from v_texcoord.
 */
public class ShaderProgram {
    private static final String TAG = "ShaderProgram";

    private static final String mVertexShader =
            "attribute vec4 a_position;\n" +
            "attribute vec2 a_texcoord;\n" +
            "varying vec2 v_texcoord;\n" +
            "void main() {\n" +
            "  gl_Position = a_position;\n" +
            "  v_texcoord = a_texcoord;\n" +
            "}\n";

    /**
     * A strip of x, y, s, t per corner. Texture point (0, 0) lands on pixel row 0 of the output,
     * so images keep their orientation from frame to frame.
     */
    private static final float[] mQuadCoords = {
            -1f, -1f, 0f, 0f,
            1f, -1f, 1f, 0f,
            -1f, 1f, 0f, 1f,
            1f, 1f, 1f, 1f
    };

    protected FilterContext mContext;
    private int mProgram;
    private final FloatBuffer mQuad;
    private final HashSet<String> mVec2Uniforms = new HashSet<String>();

    public ShaderProgram(FilterContext context, String fragmentShader) {
        mContext = context;
        int vertex = compileShader(GLES20.GL_VERTEX_SHADER, mVertexShader);
        int fragment = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        mProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(mProgram, vertex);
        GLES20.glAttachShader(mProgram, fragment);
        GLES20.glLinkProgram(mProgram);
        // The program keeps the compiled shaders; deleting them here frees them with it.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);

        int[] count = new int[1];
        int[] size = new int[1];
        int[] type = new int[1];
        GLES20.glGetProgramiv(mProgram, GLES20.GL_ACTIVE_UNIFORMS, count, 0);
        for (int i = 0; i < count[0]; i++) {
            // An array is reported under its first element, e.g. "kernalOffset[0]".
            String name = GLES20.glGetActiveUniform(mProgram, i, size, 0, type, 0);
            if (type[0] == GLES20.GL_FLOAT_VEC2) {
                mVec2Uniforms.add(name.replace("[0]", ""));
            }
        }

        mQuad = ByteBuffer.allocateDirect(mQuadCoords.length * 4).order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        mQuad.put(mQuadCoords);
    }

    private static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            Log.e(TAG, "shader compile failed: " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }

    /**
     * An Integer sets an int or sampler uniform, a Float a float one, and a float[] a float or
     * vec2 uniform or array, counted from the array's length.
     */
    public void setHostValue(String name, Object value) {
        GLES20.glUseProgram(mProgram);
        int location = GLES20.glGetUniformLocation(mProgram, name);
        if (value instanceof Integer) {
            GLES20.glUniform1i(location, (Integer) value);
        } else if (value instanceof Float) {
            GLES20.glUniform1f(location, (Float) value);
        } else {
            float[] values = (float[]) value;
            if (mVec2Uniforms.contains(name)) {
                GLES20.glUniform2fv(location, values.length / 2, values, 0);
            } else {
                GLES20.glUniform1fv(location, values.length, values, 0);
            }
        }
    }

    public void process(Frame input, Frame output) {
        process(new Frame[] { input }, output);
    }

    public void process(Frame[] inputs, Frame output) {
        ((GLFrame) output).focus();
        GLES20.glUseProgram(mProgram);
        for (int i = 0; i < inputs.length; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ((GLFrame) inputs[i]).getTextureId());
            GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "tex_sampler_" + i), i);
        }
        int position = GLES20.glGetAttribLocation(mProgram, "a_position");
        int texcoord = GLES20.glGetAttribLocation(mProgram, "a_texcoord");
        mQuad.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, mQuad);
        mQuad.position(2);
        GLES20.glVertexAttribPointer(texcoord, 2, GLES20.GL_FLOAT, false, 16, mQuad);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glEnableVertexAttribArray(texcoord);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /**
     * Frees the program on the GL thread. The id is zeroed, so the garbage collector's later call
     * deletes nothing.
     */
    @Override
    public void finalize() {
        GLES20.glDeleteProgram(mProgram);
        mProgram = 0;
    }
}
