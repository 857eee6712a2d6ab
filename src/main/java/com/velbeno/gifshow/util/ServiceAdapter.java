package com.velbeno.gifshow.util;

/**
 * The server's clock as the app knows it, learnt from the server's answers to the clock request
 * and kept as an offset to the device clock. Values are null until the first answer.
 */
public interface ServiceAdapter {

  interface ServerClockListener {
    void onServerClock(long serverTime);
  }

  /**
   * Asks the server for its time now; the listener (may be null) is called once it is known.
   */
  void syncTime(ServerClockListener listener);

  /**
   * The server's current time in ms.
   */
  Long getServerClock();

  /**
   * Server time minus device time in ms.
   */
  Long getClockOffset();

  /**
   * The listener gets the server's time once it is known: on the main thread after the next
   * answer, or at once on the caller's thread if it is already known.
   */
  void addServerClockListener(ServerClockListener listener);

  /** Milliseconds since the app started, or null when unknown. */
  Long getSessionDuration();
}
