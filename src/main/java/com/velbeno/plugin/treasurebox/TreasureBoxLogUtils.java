package com.velbeno.plugin.treasurebox;

import com.kuaishou.client.log.content.packages.nano.ClientContent;

/**
 * Log packages of the treasure box events: the content package names the live stream set by
 * setLiveInfo; a box's value is the shells it holds.
 */
public final class TreasureBoxLogUtils {
    private static String sLiveStreamId = "";
    private static String sLogParams = "";

    private TreasureBoxLogUtils() {
    }

    public static void setLiveInfo(String liveStreamId, String logParams) {
        sLiveStreamId = liveStreamId == null ? "" : liveStreamId;
        sLogParams = logParams == null ? "" : logParams;
    }

    public static ClientContent.ContentPackage buildLogPackage() {
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        ClientContent.LiveStreamPackage liveStreamPackage = new ClientContent.LiveStreamPackage();
        liveStreamPackage.identity = sLiveStreamId;
        liveStreamPackage.liveStreamId = sLiveStreamId;
        liveStreamPackage.name = sLogParams;
        contentPackage.liveStreamPackage = liveStreamPackage;
        return contentPackage;
    }

    public static double buildBoxValue(LiveTreasureBoxModel model) {
        return model == null ? 0 : model.mKShell;
    }
}
