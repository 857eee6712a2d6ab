// Stand-in for the Arya push/RTC engine's call observer (outside native SDK, no registry serves it).
package com.kwai.video.arya.observers;

/** Told when a stream or call connects, disconnects, or reports an event. */
public abstract class AryaCallObserver {
    public abstract void onConnected(String id);

    public abstract void onDisconnected(String id, int reason);

    public abstract void onNotify(String id, int type);
}
