// Stand-in for the Arya push/RTC engine's QoS snapshot (outside native SDK).
package com.kwai.video.arya;

/** Counters of one push session as the stand-in engine counted them. */
public class QosInfo {
    long droppedVideoFrames;
    long encodedFrames;
    long uploadedKByte;
    String rtmpHostIP = "";
    int errorCode;
    String sdkVersion = Arya.SDK_VERSION;
    int rtUploadNum;
    int blockCnt;
    String idc = "";
    int retryCnt;

    public long getDroppedVideoFrames() {
        return droppedVideoFrames;
    }

    public long getEncodedFrames() {
        return encodedFrames;
    }

    public long getUploadedKByte() {
        return uploadedKByte;
    }

    public String getRtmpHostIP() {
        return rtmpHostIP;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public int getRtUploadNum() {
        return rtUploadNum;
    }

    public int getBlockCnt() {
        return blockCnt;
    }

    public String getIdc() {
        return idc;
    }

    public int getRetryCnt() {
        return retryCnt;
    }
}
