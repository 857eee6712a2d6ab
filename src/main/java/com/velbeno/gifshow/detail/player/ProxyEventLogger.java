/*
 * Turns proxy download outcomes into CDN statistics tasks run on AsyncExecutor. Each task gets the
 * module's playUrl, representationId, host index and last-host flag as they are when the callback
 * fires, so a host switch that has already happened is reflected. It reads module.cdnPlayer, which
 * initSource sets only for photos that are neither multi-rate nor pay courses.
 */
package com.velbeno.gifshow.detail.player;

import com.velbeno.gifshow.detail.CdnErrorStatTask;
import com.velbeno.gifshow.detail.CdnFailStatTask;
import com.velbeno.gifshow.detail.CdnSuccessStatTask;
import com.kwai.async.AsyncExecutor;
import com.velbeno.video.proxy.DownloadReceipt;
import com.velbeno.video.proxy.tools.ProxyListener;

public final class ProxyEventLogger extends ProxyListener {
    final DetailVideoPlayModule module;

    public ProxyEventLogger(DetailVideoPlayModule module) {
        this.module = module;
    }

    @Override
    public final void onCompleted(DownloadReceipt v) {
        DetailVideoPlayModule module = this.module;
        AsyncExecutor.submit(new CdnSuccessStatTask(v, module.playUrl, module.representationId, module.cdnPlayer.isLastHost(), module.cdnPlayer.getHostIndex()));
    }

    @Override
    public final void onCanceled(DownloadReceipt receipt) {
        DetailVideoPlayModule module = this.module;
        AsyncExecutor.submit(new CdnFailStatTask(receipt, module.playUrl, module.representationId, module.cdnPlayer.isLastHost(), module.cdnPlayer.getHostIndex()));
    }

    @Override
    public final void onError(Throwable e, DownloadReceipt v) {
        DetailVideoPlayModule module = this.module;
        AsyncExecutor.submit(new CdnErrorStatTask(v, module.playUrl, module.representationId, module.cdnPlayer.isLastHost(), module.cdnPlayer.getHostIndex(), e));
    }
}
