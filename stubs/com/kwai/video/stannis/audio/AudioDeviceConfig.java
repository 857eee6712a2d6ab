// Stand-in for the Stannis engine's audio device config (outside native SDK; filled by native code).
package com.kwai.video.stannis.audio;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Device settings for one scene; the stand-in defaults are a plain Java device at 44.1 kHz. */
public class AudioDeviceConfig {
    /** 0 the Java device, 1 the OpenSL device. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DEVICE_TYPE {
    }

    int deviceType;
    int scene;
    int audioMode;
    int audioManagerMode;
    int captureSampleRate = 44100;
    int captureChannelNum = 1;
    int recordingPreset = 1;
    int playbackSampleRate = 44100;
    int playbackChannelNum = 2;
    int streamType = 3;
    boolean needRestart;

    public int getDeviceType() {
        return deviceType;
    }

    public int getScene() {
        return scene;
    }

    public int getAudioMode() {
        return audioMode;
    }

    public int getAudioManagerMode() {
        return audioManagerMode;
    }

    public int getCaptureSampleRate() {
        return captureSampleRate;
    }

    public int getCaptureChannelNum() {
        return captureChannelNum;
    }

    public int getRecordingPreset() {
        return recordingPreset;
    }

    public int getPlaybackSampleRate() {
        return playbackSampleRate;
    }

    public int getPlaybackChannelNum() {
        return playbackChannelNum;
    }

    public int getStreamType() {
        return streamType;
    }

    public boolean isNeedRestart() {
        return needRestart;
    }
}
