// Stand-in for the Arya push/RTC engine's signalling hook (outside native SDK).
package com.kwai.video.arya;

/** Sends the engine's signalling bytes over the app's own long connection. */
public interface SignalMessageHandler {
    void sendSignalMessage(byte[] bytes);
}
