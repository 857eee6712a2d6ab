// Stand-in for the Stannis engine's OpenSL ES device (outside native SDK).
package com.kwai.video.stannis.audio;

public class AudioDeviceOpenSL extends AudioDevice {
    public AudioDeviceOpenSL(long nativeStannis) {
        super(nativeStannis);
    }
}
