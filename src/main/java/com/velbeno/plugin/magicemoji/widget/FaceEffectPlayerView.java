/*
 * Renders a face effect on the GL thread in two passes and then letterboxes, stretches or crops
 * the result to the view. onSurfaceCreated builds the GL helpers and a texture at the frame size.
 * onSurfaceChanged computes the final viewport from scaleType. Each onDrawFrame first runs at most
 * one queued task, then has the filter draw at frame size, then draws textureId into that
 * viewport. While animating, it also advances a looping clock that wraps at the effect's total
 * time.
 */
package com.velbeno.plugin.magicemoji.widget;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import com.velbeno.plugin.magicemoji.filter.MagicEmojiFilter;

import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.SafeGLSurfaceView;

import org.wysaid.b.a;
import org.wysaid.b.b;
import org.wysaid.b.g;

/**
 * 播放face effect的view
 */
public final class FaceEffectPlayerView extends SafeGLSurfaceView implements GLSurfaceView.Renderer {

  /**
   * Volatile so values written on another thread are seen by the GL thread that reads them in the
   * renderer callbacks.
   */
  private volatile boolean surfaceReady;
  private volatile int frameWidth, frameHeight;
  private volatile int surfaceWidth, surfaceHeight;
  private volatile ScaleType scaleType = ScaleType.FIT_CENTER;

  /**
   * viewport for final draw stage
   */
  int[] viewport;
  private FloatBuffer vertexBuffer;
  private FloatBuffer textureBuffer;
  private b textureRenderer;
  private int textureId;

  private g glContext;
  private long lastFrameTime;
  private long accumulatedTime;
  private boolean animating;

  private MagicEmojiFilter effectFilter;

  private Object lock;
  private Runnable pendingTask;

  public enum ScaleType {
    FIT_XY,
    FIT_CENTER,
    CENTER_CROP,
  }

  @Override
  public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
    surfaceReady = true;
    glContext = g.a();
    glContext.a(-1f);

    textureRenderer = new b();

    // The texture is sized from the frame size in effect when the surface is created, so
    // frameWidth and frameHeight must be set before then.
    textureId = a.a(frameWidth, frameHeight);
    textureRenderer.a(textureId);
  }

  @Override
  public final void onSurfaceChanged(GL10 gl, int width, int height) {
    surfaceWidth = width;
    surfaceHeight = height;
    // Float division, so a zero frameHeight gives infinity or NaN rather than an exception.
    float ratio = (float) frameWidth / frameHeight;
    switch (scaleType) {
      case FIT_XY:
        viewport = new int[]{0, 0, surfaceWidth, surfaceHeight};
        break;
      case FIT_CENTER: {
        // Fits inside the surface. Frame 720x1280 (ratio 0.5625) on a 1080x1080 surface gives
        // min(1080, 607.5)=607 by min(1080, 1920)=1080, centred at x=(1080-607)/2=236.
        int viewWidth = (int) Math.min(surfaceWidth, surfaceHeight * ratio);
        int viewHeight = (int) Math.min(surfaceHeight, surfaceWidth / ratio);
        viewport = new int[]{(surfaceWidth - viewWidth) / 2, (surfaceHeight - viewHeight) / 2,
            viewWidth, viewHeight};
        break;
      }
      case CENTER_CROP: {
        // Covers the surface. For the same 720x1280 frame on 1080x1080 this gives 1080 by 1920,
        // and y=(1080-1920)/2=-420 pushes the overflow off both edges.
        int viewWidth = (int) Math.max(surfaceWidth, surfaceHeight * ratio);
        int viewHeight = (int) Math.max(surfaceHeight, surfaceWidth / ratio);
        viewport = new int[]{(surfaceWidth - viewWidth) / 2, (surfaceHeight - viewHeight) / 2,
            viewWidth, viewHeight};
        break;
      }
      default:
        break;
    }
  }

  @Override
  public final void onDrawFrame(GL10 gl) {
    // Checks without the lock first, then rechecks under it, so each posted task runs once. It
    // runs outside the lock, so posting a new task never waits on it.
    if (pendingTask != null) {
      // run only once.
      Runnable runnable = null;
      synchronized (lock) {
        if (pendingTask != null) {
          runnable = pendingTask;
          pendingTask = null;
        }
      }
      if (runnable != null) {
        runnable.run();
      }
    }

    if (effectFilter != null) {
      // step1. draw the picture with filter on texture
      textureRenderer.b();

      // The first pass draws at the frame's own size, independent of the view size.
      GLES20.glViewport(0, 0, frameWidth, frameHeight);

      GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

      // The buffers are reused every frame, so their positions are reset to read from the start.
      vertexBuffer.position(0);
      textureBuffer.position(0);

      effectFilter.onDraw(0, vertexBuffer, textureBuffer);

      // step2. draw the texture to final screen with correct scaling
      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
      // Binding framebuffer 0 just above sends the second pass to the window. Blending is off so
      // the texture replaces what is there.
      GLES20.glDisable(GLES20.GL_BLEND);

      GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
      glContext.a(textureId); // draw the texture to view

      // lastFrameTime 0 means no earlier frame, so the first animated frame adds nothing. With
      // mTotalTime 1000, an accumulated 1030 wraps to 30.
      if (animating) {
        long currentFrameTime = SystemClock.uptimeMillis();
        if (lastFrameTime > 0) {
          accumulatedTime += (currentFrameTime - lastFrameTime);
        }
        lastFrameTime = currentFrameTime;
        if (accumulatedTime >= effectFilter.config.mTotalTime) {
          accumulatedTime %= effectFilter.config.mTotalTime;
        }
      }
    } else {
      // Without a filter the view is only cleared to transparent black.
      GLES20.glClearColor(0, 0, 0, 0);
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
  }

}
