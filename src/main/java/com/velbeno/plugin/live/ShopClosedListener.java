package com.velbeno.plugin.live;

import android.view.View;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.livestream.longconnection.MessageListener;

final class ShopClosedListener implements MessageListener {
  private final LivePlayFragment mFragment;

  ShopClosedListener(LivePlayFragment fragment) {
    this.mFragment = fragment;
  }

  @Override
  public final void onMessage(MessageNano shopClosedMessage) {
    LivePlayFragment fragment = this.mFragment;
    DebugLog.debug("live_shop", "shop_closed", ((LiveStreamMessages.SCShopClosed) shopClosedMessage));
    // Clears the flag set when the shop opened and hides the shop view.
    fragment.isDoubleTapHandled = false;
    fragment.mLiveShop.setVisibility(View.GONE);
    if(fragment.shopFragment != null) {
      // An IllegalStateException from dismiss() is ignored, so closing still completes.
      try {
        fragment.shopFragment.dismiss();
      }catch(IllegalStateException ignored) {
      }
    }
  }

}
