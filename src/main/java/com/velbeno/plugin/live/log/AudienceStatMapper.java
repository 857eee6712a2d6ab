/*
 * Flattens one audience stat event into a string-keyed map of report fields.
 * LivePlaybackStat.report runs this mapper on a background scheduler after its signal listener has
 * set the cell and rssi fields, so the map sees those values. Most fields are copied unchanged, a
 * few are rescaled or recoded, and the two DNS keys appear only when set.
 */
package com.velbeno.plugin.live.log;

import android.text.TextUtils;

import com.kuaishou.client.log.stat.packages.nano.ClientStat;

import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

final class AudienceStatMapper implements Function {

    private final TrafficSliceTracker tracker;

    AudienceStatMapper(TrafficSliceTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final Object apply(Object eventObj) {
        // The input must be an AudienceStatEvent; anything else fails here with a
        // ClassCastException.
        ClientStat.AudienceStatEvent event = (ClientStat.AudienceStatEvent) eventObj;
        final Map<String, Object> map = new HashMap<>();
        // These durations are divided by 1000F into floats, so 2500 becomes 2.5. Upstream,
        // fullscreen and total durations are measured in milliseconds, so those two become
        // seconds.
        map.put("fullscreen_duration", event.fullscreenDuration / 1000F);
        map.put("all_duration", event.totalDuration / 1000F);
        map.put("stream_duration", event.streamDuration / 1000F);
        map.put("like_cnt", event.likeCnt);
        map.put("online_cnt_enter", event.onlineCntEnter);
        map.put("online_cnt_leave", event.onlineCntLeave);
        // Inverts the flag: a leave the user chose gives 0, and any other leave gives 1.
        map.put("leave_reason", event.initiativeLeave ? 0 : 1);
        map.put("traffic", event.traffic);
        // event.bufferTime is a sum of slice values that were each scaled by 1000, so this
        // restores the original scale, for example 1500 back to 1.5.
        map.put("buffer_time", event.bufferTime / 1000F);
        map.put("prepare_time", event.prepareTime / 1000F);
        map.put("block_cnt", event.blockCnt);
        map.put("host", event.liveStreamHost);
        map.put("ip", event.liveStreamIp);
        map.put("retry_cnt", event.retryCnt);
        map.put("push_address", event.pushUrl);
        // Serialized when the mapper runs, not when the event was built, so it lists every slice
        // the tracker holds at that moment.
        map.put("traffic_slices", tracker.toString());
        map.put("race_version", event.raceVersion);
        map.put("start_time", event.livePlayStartTime);
        map.put("end_time", event.livePlayEndTime);
        map.put("first_feed_time", event.firstFeedTime);
        map.put("first_race_start_time", event.firstRaceStartTime);
        map.put("first_screen_total_duration", event.firstScreenTotalDuration);
        map.put("analyze_dns_duration", event.analyzeDnsDuration);
        map.put("connect_http_duration", event.connectHttpDuration);
        map.put("open_stream_duration", event.openStreamDuration);
        map.put("analyze_stream_info_duration", event.analyzeStreamInfoDuration);
        map.put("open_codec_duration", event.openCodecDuration);
        map.put("receive_first_package_duration", event.receiveFirstPackageDuration);
        map.put("pre_decode_first_package_duration", event.preDecodeFirstPackageDuration);
        map.put("decode_first_package_duration", event.decodeFirstPackageDuration);
        map.put("render_first_package_duration", event.renderFirstPackageDuration);
        map.put("first_screen_drop_package_duration", event.firstScreenDropPackageDuration);
        map.put("drop_package_total_duration", event.dropPackageTotalDuration);
        map.put("first_screen_wait_for_play_duration", event.firstScreenWaitForPlayDuration);
        map.put("first_screen_all_prepared_duration", event.firstScreenAllPreparedDuration);

        map.put("cid", event.cid);
        map.put("rssi", event.rssi);
        map.put("lac", event.lac);
        map.put("mnc", event.mnc);
        map.put("mcc", event.mcc);
        map.put("post_comment_count", event.postCommentCnt);
        // When these strings are empty the map gets no entry at all, rather than an empty string.
        if (!TextUtils.isEmpty(event.dnsResolvedIp)) {
            map.put("dns_resolve_url", event.dnsResolvedIp);
        }
        if (!TextUtils.isEmpty(event.dnsResolverName)) {
            map.put("dns_provider_name", event.dnsResolverName);
        }
        return map;
    }
}
