/*
 * Collects per-request link metrics and uploads them in batches. setConfig fills the shared
 * reporter with device and app details, enable arms recording for a user when a report address is
 * set, and disable clears the user id. report queues a task on the reporter's worker that stores
 * one record and, when the last successful upload is at least five minutes old, posts up to 500
 * stored records as JSON and then deletes stored records. flush deletes stored records directly.
 */
package com.kwai.chat.kwailink.monitor;

import android.os.SystemClock;

import com.kwai.chat.components.clogic.task.Task;
import com.kwai.chat.kwailink.debug.FileLogger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LinkMonitor  {
    private static final LinkMonitorReporter reporter;

    static {
        reporter = new LinkMonitorReporter();
    }

    /**
     * host becomes the report address that enable checks and send posts to; an empty host makes
     * enable a no-op.
     */
    public static void setConfig(int yztId, String channel, String deviceId, String deviceModel, long userId, String clientVersion, String androidVersion, String androidId, String host) {
        LinkMonitor.reporter.appId = yztId;
        LinkMonitor.reporter.channel = channel;
        LinkMonitor.reporter.imei = deviceId;
        LinkMonitor.reporter.phoneModel = deviceModel;
        LinkMonitor.reporter.userId = userId;
        LinkMonitor.reporter.appVersion = clientVersion;
        LinkMonitor.reporter.systemVersion = androidVersion;
        LinkMonitor.reporter.linkVersion = androidId;
        LinkMonitor.reporter.reportUrl = host;
    }

    /**
     * Setting userId to 0 makes report ignore later calls, since it requires a positive id.
     */
    public static void disable() {
        LinkMonitor.reporter.userId = 0L;
    }

    /**
     * Turns recording on for the user who logged in, when a report address was configured.
     */
    public static void enable(long userId) {
        if (!android.text.TextUtils.isEmpty(LinkMonitor.reporter.reportUrl)) {
            LinkMonitor.reporter.userId = userId;
        }
    }

    public static void flush() {
        LinkMonitorStore.deleteOld();
    }

    public static void report(final String clientIp, final String serverIp, final int serverPort, final String command, final int errorCode, final int cost, final long seqId, final int apnType, final String apnName) {
        // Recording is gated on a positive user id; with 0, from never enabling or from disable,
        // the call returns without queuing anything.
        if(LinkMonitor.reporter.userId > 0) {
            // Arguments are captured as finals and the record is built on the worker thread, so
            // reporter fields are read when the task runs, not when report is called.
            LinkMonitor.reporter.worker.post(new Task() {
                @Override
                public final void run() {
                    MonitorData data = new MonitorData();
                    data.setUserId(LinkMonitor.reporter.userId);
                    data.setAppVersion(LinkMonitor.reporter.appVersion);
                    data.setSysVersion(LinkMonitor.reporter.systemVersion);
                    data.setLinkVersion(LinkMonitor.reporter.linkVersion);
                    data.setClientIp(clientIp);
                    data.setServerIp(serverIp);
                    data.setServerPort(serverPort);
                    data.setCommand(command);
                    data.setErrorCode(errorCode);
                    data.setCost(cost);
                    data.setSeqId(seqId);
                    data.setApnType(apnType);
                    data.setApnName(apnName);
                    data.setTimeStamp(System.currentTimeMillis());
                    // The record is stored before the throttle check, so calls inside the
                    // five-minute window still accumulate rows for the next upload.
                    LinkMonitorStore.save(data);
                    // Stored records are uploaded at most once every five minutes.
                    if(SystemClock.elapsedRealtime() - LinkMonitor.reporter.lastSendTime< 300000) {
                        // For example, with lastSendTime 1,000,000 and now 1,200,000, the gap of
                        // 200,000 is under 300,000, so the task stops after saving; lastSendTime
                        // starts at 0, so the first check compares against time since boot.
                        return;
                    }

                    // Null if the query threw; the payload is then sent with an empty monitorInfos
                    // array.
                    List<MonitorData> records = LinkMonitorStore.queryRecent();
                    try {
                        JSONObject payload = new JSONObject();
                        payload.put("imei", LinkMonitor.reporter.imei);
                        payload.put("appId", LinkMonitor.reporter.appId);
                        payload.put("clientType", 2);
                        payload.put("channel", LinkMonitor.reporter.channel);
                        payload.put("phoneModel", LinkMonitor.reporter.phoneModel);
                        JSONArray infos = new JSONArray();
                        if(records != null) {
                            for(MonitorData monitorData: records) {
                                JSONObject info = new JSONObject();
                                info.put("appVersion", monitorData.getAppVersion());
                                info.put("systemVersion", monitorData.getSysVersion());
                                info.put("uid", monitorData.getUserId());
                                info.put("kwaiLinkVersion", monitorData.getLinkVersion());
                                info.put("clientIp", monitorData.getClientIp());
                                info.put("serverIp", monitorData.getServerIp());
                                info.put("serverPort", monitorData.getServerPort());
                                info.put("cmd", monitorData.getCommand());
                                info.put("errorCode", monitorData.getErrorCode());
                                info.put("cost", monitorData.getCost());
                                info.put("seqId", monitorData.getSeqId());
                                info.put("apnType", monitorData.getApnType());
                                info.put("apnName", monitorData.getApnName());
                                info.put("clientTimestamp", monitorData.getTimeStamp());
                                infos.put(info);
                            }
                        }

                        payload.put("monitorInfos", infos);
                        // lastSendTime advances only on a confirmed upload, so after a failed send
                        // the next report may try again at once.
                        if(LinkMonitor.reporter.send(payload.toString())) {
                            LinkMonitor.reporter.lastSendTime = SystemClock.elapsedRealtime();
                        }

                        // Stored rows are deleted whenever some were read, whether or not the send
                        // succeeded.
                        if(records != null && !records.isEmpty()) {
                            LinkMonitorStore.deleteOld();
                            return;
                        }

                        return;
                    }
                    catch(JSONException e) {
                        FileLogger.warn("LinkMonitor", e.toString());
                        if(records == null || records.isEmpty()) {
                            return;
                        }
                    }
                    catch(Throwable e) {
                        FileLogger.warn("LinkMonitor", e.toString());
                        return;
                    }

                    LinkMonitorStore.deleteOld();
                }
            });
        }
    }
}
