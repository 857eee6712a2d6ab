// Stand-in for the Arya push/RTC engine's QoS callback (outside native SDK).
package com.kwai.video.arya.observers;

public interface AryaQosObserver {
    void onQosEventUpdated(int eventType, String json);
}
