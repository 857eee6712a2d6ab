// Stand-in for the Arya push/RTC engine's log callback (outside native SDK).
package com.kwai.video.arya.observers;

public interface AryaLogObserver {
    void onLog(String msg);
}
