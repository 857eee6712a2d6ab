/*
 * Binds, in its constructor, the views used to size the audience message list from a root view. It
 * also holds the global-layout listener registered on the controller panel, so that listener can
 * be taken off again.
 */
package com.velbeno.plugin.live.controller;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.plugin.gift.GiftAnimContainerView;

public class AudienceMessageAreaHeightController {
    @BindView(R.id.controller_panel)
    public View mControllerPanel;

    @BindView(R.id.gift_container)
    public View mGiftContainerView;

    @BindView(R.id.message_list_view)
    public RecyclerView mMessageRecyclerView;

    @BindView(R.id.gift_anim_container)
    GiftAnimContainerView mGiftAnimContainerView;

    /**
     * The listener that removeLayoutListener takes off mControllerPanel; null means there is
     * nothing to remove.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public AudienceMessageAreaHeightController(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    /**
     * 移除监听，并重置监听为 null.
     */
    public final void removeLayoutListener() {
        // Does nothing when no listener is held or the panel has been unbound; in the second case
        // the field stays set.
        if (this.layoutListener != null && this.mControllerPanel != null) {
            this.mControllerPanel.getViewTreeObserver().removeGlobalOnLayoutListener(this.layoutListener);
            this.layoutListener = null;
        }
    }
}
