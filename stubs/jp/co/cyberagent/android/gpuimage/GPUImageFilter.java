/*
 * Stand-in for GPUImage 1.x's GPUImageFilter (jp.co.cyberagent.android.gpuimage), which Maven
 * Central serves only in the 2.x layout: a filter owns one shader program, made in onInit and
 * freed in onDestroy, and queues uniform updates with runOnDraw for the next draw on the GL thread.
 */
package jp.co.cyberagent.android.gpuimage;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.LinkedList;

public class GPUImageFilter {
    private final LinkedList<Runnable> mRunOnDraw = new LinkedList<>();
    private final String mVertexShader;
    private final String mFragmentShader;
    /** Draws the input texture as it is. */
    private static final String PASS_VERTEX_SHADER = "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "  gl_Position = position;\n"
            + "  textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}";
    private static final String PASS_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";
    private int mGLProgId;
    private int mGLAttribPosition;
    private int mGLAttribTextureCoordinate;
    private int mGLUniformTexture;
    private boolean mIsInitialized;
    protected int mOutputWidth;
    protected int mOutputHeight;
    private int mKeepFrameCount;
    private int mFramesSinceKept;
    private long mKeepFrameTime;
    private long mKeptSince;

    public GPUImageFilter() {
        this(PASS_VERTEX_SHADER, PASS_FRAGMENT_SHADER);
    }

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        mVertexShader = vertexShader;
        mFragmentShader = fragmentShader;
    }

    public void onInit() {
        mGLProgId = OpenGlUtils.loadProgram(mVertexShader, mFragmentShader);
        mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "position");
        mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId, "inputTextureCoordinate");
        mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture");
        mIsInitialized = true;
    }

    public void onDestroy() {
        mIsInitialized = false;
        GLES20.glDeleteProgram(mGLProgId);
        mGLProgId = 0;
    }

    public boolean isInitialized() {
        return mIsInitialized;
    }

    public void onOutputSizeChanged(int width, int height) {
        mOutputWidth = width;
        mOutputHeight = height;
    }

    /** Runs the queued uniform updates, then draws textureId over the given quad. */
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        GLES20.glUseProgram(mGLProgId);
        synchronized (mRunOnDraw) {
            while (!mRunOnDraw.isEmpty()) {
                mRunOnDraw.removeFirst().run();
            }
        }
        if (!mIsInitialized) {
            return;
        }
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);
        if (textureId != OpenGlUtils.NO_TEXTURE) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(mGLUniformTexture, 0);
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    public int getProgram() {
        return mGLProgId;
    }

    protected void runOnDraw(Runnable runnable) {
        synchronized (mRunOnDraw) {
            mRunOnDraw.addLast(runnable);
        }
    }

    /** Arms the auto-close: the filter may close once this many frames have been checked. */
    public void setKeepFrameCount(int count) {
        mKeepFrameCount = count;
        mFramesSinceKept = 0;
    }

    /** Arms the auto-close: the filter may close once this many milliseconds have passed. */
    public void setKeepFrameTime(long millis) {
        mKeepFrameTime = millis;
        mKeptSince = System.currentTimeMillis();
    }

    /** Called once a frame while the filter is kept; true once the armed frame count is reached. */
    public boolean checkAutoCloseAfterFrames() {
        mFramesSinceKept++;
        return mKeepFrameCount > 0 && mFramesSinceKept >= mKeepFrameCount;
    }

    /** True once the armed time has passed since setKeepFrameTime. */
    public boolean checkAutoCloseAfterTime() {
        return mKeepFrameTime > 0 && System.currentTimeMillis() - mKeptSince >= mKeepFrameTime;
    }
}
