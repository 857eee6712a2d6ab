/*
 * Measures traffic over time slices from cumulative traffic readings: startSlice records a
 * baseline, endSlice stores the difference along with timestamps, and report reads the completed
 * slices.
 */
package com.velbeno.plugin.live.log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public final class TrafficSliceTracker {

    @SuppressWarnings("unused")
    public String liveStreamId;

    /**
     * Package-private so that LivePlaybackStat.report can read it.
     */
    List<TrafficSlice> slices = new ArrayList<>();

    private float startTraffic;
    private TrafficSlice currentSlice;

    public final void startSlice(float traffic) {
        // A second start while a slice is open is ignored, which keeps the first baseline and
        // start time.
        if (currentSlice == null) {
            this.startTraffic = traffic;
            this.currentSlice = new TrafficSlice();
            currentSlice.liveStreamId = liveStreamId;
            currentSlice.startTime = System.currentTimeMillis();
        }
    }

    public final void endSlice(float traffic) {
        if (currentSlice != null) {
            currentSlice.endTime = System.currentTimeMillis();
            currentSlice.duration = currentSlice.endTime - currentSlice.startTime;
            // Traffic is the change between the two readings, so 10.0 at start and 14.5 at end
            // give 4.5.
            currentSlice.traffic = traffic - startTraffic;
            slices.add(currentSlice);
            currentSlice = null;
        }
    }

    @Override
    public final String toString() {
        // Serializes only completed slices, under their serialized names such as sliceDuration.
        return new Gson().toJson(slices);
    }

    @SuppressWarnings("unused")
    public static final class TrafficSlice {
        @SerializedName("sliceDuration")
        public long duration;
        @SerializedName("liveStreamId")
        public String liveStreamId;
        @SerializedName("sliceStartTime")
        public long startTime;
        @SerializedName("sliceEndTime")
        public long endTime;
        @SerializedName("traffic")
        public float traffic;
    }
}
