package com.velbeno.utility.listener;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Lets several listeners share one TextureView: installed as its SurfaceTextureListener, it hands
 * each event to every listener added, in the order they were added.
 */
public class ListenerSet implements TextureView.SurfaceTextureListener {

  private final CopyOnWriteArraySet<TextureView.SurfaceTextureListener> mListeners =
      new CopyOnWriteArraySet<>();

  public void add(TextureView.SurfaceTextureListener listener) {
    mListeners.add(listener);
  }

  public void remove(TextureView.SurfaceTextureListener listener) {
    mListeners.remove(listener);
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    for (TextureView.SurfaceTextureListener listener : mListeners) {
      listener.onSurfaceTextureAvailable(surface, width, height);
    }
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    for (TextureView.SurfaceTextureListener listener : mListeners) {
      listener.onSurfaceTextureSizeChanged(surface, width, height);
    }
  }

  /** The texture is released only when no listener asks to keep it. */
  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    boolean release = true;
    for (TextureView.SurfaceTextureListener listener : mListeners) {
      release &= listener.onSurfaceTextureDestroyed(surface);
    }
    return release;
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    for (TextureView.SurfaceTextureListener listener : mListeners) {
      listener.onSurfaceTextureUpdated(surface);
    }
  }
}
