/*
 * Holds the game-zone logging endpoint URLs. Each one is built once, when the interface is first
 * initialised, by joining a route base to a path. The two "api/log" entries use the plain
 * "base/path" layout, and the rest use "base/rest/path".
 */
package com.velbeno.gifshow.retrofit.tools;

import com.velbeno.router.RouteType;

public interface GzoneLogUrls {
    /**
     * This is a RequestUtils.buildUrl call, so no "/rest/" segment is inserted, unlike the ulog
     * and api endpoints below.
     */
    public static final String clickLogUrl = RequestUtils.buildUrl("api/log/click", RouteType.GAME_ZONE);
    public static final String clientCollectUrl = RequestUtils.buildRestUrl("gzone/log/client/collect", RouteType.ULOG);
    public static final String commentShowUrl = RequestUtils.buildRestUrl("gzone/clc/comment/show", RouteType.API);
    public static final String coverShowUrl = RequestUtils.buildRestUrl("gzone/clc/cover/show", RouteType.API);
    public static final String discardedShowUrl = RequestUtils.buildRestUrl("gzone/clc/discarded/show", RouteType.API);
    public static final String realtimeCollectUrl = RequestUtils.buildRestUrl("gzone/log/client/realtime/collect", RouteType.ULOG);
    public static final String showLogUrl = RequestUtils.buildUrl("api/log/show", RouteType.GAME_ZONE);
}
