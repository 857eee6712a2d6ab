// Stand-in for the Arya push/RTC engine's connectivity probe callback (outside native SDK).
package com.kwai.video.arya.observers;

public abstract class ConnectivityObserver {
    public abstract void isConnectable(boolean reachable);
}
