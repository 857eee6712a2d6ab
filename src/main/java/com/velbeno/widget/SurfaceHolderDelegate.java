/*
 * Passes every SurfaceHolder call straight to the wrapped holder, except addCallback, which also
 * registers the GLSurfaceView again. As a result the GL view always sits after each callback added
 * through this wrapper. HolderWrappingGLSurfaceView returns this wrapper from getHolder, so
 * outside code that registers callbacks gets this ordering.
 */
package com.velbeno.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.view.Surface;
import android.view.SurfaceHolder;

public final class SurfaceHolderDelegate implements SurfaceHolder {
  final SurfaceHolder delegate;
  final GLSurfaceView glView;

  public SurfaceHolderDelegate(final SurfaceHolder holder, final GLSurfaceView view) {
    this.delegate = holder;
    glView = view;
  }

  @Override
  public final void addCallback(final Callback callback) {
    delegate.addCallback(callback);
    // Removing and then re-adding puts the GL view after the callback just added and keeps it
    // registered only once.
    delegate.removeCallback(glView);
    delegate.addCallback(glView);
  }

  @Override
  public final void removeCallback(final Callback callback) {
    // Leaves the GL view's registration as it is, so removing other callbacks never detaches it.
    delegate.removeCallback(callback);
  }

  @Override
  public final boolean isCreating() {
    return delegate.isCreating();
  }

  @Override
  public final void setType(int type) {
    delegate.setType(type);
  }

  @Override
  public final void setFixedSize(final int width, final int height) {
    delegate.setFixedSize(width, height);
  }

  @Override
  public final void setSizeFromLayout() {
    delegate.setSizeFromLayout();
  }

  @Override
  public final void setFormat(final int format) {
    delegate.setFormat(format);
  }

  @Override
  public final void setKeepScreenOn(final boolean keepOn) {
    delegate.setKeepScreenOn(keepOn);
  }

  @Override
  public final Canvas lockCanvas() {
    return delegate.lockCanvas();
  }

  @Override
  public final Canvas lockCanvas(final Rect dirty) {
    return delegate.lockCanvas(dirty);
  }

  @Override
  public final void unlockCanvasAndPost(final Canvas canvas) {
    delegate.unlockCanvasAndPost(canvas);
  }

  @Override
  public final Rect getSurfaceFrame() {
    return delegate.getSurfaceFrame();
  }

  @Override
  public final Surface getSurface() {
    return delegate.getSurface();
  }
}
