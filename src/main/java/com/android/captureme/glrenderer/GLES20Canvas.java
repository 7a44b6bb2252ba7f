/*
 * Draws the GLCanvas calls with four shader programs that share one vertex shader: colour fill, 2D
 * texture, external texture and blur. Each draw maps a unit square onto the target rectangle
 * through the current matrix and an orthographic projection, and onto the texture through a
 * texture matrix. save and restore keep alpha and matrix on one stack, and render targets sit on a
 * second stack whose top is the framebuffer being drawn into. The constructor and the drawing
 * calls need the GL context current on the calling thread.
 */
package com.android.captureme.glrenderer;

import android.graphics.Color;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

/**
 * GLCanvas on OpenGL ES 2.0. Made on the GL thread once its context exists; colours are drawn
 * premultiplied. On screen y grows downwards; inside a render target it grows upwards, so a
 * target keeps what is drawn at canvas (x, y) at (x, y) when it is drawn back.
 */
public class GLES20Canvas implements GLCanvas {
    /**
     * At or above this alpha, a colour or an opaque texture is drawn with blending off; below it,
     * blending is turned on.
     */
    private static final float OPAQUE_ALPHA = 0.95f;

    /**
     * Each unit-square corner goes through uMatrix to clip space and through uTextureMatrix to
     * texture coordinates, so both rectangles come from the same four vertices.
     */
    private static final String VERTEX_SHADER = ""
            + "uniform mat4 uMatrix;\n"
            + "uniform mat4 uTextureMatrix;\n"
            + "attribute vec2 aPosition;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "  gl_Position = uMatrix * vec4(aPosition, 0.0, 1.0);\n"
            + "  vTextureCoord = (uTextureMatrix * vec4(aPosition, 0.0, 1.0)).xy;\n"
            + "}\n";

    private static final String COLOR_SHADER = ""
            + "precision mediump float;\n"
            + "uniform vec4 uColor;\n"
            + "void main() {\n"
            + "  gl_FragColor = uColor;\n"
            + "}\n";

    private static final String TEXTURE_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform float uAlpha;\n"
            + "uniform sampler2D uTextureSampler;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(uTextureSampler, vTextureCoord) * uAlpha;\n"
            + "}\n";

    /**
     * External textures need the OES extension and samplerExternalOES; apart from that, this
     * matches the 2D texture shader.
     */
    private static final String OES_TEXTURE_SHADER = ""
            + "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform float uAlpha;\n"
            + "uniform samplerExternalOES uTextureSampler;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(uTextureSampler, vTextureCoord) * uAlpha;\n"
            + "}\n";

    // A unit square as a triangle strip, then as a line loop.
    private static final float[] VERTICES = {
            0, 0, 1, 0, 0, 1, 1, 1,
            0, 0, 1, 0, 1, 1, 0, 1,
    };
    /**
     * Offsets count vertices of two floats each, so LOOP_OFFSET 4 starts at the ninth float.
     */
    private static final int STRIP_OFFSET = 0;
    private static final int LOOP_OFFSET = 4;

    /**
     * Compiles and links one program and looks up each uniform by name. A uniform the program
     * lacks gets location -1, and GL ignores glUniform calls on -1.
     */
    private static class Program {
        final int mId;
        final int mPosition;
        final int mMatrix;
        final int mTextureMatrix;
        final int mAlpha;
        final int mColor;
        final int mOffset;

        Program(String fragmentShader) {
            mId = GLES20.glCreateProgram();
            GLES20.glAttachShader(mId, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
            GLES20.glAttachShader(mId, loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader));
            GLES20.glLinkProgram(mId);
            mPosition = GLES20.glGetAttribLocation(mId, "aPosition");
            mMatrix = GLES20.glGetUniformLocation(mId, "uMatrix");
            mTextureMatrix = GLES20.glGetUniformLocation(mId, "uTextureMatrix");
            mAlpha = GLES20.glGetUniformLocation(mId, "uAlpha");
            mColor = GLES20.glGetUniformLocation(mId, "uColor");
            mOffset = GLES20.glGetUniformLocation(mId, "uOffset");
        }

        private static int loadShader(int type, String source) {
            int shader = GLES20.glCreateShader(type);
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            return shader;
        }
    }

    /**
     * One save entry. Alpha and matrix are both always copied, and the flags say which of them
     * restore writes back.
     */
    private static class State {
        int mFlags;
        float mAlpha;
        final float[] mMatrix = new float[16];
    }

    /**
     * Field initializers compile all four programs before the constructor body runs, so
     * construction itself needs a current context.
     */
    private final Program mColorProgram = new Program(COLOR_SHADER);
    private final Program mTextureProgram = new Program(TEXTURE_SHADER);
    private final Program mOesProgram = new Program(OES_TEXTURE_SHADER);
    private final Program mBlurProgram = new Program(GaussisanBlurEffect.FRAGMENT_SHADER);
    private final FloatBuffer mVertices;

    /**
     * The model-view matrix that translate, scale and rotate change; setSize resets it.
     */
    private final float[] mMatrix = new float[16];
    /**
     * Orthographic projection from pixels to clip space, with y upwards; setSize remakes it.
     */
    private final float[] mProjection = new float[16];
    /**
     * Scratch space for draw. Floats 16..31 hold the rectangle's model matrix and 0..15 the
     * product, kept apart because Matrix.multiplyMM must not write over its inputs.
     */
    private final float[] mTemp = new float[32];
    private final float[] mTextureMatrix = new float[16];
    private float mAlpha = 1f;
    private final ArrayList<State> mSaved = new ArrayList<State>();
    /**
     * Render target stack; its last entry is bound. The screen size is stored only while the stack
     * is empty, so ending the last target brings back the screen viewport.
     */
    private final ArrayList<RawTexture> mTargets = new ArrayList<RawTexture>();
    /**
     * One framebuffer, made on first use and reused for every target; only its colour attachment
     * changes.
     */
    private int mFrameBuffer;
    private int mScreenWidth;
    private int mScreenHeight;

    public GLES20Canvas() {
        // Starts a new texture generation. Names from an older context are dropped, and textures
        // get new ones when next bound.
        BasicTexture.onNewContext();
        // glVertexAttribPointer needs a direct buffer in native byte order. position(0) rewinds it
        // after put, so the pointer starts at the first vertex.
        mVertices = ByteBuffer.allocateDirect(VERTICES.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        mVertices.put(VERTICES).position(0);
        // Source factor ONE suits the premultiplied colours; OverlayTexture changes this function
        // and sets it back.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        Matrix.setIdentityM(mMatrix, 0);
        Matrix.setIdentityM(mProjection, 0);
    }

    /** Sets the viewport; with no render target bound this is the screen size. */
    public void setSize(int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // Resetting the matrix drops any transform. beginRenderTarget saves the canvas state
        // first, so endRenderTarget can bring it back.
        Matrix.setIdentityM(mMatrix, 0);
        Matrix.orthoM(mProjection, 0, 0, width, 0, height, -1, 1);
        if (mTargets.isEmpty()) {
            mScreenWidth = width;
            mScreenHeight = height;
            // The flip makes y grow downwards on screen. With height 1920, canvas (0, 0) lands at
            // GL (0, 1920), the top edge.
            Matrix.translateM(mMatrix, 0, 0, height, 0);
            Matrix.scaleM(mMatrix, 0, 1, -1, 1);
        }
    }

    public void clearBuffer() {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    /** Deletes the textures recycled since the last frame. */
    public void deleteRecycledResources() {
        // Runs on the GL thread, where glDeleteTextures can take the names that recycle queued
        // from any thread.
        BasicTexture.deleteRecycled();
    }

    @Override
    public void setAlpha(float alpha) {
        mAlpha = alpha;
    }

    @Override
    public float getAlpha() {
        return mAlpha;
    }

    @Override
    public void translate(float x, float y) {
        Matrix.translateM(mMatrix, 0, x, y, 0);
    }

    @Override
    public void scale(float sx, float sy, float sz) {
        Matrix.scaleM(mMatrix, 0, sx, sy, sz);
    }

    @Override
    public void rotate(float angle, float x, float y, float z) {
        if (angle != 0) {
            Matrix.rotateM(mMatrix, 0, angle, x, y, z);
        }
    }

    @Override
    public void save(int saveFlags) {
        State state = new State();
        state.mFlags = saveFlags;
        state.mAlpha = mAlpha;
        System.arraycopy(mMatrix, 0, state.mMatrix, 0, 16);
        mSaved.add(state);
    }

    @Override
    public void restore() {
        // A restore with no matching save makes ArrayList.remove(-1) throw.
        State state = mSaved.remove(mSaved.size() - 1);
        if ((state.mFlags & SAVE_FLAG_ALPHA) != 0) {
            mAlpha = state.mAlpha;
        }
        if ((state.mFlags & SAVE_FLAG_MATRIX) != 0) {
            System.arraycopy(state.mMatrix, 0, mMatrix, 0, 16);
        }
    }

    @Override
    public void fillRect(float x, float y, float width, float height, int color) {
        setColor(color);
        draw(mColorProgram, GLES20.GL_TRIANGLE_STRIP, STRIP_OFFSET, x, y, width, height);
    }

    @Override
    public void drawRect(float x, float y, float width, float height, GLPaint paint) {
        setColor(paint.getColor());
        GLES20.glLineWidth(paint.getLineWidth());
        // The second half of VERTICES goes round the square corner to corner, so the loop draws an
        // outline and not a diagonal.
        draw(mColorProgram, GLES20.GL_LINE_LOOP, LOOP_OFFSET, x, y, width, height);
    }

    @Override
    public void drawTexture(BasicTexture texture, int x, int y, int width, int height) {
        drawTexture(texture, x, y, width, height, mAlpha);
    }

    @Override
    public void drawTexture(BasicTexture texture, int x, int y, int width, int height,
            float alpha) {
        setSourceRect(texture, 0, 0, texture.getWidth(), texture.getHeight());
        drawTextureRect(texture, mTextureMatrix, x, y, width, height, alpha);
    }

    @Override
    public void drawTexture(BasicTexture texture, RectF source, RectF target) {
        setSourceRect(texture, source.left, source.top, source.right, source.bottom);
        drawTextureRect(texture, mTextureMatrix, target.left, target.top, target.width(),
                target.height(), mAlpha);
    }

    @Override
    public void drawTexture(BasicTexture texture, float[] textureTransform, int x, int y,
            int width, int height) {
        // The given matrix is used as it is, without the flip that setSourceRect applies.
        drawTextureRect(texture, textureTransform, x, y, width, height, mAlpha);
    }

    @Override
    public void beginRenderTarget(RawTexture texture) {
        // Saving everything first lets endRenderTarget undo the matrix reset that setSize does
        // when the target is bound.
        save(SAVE_FLAG_ALL);
        mTargets.add(texture);
        bindTarget(texture);
    }

    @Override
    public void endRenderTarget() {
        mTargets.remove(mTargets.size() - 1);
        bindTarget(mTargets.isEmpty() ? null : mTargets.get(mTargets.size() - 1));
        // restore comes after bindTarget because setSize resets the matrix; in the other order the
        // saved transform would be lost.
        restore();
    }

    private void bindTarget(RawTexture texture) {
        if (texture == null) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            setSize(mScreenWidth, mScreenHeight);
            return;
        }
        if (mFrameBuffer == 0) {
            int[] ids = new int[1];
            GLES20.glGenFramebuffers(1, ids, 0);
            mFrameBuffer = ids[0];
        }
        // bind gives the texture a GL name and storage before it is attached, and remakes them if
        // its generation is stale.
        texture.bind();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, texture.getId(), 0);
        // A target gets an identity matrix, so y grows upwards inside it.
        setSize(texture.getWidth(), texture.getHeight());
    }

    private void setSourceRect(BasicTexture texture, float left, float top, float right,
            float bottom) {
        float w = texture.getWidth();
        float h = texture.getHeight();
        // For bottom-up textures, top and bottom are mirrored and the scale turns negative. A full
        // source 100 pixels high then gives v from 1 down to 0.
        if (texture.isFlippedVertically()) {
            top = h - top;
            bottom = h - bottom;
        }
        Matrix.setIdentityM(mTextureMatrix, 0);
        // Example: a 200x100 texture with source (50, 0, 150, 100) gives translate (0.25, 0) and
        // scale (0.5, 1), so u runs 0.25..0.75 and v runs 0..1.
        Matrix.translateM(mTextureMatrix, 0, left / w, top / h, 0);
        Matrix.scaleM(mTextureMatrix, 0, (right - left) / w, (bottom - top) / h, 1);
    }

    private void drawTextureRect(BasicTexture texture, float[] textureMatrix, float x, float y,
            float width, float height, float alpha) {
        // An ExtTexture takes the OES program, a RawTexture with an effect takes the blur program,
        // and anything else takes the 2D program.
        GaussisanBlurEffect effect = texture instanceof RawTexture
                ? ((RawTexture) texture).getEffect() : null;
        Program program = texture instanceof ExtTexture ? mOesProgram
                : effect != null ? mBlurProgram : mTextureProgram;
        GLES20.glUseProgram(program.mId);
        // The sampler uniform is never set, so it stays at unit 0; that is why the texture is
        // bound on TEXTURE0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // bind makes the GL name and uploads the content on the first draw, or after a new
        // context.
        texture.bind();
        GLES20.glUniformMatrix4fv(program.mTextureMatrix, 1, false, textureMatrix, 0);
        GLES20.glUniform1f(program.mAlpha, alpha);
        if (effect != null) {
            // The tap spacing is worked out from the drawn texture's size, so one effect works on
            // textures of any size.
            GLES20.glUniform2f(program.mOffset, effect.getOffsetX(texture.getWidth()),
                    effect.getOffsetY(texture.getHeight()));
        }
        setBlend(!texture.isOpaque() || alpha < OPAQUE_ALPHA);
        draw(program, GLES20.GL_TRIANGLE_STRIP, STRIP_OFFSET, x, y, width, height);
    }

    private void setColor(int color) {
        // Colour alpha times canvas alpha, then premultiplied. For example, 0x80FF0000 at canvas
        // alpha 1 gives alpha 128/255 ≈ 0.502 and uColor (0.502, 0, 0, 0.502), with blending on.
        float alpha = Color.alpha(color) / 255f * mAlpha;
        // The colour program is selected here because draw only sets uniforms on the program it is
        // given and expects that program to be in use.
        GLES20.glUseProgram(mColorProgram.mId);
        GLES20.glUniform4f(mColorProgram.mColor, Color.red(color) / 255f * alpha,
                Color.green(color) / 255f * alpha, Color.blue(color) / 255f * alpha, alpha);
        setBlend(alpha < OPAQUE_ALPHA);
    }

    private void setBlend(boolean enabled) {
        if (enabled) {
            GLES20.glEnable(GLES20.GL_BLEND);
        } else {
            GLES20.glDisable(GLES20.GL_BLEND);
        }
    }

    private void draw(Program program, int mode, int offset, float x, float y, float width,
            float height) {
        // Model matrix = current matrix × translate(x, y) × scale(width, height), which maps the
        // unit square onto the rectangle. For example, fillRect(10, 20, 100, 50) puts corner (1,
        // 1) at canvas (110, 70).
        System.arraycopy(mMatrix, 0, mTemp, 16, 16);
        Matrix.translateM(mTemp, 16, x, y, 0);
        Matrix.scaleM(mTemp, 16, width, height, 1);
        Matrix.multiplyMM(mTemp, 0, mProjection, 0, mTemp, 16);
        GLES20.glUniformMatrix4fv(program.mMatrix, 1, false, mTemp, 0);
        // The stride of 8 bytes is two floats per vertex; offset picks the four strip vertices or
        // the four loop vertices.
        GLES20.glVertexAttribPointer(program.mPosition, 2, GLES20.GL_FLOAT, false, 8, mVertices);
        GLES20.glEnableVertexAttribArray(program.mPosition);
        GLES20.glDrawArrays(mode, offset, 4);
    }
}
