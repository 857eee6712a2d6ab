/*
 * Tracks how long the player's audio and video caches sat in each of four cache-level buckets.
 * accumulate takes the time elapsed since its last call, samples the player's current audio and
 * video cached durations, and adds that time to the one bucket each value falls in. reset zeroes
 * both tallies, and QosReporter calls it after each report so the buckets cover one report period.
 */
package com.kwai.player.qos;

public final class CacheBucketStats {
    public static String[] audioBucketLabels = new String[]{"0~2", "2~4", "4~5", "5+"};
    /**
     * Each limit is the inclusive lower bound of the bucket at the same index, and the next limit
     * is its exclusive upper bound; the last bucket has no upper bound.
     */
    public static int[] audioBucketLimits = new int[]{0, 2000, 4000, 5000};
    public static String[] videoBucketLabels = new String[]{"0~2", "2~4", "4~5", "5+"};
    public static int[] videoBucketLimits = new int[]{0, 2000, 4000, 5000};
    private QosPlayer player;
    /**
     * The tally arrays are sized from the label arrays, but the loops index them by the limit
     * arrays, so each label array and its limit array must keep the same length.
     */
    private long[] audioBucketTimes = new long[audioBucketLabels.length]; //累计周期内(小于上报周期)缓冲时间
    private long[] videoBucketTimes = new long[videoBucketLabels.length]; //累计周期内(小于上报周期)缓冲时间

    public CacheBucketStats(QosPlayer player) {
        this.player = player;
    }

    //---------------------------------------
    //缓冲时间随时间累计
    public final void accumulate(long partialDuration) {
        long latestAudioCachedDuration = player.getAudioCachedDuration();
        // Example: a cached duration of 4500 fails index 0 (not below 2000) and index 1 (not below
        // 4000), then lands in index 2 since 4000 <= 4500 < 5000. A negative value matches no
        // bucket and its time is dropped.
        for (int bucketIndex = 0; bucketIndex < audioBucketLimits.length; ++bucketIndex) {
            if (latestAudioCachedDuration >= audioBucketLimits[bucketIndex]) {
                if (bucketIndex == audioBucketLimits.length - 1) { //落到最大区间
                    audioBucketTimes[bucketIndex] += partialDuration;
                    break;
                }
                if (latestAudioCachedDuration < audioBucketLimits[bucketIndex + 1]) { //落到相应区间
                    audioBucketTimes[bucketIndex] += partialDuration;
                    break;
                }
            }
        }

        // Same bucket search as for audio, with the video limits and the video tally.
        long latestVideoCachedDuration = player.getVideoCachedDuration();
        for (int bucketIndex = 0; bucketIndex < videoBucketLimits.length; ++bucketIndex) {
            if (latestVideoCachedDuration >= videoBucketLimits[bucketIndex]) {
                if (bucketIndex == videoBucketLimits.length - 1) { //落到最大区间
                    videoBucketTimes[bucketIndex] += partialDuration;
                    break;
                }
                if (latestVideoCachedDuration < videoBucketLimits[bucketIndex + 1]) { //落到相应区间
                    videoBucketTimes[bucketIndex] += partialDuration;
                    break;
                }
            }
        }
    }

    public final void reset() {
        for (int i = 0; i < videoBucketLimits.length; ++i) {
            videoBucketTimes[i] = 0;
        }

        for (int i = 0; i < audioBucketLimits.length; ++i) {
            audioBucketTimes[i] = 0;
        }
    }
}
