/*
 * When the player controller reports a change of live type, the comment bar part is refreshed if
 * the presenter context holds one; otherwise nothing happens.
 */
package com.velbeno.plugin.live;

final class LiveControllerListener implements LivePlayerController.LiveTypeListener {
  private final LivePlayFragment mFragment;

  LiveControllerListener(LivePlayFragment fragment) {
    this.mFragment = fragment;
  }

  @Override
  public final void onLiveTypeChanged() {
    LivePlayFragment fragment = this.mFragment;
    if(fragment.livePresenterContext.commentBarPart != null) {
      fragment.livePresenterContext.commentBarPart.refresh();
    }
  }
}
