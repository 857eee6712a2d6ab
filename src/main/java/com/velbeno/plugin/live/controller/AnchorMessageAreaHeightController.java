/*
 * Declares three ButterKnife-bound view fields (controller panel, message list and gift animation
 * container), which its _ViewBinding class fills and clears; the class has no behavior of its own.
 */
package com.velbeno.plugin.live.controller;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.velbeno.plugin.gift.GiftAnimContainerView;

public class AnchorMessageAreaHeightController {
    @BindView(R.id.controller_panel)
    View mControllerPanel;

    @BindView(R.id.message_list_view)
    RecyclerView mMessageRecyclerView;

    @BindView(R.id.gift_anim_container)
    GiftAnimContainerView mGiftAnimContainerView;
}
