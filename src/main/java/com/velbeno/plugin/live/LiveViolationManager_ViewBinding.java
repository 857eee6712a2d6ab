/*
 * ButterKnife view binding for LiveViolationManager. The constructor finds the four views in the
 * source view by id and assigns them, and unbind sets them to null so the manager no longer holds
 * the views.
 */
package com.velbeno.plugin.live;

import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LiveViolationManager_ViewBinding implements Unbinder {
  private LiveViolationManager mTarget;

  public LiveViolationManager_ViewBinding(LiveViolationManager target, View source) {
    this.mTarget = target;

    target.mLiveLoadingView = Utils.findRequiredView(source, R.id.live_loading_view, "field 'mLiveLoadingView'");
    target.mCoverView = Utils.findRequiredView(source, R.id.cover_view, "field 'mCoverView'");
    target.mPlayView = Utils.findRequiredView(source, R.id.play_view, "field 'mPlayView'");
    // Only the talk view is cast to SurfaceView; the other three stay plain View.
    target.mTalkView = Utils.findRequiredViewAsType(source, R.id.livetalk_surfaceview, "field 'mTalkView'", SurfaceView.class);
  }

  @Override
  public void unbind() {
    LiveViolationManager target = this.mTarget;
    // A second call to unbind throws, because the first call clears mTarget.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.mTarget = null;

    target.mLiveLoadingView = null;
    target.mCoverView = null;
    target.mPlayView = null;
    target.mTalkView = null;
  }
}
