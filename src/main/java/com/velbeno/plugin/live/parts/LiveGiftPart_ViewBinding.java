/*
 * Assigns LiveGiftPart's animation container, drawing display and pending list from a root view
 * and nulls them on unbind. Construction fails if any of the three views is missing or has the
 * wrong type. LiveGiftPart's constructor uses these fields immediately after binding.
 */
package com.velbeno.plugin.live.parts;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.plugin.gift.DrawingGiftDisplayView;
import com.velbeno.plugin.gift.GiftAnimContainerView;

public class LiveGiftPart_ViewBinding implements Unbinder {
  private LiveGiftPart target;

  public LiveGiftPart_ViewBinding(LiveGiftPart target, View source) {
    this.target = target;

    target.mGiftAnimContainerView = Utils.findRequiredViewAsType(source, R.id.gift_anim_container, "field 'mGiftAnimContainerView'", GiftAnimContainerView.class);
    target.mDrawingGiftDisplayView = Utils.findRequiredViewAsType(source, R.id.drawing_display_view, "field 'mDrawingGiftDisplayView'", DrawingGiftDisplayView.class);
    target.mPendingGiftListView = Utils.findRequiredViewAsType(source, R.id.pending_list, "field 'mPendingGiftListView'", ListView.class);
  }

  @Override
  public void unbind() {
    LiveGiftPart target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGiftAnimContainerView = null;
    target.mDrawingGiftDisplayView = null;
    target.mPendingGiftListView = null;
  }
}
