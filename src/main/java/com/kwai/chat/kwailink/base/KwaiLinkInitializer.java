package com.kwai.chat.kwailink.base;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.kwai.chat.kwailink.config.IpInfoManager;
import com.kwai.chat.kwailink.config.ServerConfig;
import com.kwai.chat.kwailink.log.LinkLogConfig;
import com.kwai.chat.kwailink.monitor.LinkMonitor;
import com.kwai.chat.sdk.signal.SignalConfig;

/**
 * Sets the link up in the client's process before the link service starts: who the client is,
 * where the link servers are, where the link logs, and where link quality is reported.
 */
public final class KwaiLinkInitializer {
    private static volatile LinkEventHandler sEventHandler;
    private static volatile boolean sProcessMode;

    private KwaiLinkInitializer() {
    }

    public static void init(Context context, SignalConfig config, ServerConfig serverConfig,
                            LinkLogConfig logConfig, LinkEventHandler eventHandler, String reportUrl,
                            boolean processMode) {
        AppContext.setContext(context);
        ClientAppInfo info = new ClientAppInfo(config.appId, config.appName, config.versionName,
                config.releaseChannel, config.packageName != null ? config.packageName : context.getPackageName(),
                config.deviceId, config.locale);
        info.getExtensionInfo().putAll(config.extras);
        AppContext.setClientInfo(info);
        AppContext.setLogConfig(logConfig);
        if (serverConfig != null) {
            IpInfoManager ipInfo = IpInfoManager.getInstance();
            ipInfo.serverConfig = serverConfig;
            ipInfo.setCacheKey(config.appId + "_" + (serverConfig.host != null ? serverConfig.host : ""));
        }
        sEventHandler = eventHandler;
        sProcessMode = processMode;
        // Without a report address nothing is recorded (userId 0).
        LinkMonitor.setConfig(config.appId, config.channel, config.deviceId, Build.MODEL,
                TextUtils.isEmpty(reportUrl) ? 0L : AppContext.getUserId(),
                config.versionName, Build.VERSION.RELEASE, AppContext.getLinkVersion(), reportUrl);
    }

    public static LinkEventHandler getEventHandler() {
        return sEventHandler;
    }

    /**
     * Whether the link service runs in a process of its own.
     */
    public static boolean isProcessMode() {
        return sProcessMode;
    }
}
