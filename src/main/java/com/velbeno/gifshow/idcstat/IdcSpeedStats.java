/*
 * Supplies one shared SpeedTestListener that turns each speed-test callback into an IdcSpeedRecord
 * and logs it. The listener takes the span from the earliest start to the latest end across all
 * results as the total cost. It then converts the record with toStatEvent and sends the resulting
 * StatPackage through the application's log manager.
 */
package com.velbeno.gifshow.idcstat;

import com.kuaishou.client.log.stat.packages.nano.ClientStat;
import com.kuaishou.godzilla.idc.SpeedTester;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.router.RouteType;
import com.velbeno.router.RouterConfig;
import com.velbeno.router.SpeedTestListener;

import java.util.ArrayList;
import java.util.List;

public final class IdcSpeedStats {

    public static final class ReporterHolder {
        /**
         * Created when ReporterHolder is first loaded, so getReporter returns the same instance
         * every time.
         */
        private static SpeedTestListener reporter = new SpeedTestListener() {
            @Override
            public final void onSpeedTestResult(RouteType type, List<SpeedTester.SpeedTestResult> speedTestResults, RouterConfig config) {
                List<SpeedTester.SpeedTestResult> listResults = speedTestResults;
                // A null list is treated as empty; config, however, is read directly and must be
                // non-null.
                if(listResults == null) {
                    listResults = new ArrayList<>();
                }
                IdcSpeedRecord record = new IdcSpeedRecord();
                record.routeType = type;
                record.goodIdcThresholdMs = config.mGoodIdcThresholdMs;
                record.testSpeedTimeoutMs = config.mTestSpeedTimeoutMs;
                record.results = listResults;
                // Example: results spanning 100–250 and 120–300 give costMs 200. With no results
                // the sentinels remain, and Long.MIN_VALUE minus Long.MAX_VALUE wraps around to 1.
                long start = Long.MAX_VALUE;
                long end = Long.MIN_VALUE;
                for (SpeedTester.SpeedTestResult result : listResults) {
                    start = result.mStart < start ? result.mStart : start;
                    end = result.mEnd > end ? result.mEnd : end;
                }
                record.costMs = end - start;
                ClientStat.StatPackage statPackage = new ClientStat.StatPackage();
                statPackage.idcSpeedStatEvent = record.toStatEvent();
                GifshowApplication.getLogManager().logStatEvent(statPackage);
            }
        };
        public static SpeedTestListener getReporter() {
            return reporter;
        }
    }

}
