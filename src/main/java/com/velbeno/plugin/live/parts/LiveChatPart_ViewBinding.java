/*
 * Assigns LiveChatPart's six view fields from a root view and clears them again, in the
 * ButterKnife binding style. The constructor looks up each required view by id, and unbind nulls
 * the same fields so the part stops referencing the views.
 */
package com.velbeno.plugin.live.parts;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.widget.LoopBackgroundView;
import com.velbeno.plugin.live.widget.LiveChatView;
import com.velbeno.plugin.live.widget.LivePlayGLSurfaceView;

public class LiveChatPart_ViewBinding implements Unbinder {
  private LiveChatPart target;

  public LiveChatPart_ViewBinding(LiveChatPart target, View source) {
    this.target = target;

    // Each required lookup throws with the quoted field name if the id is missing from source or
    // the view has the wrong type.
    target.mCoverView = Utils.findRequiredViewAsType(source, R.id.cover_view, "field 'mCoverView'", KwaiImageView.class);
    target.mLiveLoadingView = Utils.findRequiredViewAsType(source, R.id.live_loading_view, "field 'mLiveLoadingView'", LoopBackgroundView.class);
    target.mLiveTalkSurfaceView = Utils.findRequiredViewAsType(source, R.id.livetalk_surfaceview, "field 'mLiveTalkSurfaceView'", LivePlayGLSurfaceView.class);
    // mPlayView is typed as a plain View, so only its presence is checked, not its class.
    target.mPlayView = Utils.findRequiredView(source, R.id.play_view, "field 'mPlayView'");
    target.mLiveChatView = Utils.findRequiredViewAsType(source, R.id.live_chat_link_view, "field 'mLiveChatView'", LiveChatView.class);
    target.mMessageRecyclerView = Utils.findRequiredViewAsType(source, R.id.message_list_view, "field 'mMessageRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LiveChatPart target = this.target;
    // unbind works only once; a second call finds target null and throws instead of clearing
    // nothing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverView = null;
    target.mLiveLoadingView = null;
    target.mLiveTalkSurfaceView = null;
    target.mPlayView = null;
    target.mLiveChatView = null;
    target.mMessageRecyclerView = null;
  }
}
