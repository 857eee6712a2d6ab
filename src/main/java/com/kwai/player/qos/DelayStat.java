/*
 * Holds one kind of delay measurement: a period and a total sum, count and average, plus a
 * six-slot distribution array. fromBundle rebuilds an instance from an Android Bundle keyed by the
 * Alpha string constants. DelayStatsGroup.calcDelta reads totalCount, totalSum and the
 * distribution array, and writes them back into its saved snapshot.
 */
package com.kwai.player.qos;

import android.os.Bundle;

//各类delay的分布
public final class DelayStat {
    /**
     * Length of distributedDuration, one slot per label in DelayStatsGroup.distributionLabels;
     * calcDelta reads and writes exactly this many slots.
     */
    public static final int AlphaLabelCount = 6;

    public long periodLastCalcTime; //最后一次计算的时间
    public int periodSum; //当前区间内的delay总和
    public int periodCount; //当前区间内delay的计数
    public int periodAvg; //当前区间内delay的平均

    public long totalLastCalcTime; //最后一次计算的时间
    public long totalSum; //总共的delay总和
    public int totalCount; //delay总共计数
    public int totalAvg; //delay总平均

    public int[] distributedDuration; //delay的持续时间分布

    public static final String AlphaPeriodSum = "delay_stat_period_sum";
    public static final String AlphaPeriodCount = "delay_stat_period_count";
    public static final String AlphaPeriodAvg = "delay_stat_period_avg";
    public static final String AlphaPeriodLastCalcTime = "delay_stat_period_last_calc_time";
    public static final String AlphaTotalLastCalcTime = "delay_stat_total_last_calc_time";
    public static final String AlphaTotalSum = "delay_stat_total_sum";
    public static final String AlphaTotalCount = "delay_stat_total_count";
    public static final String AlphaTotalAvg = "delay_stat_total_avg";
    public static final String AlphaDistributedDuration = "delay_stat_distributed_duration";

    public DelayStat() {
        reset();
    }

    /**
     * Returns null for a null bundle. Missing numeric keys read as 0, but a missing distribution
     * key makes getIntArray return null, and calcDelta then returns an all-zero delta for that
     * stat.
     */
    public static DelayStat fromBundle(Bundle bundle) {
        DelayStat stat = null;
        if (bundle != null) {
            stat = new DelayStat();
            stat.periodLastCalcTime = bundle.getLong(DelayStat.AlphaPeriodLastCalcTime, 0);
            stat.periodSum = bundle.getInt(DelayStat.AlphaPeriodSum, 0);
            stat.periodCount = bundle.getInt(DelayStat.AlphaPeriodCount, 0);
            stat.periodAvg = bundle.getInt(DelayStat.AlphaPeriodAvg, 0);
            stat.totalLastCalcTime = bundle.getLong(DelayStat.AlphaTotalLastCalcTime, 0);
            stat.totalSum = bundle.getLong(DelayStat.AlphaTotalSum, 0);
            stat.totalCount = bundle.getInt(DelayStat.AlphaTotalCount, 0);
            stat.totalAvg = bundle.getInt(DelayStat.AlphaTotalAvg, 0);
            stat.distributedDuration = bundle.getIntArray(DelayStat.AlphaDistributedDuration);
        }

        return stat;
    }

    /**
     * A fresh array is allocated rather than the old one being cleared, so any code still holding
     * the previous array keeps its old counts.
     */
    public final void reset() {
        periodLastCalcTime = 0;
        periodSum = 0;
        periodCount = 0;
        periodAvg = 0;

        totalLastCalcTime = 0;
        totalSum = 0;
        totalCount = 0;
        totalAvg = 0;

        distributedDuration = new int[AlphaLabelCount];
        for (int label = 0; label < AlphaLabelCount; ++label) {
            distributedDuration[label] = 0;
        }
    }
}
