/*
 * Supplies LiveMessageController with live info. The live id, admin ids and locale are read from
 * the push config on every call, so pushConfig must be set before those getters run. The other
 * answers are fixed values, except isAnchor, which follows the service's active flag.
 */
package com.kwai.livepartner.live.service;

import com.velbeno.plugin.live.model.StreamType;
import com.kwai.livepartner.live.LiveMessageController;

import java.util.List;

final class LiveStreamService$15 implements LiveMessageController.LiveInfoProvider {
    final LiveStreamService service;

    LiveStreamService$15(LiveStreamService this$0) {
        service = this$0;
    }

    @Override
    public final String getLiveId() {
        return service.pushConfig.getLiveStreamId();
    }

    @Override
    public final List<String> getAdminIds() {
        // Returns the config's socket host-port list unchanged as the admin id list.
        return service.pushConfig.getSocketHostPorts();
    }

    @Override
    public final String getLocale() {
        return service.pushConfig.getLocale();
    }

    @Override
    public final String getUserId() {
        return "";
    }

    @Override
    public final String getSessionToken() {
        return "1_a/0_a0";
    }

    @Override
    public final boolean isAnchor() {
        return service.active;
    }

    @Override
    public final int getStreamType() {
        // The screen push always carries video.
        return StreamType.VIDEO.toInt();
    }

    @Override
    public final int getClientType() {
        return 0;
    }

    @Override
    public final int getSourceType() {
        return 0;
    }
}
