/*
 * Stand-in for GPUImage 1.x's GPUImageFilter (jp.co.cyberagent.android.gpuimage), which Maven
 * Central serves only in the 2.x layout: a filter owns one shader program, made in onInit and
 * freed in onDestroy, and queues uniform updates with runOnDraw for the next draw on the GL thread.
 */
package jp.co.cyberagent.android.gpuimage;

import android.opengl.GLES20;

import java.util.LinkedList;

public class GPUImageFilter {
    private final LinkedList<Runnable> mRunOnDraw = new LinkedList<>();
    private final String mVertexShader;
    private final String mFragmentShader;
    private int mGLProgId;
    private int mKeepFrameCount;
    private int mFramesSinceKept;
    private long mKeepFrameTime;
    private long mKeptSince;

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        mVertexShader = vertexShader;
        mFragmentShader = fragmentShader;
    }

    public void onInit() {
        mGLProgId = OpenGlUtils.loadProgram(mVertexShader, mFragmentShader);
    }

    public void onDestroy() {
        GLES20.glDeleteProgram(mGLProgId);
        mGLProgId = 0;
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
