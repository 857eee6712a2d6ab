/*
 * Fills the four view fields of an AudienceMessageAreaHeightController from a source view and
 * nulls them on unbind. No click listeners are attached.
 */
package com.velbeno.plugin.live.controller;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.plugin.gift.GiftAnimContainerView;

public class AudienceMessageAreaHeightController_ViewBinding implements Unbinder {
    private AudienceMessageAreaHeightController target;

    public AudienceMessageAreaHeightController_ViewBinding(AudienceMessageAreaHeightController target, View source) {
        this.target = target;

        // Each lookup throws at construction if its id is missing from source, and the typed
        // lookups also throw when the view is of the wrong class.
        target.mControllerPanel = Utils.findRequiredView(source, R.id.controller_panel, "field 'mControllerPanel'");
        target.mMessageRecyclerView = Utils.findRequiredViewAsType(source, R.id.message_list_view, "field 'mMessageRecyclerView'", RecyclerView.class);
        target.mGiftAnimContainerView = Utils.findRequiredViewAsType(source, R.id.gift_anim_container, "field 'mGiftAnimContainerView'", GiftAnimContainerView.class);
        target.mGiftContainerView = Utils.findRequiredView(source, R.id.gift_container, "field 'mGiftContainerView'");
    }

    @Override
    public void unbind() {
        AudienceMessageAreaHeightController target = this.target;
        // The target reference is dropped before the fields are cleared, so a second unbind throws
        // rather than running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mControllerPanel = null;
        target.mMessageRecyclerView = null;
        target.mGiftAnimContainerView = null;
        target.mGiftContainerView = null;
    }
}
