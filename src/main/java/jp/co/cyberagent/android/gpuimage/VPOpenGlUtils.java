/*
 * Saves and restores GL and EGL binding state on per-thread stacks, and loads the native library
 * behind nativeLoadTexture. pushViewport records the bound framebuffer and the viewport, and
 * popViewport rebinds and drops the newest record. pushEglState records the current EGL context,
 * display and surfaces and also pushes a viewport. popEglState makes the saved EGL state current
 * before popping that viewport. Pushes and pops must pair up last-in, first-out on the same
 * thread, and popping an empty stack throws IndexOutOfBoundsException.
 */
package jp.co.cyberagent.android.gpuimage;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class VPOpenGlUtils extends OpenGlUtils {

    /**
     * Snapshot taken by pushEglState; popEglState hands these four values back to eglMakeCurrent.
     */
    private static final class EglState {
        EGLContext context;
        EGLDisplay display;
        EGLSurface drawSurface;
        EGLSurface readSurface;
    }

    /**
     * Snapshot taken by pushViewport: framebuffer holds the bound framebuffer name (0 is the
     * default framebuffer), and viewport holds x, y, width and height.
     */
    private static final class ViewportState {
        IntBuffer framebuffer = IntBuffer.allocate(1);
        int[] viewport = new int[4];
    }

    static {
        // Runs once, when the class is initialized; nativeLoadTexture cannot be called until this
        // library is loaded.
        System.loadLibrary("vpgpuimage");
    }

    public static native int nativeLoadTexture(ByteBuffer buf, int w, int h, int format, int type,
                                               int texType, int align);

    /**
     * ThreadLocal because an EGL context is current per thread, so each thread's saves stay
     * separate; the getters below create each stack on first use.
     */
    private static ThreadLocal<ArrayList<VPOpenGlUtils.ViewportState>> viewportStacks =
                                        new ThreadLocal<ArrayList<VPOpenGlUtils.ViewportState>>();
    private static ThreadLocal<ArrayList<VPOpenGlUtils.EglState>> eglStacks =
                                        new ThreadLocal<ArrayList<VPOpenGlUtils.EglState>>();

    private static ArrayList<VPOpenGlUtils.ViewportState> getViewportStack() {
        ArrayList<VPOpenGlUtils.ViewportState> stack = viewportStacks.get();
        if (stack == null) {
            stack = new ArrayList<VPOpenGlUtils.ViewportState>();
            viewportStacks.set(stack);
        }

        return stack;
    }

    public static void pushViewport() {
        ArrayList<VPOpenGlUtils.ViewportState> stack = getViewportStack();

        VPOpenGlUtils.ViewportState state = new VPOpenGlUtils.ViewportState();

        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, state.framebuffer);
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, IntBuffer.wrap(state.viewport));

        stack.add(state);
    }

    public static void popViewport() {
        ArrayList<VPOpenGlUtils.ViewportState> stack = getViewportStack();

        // Reads the newest entry; with nothing pushed, size() - 1 is -1 and get throws.
        ViewportState state = stack.get(stack.size() - 1);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, state.framebuffer.get(0));
        GLES20.glViewport(state.viewport[0], state.viewport[1], state.viewport[2],
                                                                              state.viewport[3]);

        // Each push adds a fresh instance, so removing this object drops exactly the last entry.
        stack.remove(state);
    }

    private static ArrayList<VPOpenGlUtils.EglState> getEglStack() {
        ArrayList<VPOpenGlUtils.EglState> stack = eglStacks.get();
        if (stack == null) {
            stack = new ArrayList<VPOpenGlUtils.EglState>();
            eglStacks.set(stack);
        }

        return stack;
    }

    public static void pushEglState() {
        ArrayList<VPOpenGlUtils.EglState> stack = getEglStack();

        VPOpenGlUtils.EglState state = new VPOpenGlUtils.EglState();

        // The viewport is saved here so that popEglState can restore it after switching back to
        // the saved context.
        pushViewport();

        EGL10 egl10 = (EGL10) EGLContext.getEGL();

        state.context = egl10.eglGetCurrentContext();
        state.display = egl10.eglGetCurrentDisplay();
        state.drawSurface = egl10.eglGetCurrentSurface(EGL10.EGL_DRAW);
        state.readSurface = egl10.eglGetCurrentSurface(EGL10.EGL_READ);

        stack.add(state);
    }

    public static void popEglState() {
        ArrayList<VPOpenGlUtils.EglState> stack = getEglStack();

        EglState state = stack.get(stack.size() - 1);

        EGL10 egl10 = (EGL10) EGLContext.getEGL();

        // The context is restored before popViewport because the framebuffer binding and the
        // viewport belong to the current context; restoring them first would apply them to the
        // context being left.
        egl10.eglMakeCurrent(state.display, state.drawSurface, state.readSurface, state.context);

        popViewport();

        stack.remove(state);
    }
}
