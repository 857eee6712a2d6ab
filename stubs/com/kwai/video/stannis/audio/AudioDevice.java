// Stand-in for the Stannis engine's audio device (outside native SDK).
package com.kwai.video.stannis.audio;

/**
 * Records and plays audio for the native engine. The stand-in moves no audio: it keeps the
 * recording and playing state that the manager checks.
 */
public abstract class AudioDevice {
    protected final long nativeStannis;
    private boolean mRecordingReady;
    private boolean mPlayoutReady;
    private boolean mRecording;
    private boolean mPlaying;

    protected AudioDevice(long nativeStannis) {
        this.nativeStannis = nativeStannis;
    }

    /** 0 on success. */
    public synchronized int initRecording(int sampleRate, int channels, int preset) {
        mRecordingReady = sampleRate > 0 && channels > 0;
        return mRecordingReady ? 0 : -1;
    }

    public synchronized boolean startRecording() {
        mRecording = mRecordingReady;
        return mRecording;
    }

    public synchronized boolean stopRecording() {
        mRecording = false;
        return true;
    }

    public synchronized boolean initPlayout(int sampleRate, int channels, int streamType) {
        mPlayoutReady = sampleRate > 0 && channels > 0;
        return mPlayoutReady;
    }

    public synchronized boolean startPlayout() {
        mPlaying = mPlayoutReady;
        return mPlaying;
    }

    public synchronized boolean stopPlayout() {
        mPlaying = false;
        return true;
    }

    public synchronized boolean isRecording() {
        return mRecording;
    }

    public synchronized boolean isPlaying() {
        return mPlaying;
    }
}
