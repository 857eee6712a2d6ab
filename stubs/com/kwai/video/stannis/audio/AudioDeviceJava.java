// Stand-in for the Stannis engine's Java (AudioRecord/AudioTrack) device (outside native SDK).
package com.kwai.video.stannis.audio;

public class AudioDeviceJava extends AudioDevice {
    public AudioDeviceJava(long nativeStannis) {
        super(nativeStannis);
    }
}
