package com.velbeno.gifshow.videoproxy;

import com.smile.gifshow.annotation.supplier.Supplier;
import com.velbeno.gifshow.debug.DebugLog;

/**
 * Whether the video proxy writes its debug log; read on each use, so it follows the app's debug
 * log switch while the proxy runs.
 */
public final class VideoProxyDebugLog {

    public static final Supplier<Boolean> ENABLED = DebugLog::isDebugEnabled;

    private VideoProxyDebugLog() {}
}
