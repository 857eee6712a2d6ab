/*
 * A mutable holder for a start time and an end time, both longs.
 */
package com.velbeno.gifshow.detail.event;

public class PlayProgressEvent {
   public long startTime;
   public long endTime;
}
