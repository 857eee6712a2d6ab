/*
 * Processes one QoS event on the UI thread, handling only event type 1. For that type, the JSON
 * slice is tagged with the push start time and logged as an anchor QoS stat. When the service's
 * count reaches exactly thirty, a QoS snapshot is also stored in prefs. The count lives on the
 * service, so it covers every slice delivered through LiveStreamService$2.
 */
package com.kwai.livepartner.live.service;

import com.kuaishou.client.log.stat.packages.nano.ClientStat;
import com.kwai.livepartner.LivePartnerPushSession;
import com.kwai.livepartner.live.stat.StreamQosSnapshot;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.kwai.video.arya.QosInfo;
import com.velbeno.gifshow.log.ClientLogger;

import org.json.JSONException;
import org.json.JSONObject;

final class LiveStreamService$2$1 implements Runnable {
    final int eventType;
    final String json;
    final LiveStreamService$2 parent;

    LiveStreamService$2$1(LiveStreamService$2 this$1, int eventType, String json) {
        parent = this$1;
        this.eventType = eventType;
        this.json = json;
    }

    @Override
    public final void run() {
        switch (eventType) {
            case 1:
                try {
                    // The count is raised before parsing, so a malformed slice still counts. If
                    // the thirtieth slice fails to parse, the snapshot is skipped because the
                    // check is never reached.
                    parent.service.pushCount++;
                    JSONObject e = new JSONObject(json);
                    e.put("push_start_time", parent.service.streamSettings.pushStartTime);
                    ClientStat.AnchorVoipQoSSliceStatEvent anchorVoipQoSSlice = new ClientStat.AnchorVoipQoSSliceStatEvent();
                    anchorVoipQoSSlice.livePushQosInfo = e.toString();
                    ClientStat.StatPackage stat = new ClientStat.StatPackage();
                    stat.anchorVoipQosSliceStatEvent = anchorVoipQoSSlice;
                    ClientLogger.logStatEvent(stat, LivePartnerPrefs.isRealTimeQosLogEnabled());
                    // After 30 QoS slices, keep a snapshot of the push quality
                    if (parent.service.pushCount == 30) {
                        QosInfo info = parent.service.pushSession.getQosInfo();
                        if (info == null) {
                            // With no QoS info the snapshot is skipped, but access$7300 still
                            // runs, as on the success path.
                            LiveStreamService.access$7300(parent.service);
                            break;
                        }
                        LivePartnerPrefs.setPushSnapshot(new StreamQosSnapshot(info, parent.service.pushConfig.getLiveStreamId(), parent.service.durationTimer.getDuration(),
                                parent.service.pushSession.pushType == LivePartnerPushSession.Type.CDN ? 1 : 2));
                        LiveStreamService.access$7300(parent.service);
                    }
                    break;
                } catch (JSONException e1) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e1);
                    break;
                }
            default:
                break;
        }
    }
}
