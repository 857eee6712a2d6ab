package com.velbeno.plugin.live;

import io.reactivex.functions.Consumer;

/**
 * Called when wallet data is fetched successfully.
 * <p>
 * Resets the needReloadPlayer flag.
 */
final class LoadingResetConsumer implements Consumer {
    private final LivePlayFragment fragment;

    LoadingResetConsumer(LivePlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object walletData) {
        // Clears the guard set by WalletRefreshTask so the next run can fetch again.
        fragment.needReloadPlayer = false;
    }
}
