/*
 * Holds a reference to the presenter that creates it and registers it with the live model; it
 * declares no methods of its own.
 */
package com.velbeno.plugin.live.mvps.lifecycle;

import com.velbeno.plugin.live.mvps.LiveAnchorModel;

final class FragmentLifecycleBasicContextListener implements LiveAnchorModel.LiveBasicContextListener {
    final FragmentLifecyclePresenter presenter;

    FragmentLifecycleBasicContextListener(FragmentLifecyclePresenter presenter) {
        this.presenter = presenter;
    }
}
