/*
 * Assembles a ClientStat battery event. Separate builders each fill one part (CPU time, CPU usage,
 * network bytes, alarm counts, wakelock counts), and the event builder attaches the finished
 * parts. Every build() returns the same mutable object the builder holds, so setters called after
 * build() still change it. The two array setters copy only the non-null entries, in order, into a
 * new array of exact size.
 */
package kuaishou.perf.battery.allprocess.upload;

import com.kuaishou.client.log.stat.packages.nano.ClientStat;

/**
 * Builds the battery stat event and its parts field by field. Null entries (processes whose name
 * is unknown) are left out of the arrays.
 */
final class BatteryStatEventBuilder {
    /**
     * Created together with the builder; any part that is not set stays as the message class
     * initialises it.
     */
    private final ClientStat.BatteryStatEvent mEvent = new ClientStat.BatteryStatEvent();

    static BatteryStatEventBuilder newBuilder() {
        return new BatteryStatEventBuilder();
    }

    void setAlarmInfo(ClientStat.AlarmInfo alarmInfo) {
        mEvent.alarmInfo = alarmInfo;
    }

    void setCpuTimeInfo(ClientStat.CpuTimeInfo cpuTimeInfo) {
        mEvent.cpuTimeInfo = cpuTimeInfo;
    }

    void setCpuUsageInfo(ClientStat.CpuUsageInfo cpuUsageInfo) {
        mEvent.cpuUsageInfo = cpuUsageInfo;
    }

    void setNetworkInfo(ClientStat.NetworkInfo networkInfo) {
        mEvent.networkInfo = networkInfo;
    }

    void setWakelockInfo(ClientStat.WakelockInfo wakelockInfo) {
        mEvent.wakelockInfo = wakelockInfo;
    }

    /**
     * Returns the held event itself, not a copy.
     */
    ClientStat.BatteryStatEvent build() {
        return mEvent;
    }

    static final class CpuTimeInfoBuilder {
        private final ClientStat.CpuTimeInfo mInfo = new ClientStat.CpuTimeInfo();

        static CpuTimeInfoBuilder newBuilder() {
            return new CpuTimeInfoBuilder();
        }

        /**
         * Works in two passes: the first counts the non-null entries so the array is sized
         * exactly, and the second copies them in order. For example, [a, null, b] becomes [a, b].
         * A null input array throws NullPointerException in the first loop.
         */
        void setCpuTimeArray(ClientStat.CpuTime[] cpuTimes) {
            int count = 0;
            for (ClientStat.CpuTime cpuTime : cpuTimes) {
                if (cpuTime != null) {
                    count++;
                }
            }
            // Replaces any array from an earlier call rather than appending to it.
            mInfo.cpuTime = new ClientStat.CpuTime[count];
            int i = 0;
            for (ClientStat.CpuTime cpuTime : cpuTimes) {
                if (cpuTime != null) {
                    mInfo.cpuTime[i++] = cpuTime;
                }
            }
        }

        ClientStat.CpuTimeInfo build() {
            return mInfo;
        }
    }

    static final class CpuUsageInfoBuilder {
        private final ClientStat.CpuUsageInfo mInfo = new ClientStat.CpuUsageInfo();

        static CpuUsageInfoBuilder newBuilder() {
            return new CpuUsageInfoBuilder();
        }

        /**
         * Uses the same two-pass filter as setCpuTimeArray, so [null, u] yields a one-element
         * array holding u.
         */
        void setCpuUsageArray(ClientStat.CpuUsage[] cpuUsages) {
            int count = 0;
            for (ClientStat.CpuUsage cpuUsage : cpuUsages) {
                if (cpuUsage != null) {
                    count++;
                }
            }
            mInfo.cpuUsage = new ClientStat.CpuUsage[count];
            int i = 0;
            for (ClientStat.CpuUsage cpuUsage : cpuUsages) {
                if (cpuUsage != null) {
                    mInfo.cpuUsage[i++] = cpuUsage;
                }
            }
        }

        ClientStat.CpuUsageInfo build() {
            return mInfo;
        }
    }

    /**
     * Holds the received and transmitted byte totals as raw longs; the builder applies no unit
     * conversion.
     */
    static final class NetworkInfoBuilder {
        private final ClientStat.NetworkInfo mInfo = new ClientStat.NetworkInfo();

        static NetworkInfoBuilder newBuilder() {
            return new NetworkInfoBuilder();
        }

        void setRxBytes(long rxBytes) {
            mInfo.rxBytes = rxBytes;
        }

        void setTxBytes(long txBytes) {
            mInfo.txBytes = txBytes;
        }

        ClientStat.NetworkInfo build() {
            return mInfo;
        }
    }

    static final class AlarmInfoBuilder {
        private final ClientStat.AlarmInfo mInfo = new ClientStat.AlarmInfo();

        static AlarmInfoBuilder newBuilder() {
            return new AlarmInfoBuilder();
        }

        void setTotalAlarmCnt(int count) {
            mInfo.totalAlarmCnt = count;
        }

        /**
         * Writes the backgroundAlarmCnt field despite the method's spelling.
         */
        void setBackgrondAlarmCnt(int count) {
            mInfo.backgroundAlarmCnt = count;
        }

        ClientStat.AlarmInfo build() {
            return mInfo;
        }
    }

    /**
     * The background acquire and release counts are set independently, and nothing ties one to the
     * other.
     */
    static final class WakelockInfoBuilder {
        private final ClientStat.WakelockInfo mInfo = new ClientStat.WakelockInfo();

        static WakelockInfoBuilder newBuilder() {
            return new WakelockInfoBuilder();
        }

        void setBackgroundAcquireCnt(int count) {
            mInfo.backgroundAcquireCnt = count;
        }

        void setBackgroundReleaseCnt(int count) {
            mInfo.backgroundReleaseCnt = count;
        }

        ClientStat.WakelockInfo build() {
            return mInfo;
        }
    }
}
