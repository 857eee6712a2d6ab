/*
 * Holds what a player needs for one playback: photo id, URL, cache key, start offset, resolved DNS
 * record and decoding options. build copies the builder's fields into a new instance each time, so
 * later builder changes do not reach params already built. That matters because HostSwitchTask
 * tells data sources apart by reference.
 */
package com.velbeno.gifshow.player;

import com.kwai.player.KwaiPlayerConfig;
import com.velbeno.httpdns.ResolvedHost;

public final class PlayerParams {
    public String photoId;
    public String url;
    boolean freeTraffic;
    String hostIp;
    String cacheKey;
    /**
     * HostSwitchingPhotoSource sets 0 for a first playback and the player's current position on a
     * host switch.
     */
    long startOffset;
    public ResolvedHost dnsRecord;
    boolean hardwareDecode;
    String userAgent;
    KwaiPlayerConfig playerConfig;

    private PlayerParams(PlayerParamsBuilder builder) {
        this.photoId = builder.photoId;
        this.url = builder.url;
        this.freeTraffic = builder.freeTraffic;
        this.hostIp = builder.hostIp;
        this.cacheKey = builder.cacheKey;
        this.startOffset = builder.startOffset;
        this.dnsRecord = builder.dnsRecord;
        this.hardwareDecode = builder.hardwareDecode;
        this.userAgent = builder.userAgent;
        this.playerConfig = builder.playerConfig;
    }

    PlayerParams(PlayerParamsBuilder builder, byte b) {
        this(builder);
    }

    public static final class PlayerParamsBuilder {
        long startOffset;
        public boolean freeTraffic;
        public String hostIp;
        String cacheKey;
        ResolvedHost dnsRecord;
        public boolean hardwareDecode;
        public String userAgent;
        public KwaiPlayerConfig playerConfig;
        String photoId;
        String url;

        /**
         * Only photo id and URL are required; every other field stays false, null or 0 unless set.
         */
        public PlayerParamsBuilder(String photoId, String url) {
            this.photoId = photoId;
            this.url = url;
        }

        public final PlayerParams build() {
            return new PlayerParams(this, (byte) 0);
        }
    }
}
