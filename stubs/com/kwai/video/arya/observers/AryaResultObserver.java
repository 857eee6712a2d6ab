// Stand-in for the Arya push/RTC engine's result callback (outside native SDK).
package com.kwai.video.arya.observers;

/** Result of an asynchronous engine task: 0 is success. */
public abstract class AryaResultObserver {
    public abstract void onResult(int result, String errorMessage);
}
