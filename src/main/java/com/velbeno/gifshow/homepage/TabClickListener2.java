package com.velbeno.gifshow.homepage;

import android.view.View;

/**
 * Click listener for tabs that need no login. It forwards the position directly.
 */
final class TabClickListener2 implements View.OnClickListener {
    private final HomeTabAdapter tabAdapter;
    private final int position;

    TabClickListener2(HomeTabAdapter tabAdapter, int position) {
        this.tabAdapter = tabAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        this.tabAdapter.tabClickListener.onClick(position);
    }
}
