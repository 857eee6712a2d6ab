/*
 * Records time intervals as TimeSlice start and end values on the SystemClock.elapsedRealtime
 * clock. start opens a slice only if none is open, and stop closes the open slice and appends it.
 * getTotalDuration sums the closed slices. merge folds another recorder's slices into this one in
 * time order, combining neighbours through appendSlice.
 */
package com.velbeno.gifshow.log;

import android.os.SystemClock;

import java.util.Iterator;
import java.util.LinkedList;

public final class TimeSliceRecorder {
    final LinkedList<TimeSlice> slices = new LinkedList<TimeSlice>();
    TimeSlice current;

    public final void start() {
        if (current == null) {
            current = new TimeSlice();
            current.start = SystemClock.elapsedRealtime();
        }
    }

    public final void stop() {
        if (current != null) {
            current.end = SystemClock.elapsedRealtime();
            slices.addLast(current);
            current = null;
        }
    }

    public final long getTotalDuration() {
        long total = 0L;
        TimeSlice tr;
        // Only closed slices count: [100, 300] and [500, 550] give 250. An open slice adds nothing
        // until stop is called.
        for (Iterator<TimeSlice> it = slices.iterator(); it.hasNext(); total = ((total + tr.end) - tr.start))
            tr = it.next();

        return total;
    }

    public final TimeSliceRecorder merge(TimeSliceRecorder other) {
        LinkedList newSlices = new LinkedList(other.slices);
        // Empty input changes nothing. If the other slices lie wholly before or wholly after this
        // list, they are joined at that end. Otherwise both lists feed a rebuilt list alternately
        // through appendSlice.
        if (!newSlices.isEmpty())
            if (slices.isEmpty())
                slices.addAll(newSlices);
            else if (slices.getFirst().start > ((TimeSlice) newSlices.getLast()).end)
                slices.addAll(0, newSlices);
            else if (slices.getLast().end < ((TimeSlice) newSlices.getFirst()).start)
                slices.addAll(newSlices);
            else {
                LinkedList oldSlices = new LinkedList(slices);
                slices.clear();
                do {
                    if (newSlices.isEmpty() && oldSlices.isEmpty())
                        break;
                    appendSlice((TimeSlice) newSlices.pollFirst());
                    appendSlice((TimeSlice) oldSlices.pollFirst());
                } while (true);
            }
        return this;
    }

    private void appendSlice(TimeSlice slice) {
        if (slice != null)
            if (slices.isEmpty())
                slices.add(slice.copy());
            else {
                TimeSlice tail = slices.getLast();
                // A slice that tryMerge cannot fold into the tail is appended after the tail or
                // inserted before it.
                if (!tail.tryMerge(slice))
                    if (slice.start > tail.end)
                        slices.add(slice.copy());
                    else if (slice.end < tail.start)
                        slices.add(slices.indexOf(tail), slice.copy());
            }
    }

}
