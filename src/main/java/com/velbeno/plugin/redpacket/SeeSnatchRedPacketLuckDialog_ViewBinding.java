/*
 * Binds the four @BindView fields of a SeeSnatchRedPacketLuckDialog to views found by id under
 * source, and clears them on unbind. The dialog's ButterKnife.bind(this) call finds this binder by
 * its class name. A missing id makes the constructor throw, and a second unbind throws
 * IllegalStateException.
 */
package com.velbeno.plugin.redpacket;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class SeeSnatchRedPacketLuckDialog_ViewBinding implements Unbinder {
  private SeeSnatchRedPacketLuckDialog target;

  public SeeSnatchRedPacketLuckDialog_ViewBinding(SeeSnatchRedPacketLuckDialog target,
      View source) {
    this.target = target;

    target.contentView = Utils.findRequiredView(source, R.id.dialog_content_layout, "field 'contentView'");
    target.closeView = Utils.findRequiredView(source, R.id.close_view, "field 'closeView'");
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatarView'", KwaiImageView.class);
    target.pushToZoomRecyclerView = Utils.findRequiredViewAsType(source, R.id.push_to_zoom_recycler_view, "field 'pushToZoomRecyclerView'", PushToZoomRecyclerViewEx.class);
  }

  @Override
  public void unbind() {
    SeeSnatchRedPacketLuckDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.closeView = null;
    target.avatarView = null;
    target.pushToZoomRecyclerView = null;
  }
}
