package com.velbeno.plugin.live;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.plugin.kwaishell.KwaiShellManager;

/**
 * Called when the wallet should be refreshed.
 * <p>
 * Fetches the wallet unless a fetch is already running, then refreshes the KwaiShell amount.
 */
final class WalletRefreshTask implements Runnable {
    private final LivePlayFragment fragment;

    WalletRefreshTask(LivePlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        LivePlayFragment f = fragment;
        // needReloadPlayer guards against a second fetch while one is running. It is cleared by
        // LoadingResetConsumer when the fetch succeeds.
        if (!f.needReloadPlayer) {
            f.needReloadPlayer = true;
            GifshowApplication.getPayment().fetchWallet().subscribe(
                    new LoadingResetConsumer(f),
                    new LivePlayFragment$20(f)
            );
        }
        // This refresh runs on every call, even when a wallet fetch is already in progress.
        KwaiShellManager shell = KwaiShellManager.Holder.getInstance();
        KwaiShellManager.log("【refreshKwaiShellAmount】source=" + "updateWallet");
        shell.refreshIfNeeded(true, "updateWallet");
    }
}
