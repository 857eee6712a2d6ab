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
}
