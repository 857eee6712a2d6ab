/*
 * Fills the three view fields of an AnchorMessageAreaHeightController from a source view when
 * constructed, and nulls them in unbind. The target is kept only until unbind, so a repeated
 * unbind can be detected.
 */
package com.velbeno.plugin.live.controller;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.plugin.gift.GiftAnimContainerView;

public class AnchorMessageAreaHeightController_ViewBinding implements Unbinder {
    private AnchorMessageAreaHeightController target;

    public AnchorMessageAreaHeightController_ViewBinding(AnchorMessageAreaHeightController target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent from source, so a layout lacking any of
        // these views fails here at construction rather than later.
        target.mControllerPanel = Utils.findRequiredView(source, R.id.controller_panel, "field 'mControllerPanel'");
        target.mMessageRecyclerView = Utils.findRequiredViewAsType(source, R.id.message_list_view, "field 'mMessageRecyclerView'", RecyclerView.class);
        target.mGiftAnimContainerView = Utils.findRequiredViewAsType(source, R.id.gift_anim_container, "field 'mGiftAnimContainerView'", GiftAnimContainerView.class);
    }

    @Override
    public void unbind() {
        AnchorMessageAreaHeightController target = this.target;
        // A second unbind throws here instead of silently clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mControllerPanel = null;
        target.mMessageRecyclerView = null;
        target.mGiftAnimContainerView = null;
    }
}
