/*
 * Forwards a click on a home navigation tab straight to the adapter's tab listener, passing the
 * tab's fixed position without any login check.
 */
package com.velbeno.gifshow.homepage;

import android.view.View;

final class DirectTabClickListener implements View.OnClickListener {
    private final HomeTabAdapter tabAdapter;
    private final int position;

    DirectTabClickListener(HomeTabAdapter tabAdapter, int position) {
        this.tabAdapter = tabAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        this.tabAdapter.tabClickListener.onClick(position);
    }
}
