/*
 * Holds the outcome of one IDC speed-test round and converts it into the nano-protobuf
 * IdcSpeedStatEvent used for stat logging. toStatEvent maps the route type to a numeric code and
 * copies the timings. A null or empty exception is replaced by an empty string. Each per-host
 * result becomes an IdcSpeedPackage, and the one with the smallest duration is flagged as fastest
 * and also set as the best result.
 */
package com.velbeno.gifshow.idcstat;

import com.kuaishou.client.log.stat.packages.nano.ClientStat;
import com.kuaishou.godzilla.idc.SpeedTester;
import com.velbeno.router.RouteType;
import com.velbeno.utility.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class IdcSpeedRecord {
    public RouteType routeType;

    public long costMs;
    public String exception;
    public List<SpeedTester.SpeedTestResult> results;
    public long goodIdcThresholdMs;
    public long testSpeedTimeoutMs;
    /**
     * @return 本地IdcSpeed转化成protobuf类
     */
    final public ClientStat.IdcSpeedStatEvent toStatEvent() {
        ClientStat.IdcSpeedStatEvent result = new ClientStat.IdcSpeedStatEvent();
        int type = 0;
            // routeType must be non-null, since a switch on a null enum throws; API through LIVE
            // map to 1 through 7, and any other constant leaves 0.
            switch (routeType) {
                case API:
                    type = 1;
                    break;
                case UPLOAD:
                    type = 2;
                    break;
                case ULOG:
                    type = 3;
                    break;
                case HTTPS:
                    type = 4;
                    break;
                case PAY:
                    type = 5;
                    break;
                case PAY_CHECK:
                    type = 6;
                    break;
                case LIVE:
                    type = 7;
                    break;
                default:
                    break;
            }
        result.type = type;
        result.cost = costMs;
        result.exception = StringUtils.isEmpty((CharSequence) exception) ? "" : exception;
        result.goodIdcThreshold = goodIdcThresholdMs;
        result.testSpeedTimeout = testSpeedTimeoutMs;
        // Always evaluates to 2.
        result.strategy = Math.max(2, 1);

        long min = Long.MAX_VALUE;
        ClientStat.IdcSpeedPackage bestResult = null;

        List<ClientStat.IdcSpeedPackage> idcSpeeds = new ArrayList();
        // results must be non-null. The strict comparison keeps the earliest of equal minima:
        // durations 40, 30, 30 mark the second entry as fastest.
        for(SpeedTester.SpeedTestResult testResult : results) {
            ClientStat.IdcSpeedPackage idcSpeedPackage = new ClientStat.IdcSpeedPackage();
            idcSpeedPackage.idc = StringUtils.emptyIfNull(testResult.mHost);
            idcSpeedPackage.cost = testResult.mDuration;
            idcSpeedPackage.exception = StringUtils.emptyIfNull(testResult.mException);
            idcSpeedPackage.tspCode = StringUtils.emptyIfNull(testResult.mTspCode);
            // HTTP 200 is recorded as 1, and every other response code is passed through
            // unchanged.
            idcSpeedPackage.resultCode = testResult.mReponseCode == 200 ? 1 : testResult.mReponseCode;
            if (testResult.mDuration < min) {
                min = testResult.mDuration;
                bestResult = idcSpeedPackage;
            }
            idcSpeeds.add(idcSpeedPackage);
        }
        result.idcSpeed = idcSpeeds.toArray(new ClientStat.IdcSpeedPackage[idcSpeeds.size()]);

        // With an empty result list no package is flagged and bestResult stays unset.
        if(bestResult != null) {
            bestResult.isFastest = true;
            result.bestResult = bestResult;
        }
        return result;
    }
}
