/*
 * Binds six views from a source hierarchy into LiveStreamService fields, and nulls them again on
 * unbind, following the Butter Knife Unbinder pattern. The constructor does all lookups at once,
 * and unbind may be called only once per binding.
 */
package com.kwai.livepartner.live.service;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LiveStreamService_ViewBinding implements Unbinder {
  private LiveStreamService target;

  /**
   * Each lookup is required: if an id is missing or the view has the wrong type, Utils throws, and
   * the quoted field name appears in the error message.
   */
  public LiveStreamService_ViewBinding(LiveStreamService target, View source) {
    this.target = target;

    target.mMessageRecyclerView = Utils.findRequiredViewAsType(source, R.id.message_list_view, "field 'mMessageRecyclerView'", RecyclerView.class);
    target.mViewerRecyclerView = Utils.findRequiredViewAsType(source, R.id.viewer_list, "field 'mViewerRecyclerView'", RecyclerView.class);
    target.mPendingListView = Utils.findRequiredViewAsType(source, R.id.pending_list, "field 'mPendingListView'", ListView.class);
    target.mLikeBubbleAnchor = Utils.findRequiredView(source, R.id.like_bubble_anchor, "field 'mLikeBubbleAnchor'");
    target.mViewerCount = Utils.findRequiredViewAsType(source, R.id.viewer_count, "field 'mViewerCount'", TextView.class);
    target.mLiveLikeCount = Utils.findRequiredViewAsType(source, R.id.live_like_count, "field 'mLiveLikeCount'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveStreamService target = this.target;
    // A second unbind fails fast instead of silently doing nothing. The target is nulled before
    // its fields, so this binding cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    // Clearing every bound field means the service no longer holds any of these views after
    // unbind.
    target.mMessageRecyclerView = null;
    target.mViewerRecyclerView = null;
    target.mPendingListView = null;
    target.mLikeBubbleAnchor = null;
    target.mViewerCount = null;
    target.mLiveLikeCount = null;
  }
}
