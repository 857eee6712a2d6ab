/*
 * Gives out a SurfaceHolderDelegate around the real holder from getHolder, so each callback added
 * through it is placed ahead of this GL view's own callback.
 */
package com.velbeno.widget;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

public class HolderWrappingGLSurfaceView extends GLSurfaceView {

  protected SurfaceHolder wrappedHolder;

  public HolderWrappingGLSurfaceView(final Context context) {
    super(context);
    wrappedHolder = new SurfaceHolderDelegate(super.getHolder(), this);
  }

  public HolderWrappingGLSurfaceView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    wrappedHolder = new SurfaceHolderDelegate(super.getHolder(), this);
  }

  @Override
  public SurfaceHolder getHolder() {
    // wrappedHolder is still null while the superclass constructor runs, so any call made then
    // gets the real holder.
    return this.wrappedHolder != null
        ? this.wrappedHolder
        : super.getHolder();
  }
}
