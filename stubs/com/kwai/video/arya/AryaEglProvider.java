// Stand-in for the Arya engine's shared EGL context provider (outside native SDK).
package com.kwai.video.arya;

import android.opengl.EGL14;
import android.opengl.EGLContext;

/** Hands out the current EGL context (EGL_NO_CONTEXT when none is current). */
public class AryaEglProvider {
    public static EGLContext getEglContext() {
        return EGL14.eglGetCurrentContext();
    }
}
