/*
 * Keeps the floating red packet container in step with how many packets it shows. When a packet is
 * shown, it hides the container if the shown count is zero; otherwise it makes the container
 * visible and has the riddle pendant rearrange its items.
 */
package com.velbeno.plugin.redpacket;

import android.view.View;

import java.util.Iterator;

public final class FloatContainerListener implements RedPacketFloatContainerView.OnRedPacketShowListener {

    private final RedPacketManager owner;

    public FloatContainerListener(RedPacketManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onShow() {
        RedPacketManager manager = this.owner;

        if (manager.extrasHolder != null) {
            Iterator iter = manager.extrasHolder.extras.values().iterator();

            while (iter.hasNext()) {
                Object o = iter.next();
            }
        }

        // Nothing changes when the manager has no container.
        if (manager.floatContainer != null) {
            if (manager.floatContainer.getRedPacketShownCount() == 0) {
                manager.floatContainer.setVisibility(View.GONE);
            } else {
                manager.floatContainer.setVisibility(View.VISIBLE);
                manager.riddlePendant.arrangeItems();
            }
        }
    }
}
