/*
 * Holds the views and state used to cover the live play area when a stream is suspected of a
 * violation. The four views are bound from the root view when the manager is built. Both surface
 * listeners react only to destruction, and then they make the cover view visible. The callback,
 * the play-state listener, the suspicion flag and the visibility cache are plain fields that code
 * in the package sets and reads.
 */
package com.velbeno.plugin.live;

import android.graphics.SurfaceTexture;
import android.util.SparseIntArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import android.support.v4.app.Fragment;

public class LiveViolationManager {
  @BindView(R.id.play_view)
  View mPlayView;
  @BindView(R.id.livetalk_surfaceview)
  SurfaceView mTalkView;
  @BindView(R.id.cover_view)
  View mCoverView;
  @BindView(R.id.live_loading_view)
  View mLiveLoadingView;

  Fragment mLivePlayFragment;
  LivePlayerController mLivePresenter;

  boolean mAutoResume = false;
  SparseIntArray mSoundEffectLevels = new SparseIntArray();

  /**
   * The fragment and the controller are stored before binding. rootView must contain every bound
   * id, because ButterKnife's required-view lookup throws when one is missing.
   */
  public LiveViolationManager(Fragment fragment, LivePlayerController presenter, View rootView) {
    this.mLivePlayFragment = fragment;
    this.mLivePresenter = presenter;
    ButterKnife.bind(this, rootView);
  }

  /**
   * Only destruction matters here: the cover view is made visible when the surface this callback
   * is registered on goes away. Creation and size changes are ignored.
   */
  SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
      mCoverView.setVisibility(View.VISIBLE);
    }
  };

  /**
   * TextureView counterpart of the callback above. Returning false from onSurfaceTextureDestroyed
   * leaves the release of the SurfaceTexture to the caller, not to the view.
   */
  TextureView.SurfaceTextureListener mTextureListener =
      new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int i, int i1) {
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int i, int i1) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
          mCoverView.setVisibility(View.VISIBLE);
          return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
      };

  /** Told whether the stream is now suspected of a violation. */
  public interface ViolationCallback {
    void onViolation(boolean suspected);
  }

  /** Takes the room's play state (1 playing) once a suspicion is lifted. */
  public interface PlayStateListener {
    void updatePlayState(int state);
  }

  ViolationCallback violationCallback;
  PlayStateListener playStateListener;
  /** The last flag the server sent. */
  boolean suspectedViolation;
  /** Visibilities of the play and talk views from before the cover went up, by view id. */
  final SparseIntArray visibilityCache = new SparseIntArray();
}
