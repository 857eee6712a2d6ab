package com.velbeno.gifshow.log;

/**
 * One timed stretch, in elapsed-realtime milliseconds.
 */
final class TimeSlice {
    long start;
    long end;

    TimeSlice copy() {
        TimeSlice slice = new TimeSlice();
        slice.start = start;
        slice.end = end;
        return slice;
    }

    /**
     * Absorbs other when the two overlap or touch; this then spans both. Returns whether it did.
     */
    boolean tryMerge(TimeSlice other) {
        if (other.start > end || other.end < start) {
            return false;
        }
        start = Math.min(start, other.start);
        end = Math.max(end, other.end);
        return true;
    }
}
