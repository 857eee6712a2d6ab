/*
 * Holds the previous snapshot of each of five delay stats, so that cumulative delay counters from
 * the player can be turned into per-report differences. QosReporter passes each snapshot with the
 * player's current value to calcDelta. calcDelta returns the difference and copies the current
 * counts into the snapshot, so the next call measures from this point.
 */
package com.kwai.player.qos;

public final class DelayStatsGroup {
    QosPlayer player;

    DelayStat audioRenderDelay = new DelayStat(); //这样的5个变量分别管理delay的累计和分布
    DelayStat videoRecvDelay = new DelayStat(); //这样的5个变量分别管理delay的累计和分布
    DelayStat videoPreDecDelay = new DelayStat(); //这样的5个变量分别管理delay的累计和分布
    DelayStat videoPostDecDelay = new DelayStat(); //这样的5个变量分别管理delay的累计和分布
    DelayStat videoRenderDelay = new DelayStat(); //这样的5个变量分别管理delay的累计和分布

    private static final String[] distributionLabels = new String[]{"0~0", "0~3", "3~8", "8~15", "15~25", "25+"};

    public DelayStatsGroup(QosPlayer player) {
        this.player = player;
    }

    //---------------------------------------
    // 计算与上次快照的差值，并把快照更新为当前值
    static DelayStat calcDelta(DelayStat preDelayInfo, DelayStat delayInfo) {
        // If the current stat or its array is null, an all-zero result is returned and the
        // snapshot is left as it was.
        DelayStat ret = new DelayStat();
        if (delayInfo == null || delayInfo.distributedDuration == null) return ret;

        // Example: snapshot count 10 and sum 200, current count 14 and sum 280, give a delta count
        // of 4, a sum of 80 and an average of 20.
        ret.totalCount = delayInfo.totalCount - preDelayInfo.totalCount;
        ret.totalSum = delayInfo.totalSum - preDelayInfo.totalSum;

        for (int index = 0; index < DelayStat.AlphaLabelCount; ++index) {
            ret.distributedDuration[index] = delayInfo.distributedDuration[index] - preDelayInfo.distributedDuration[index];
        }

        if (ret.totalCount != 0) {
            // The cast binds to totalSum alone, so the long sum is narrowed to int before the
            // division.
            ret.totalAvg = (int) ret.totalSum / ret.totalCount;
        }

        // The snapshot is updated only after the delta is taken. Its array must hold at least
        // AlphaLabelCount slots, which the constructor's reset provides.
        preDelayInfo.totalCount = delayInfo.totalCount;
        preDelayInfo.totalSum = delayInfo.totalSum;
        for (int index = 0; index < DelayStat.AlphaLabelCount; ++index) {
            preDelayInfo.distributedDuration[index] = delayInfo.distributedDuration[index];
        }
        return ret;
    }
}
