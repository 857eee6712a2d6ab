/*
 * Keeps lastSpeedInfo, the speed snapshot that QosReporter diffs against and moves forward on each
 * non-final report. buildSpeedJson turns a period's differences into a JSON object with one entry
 * per speed label; all time not spent at a changed speed is counted as 1.00x.
 */
package com.kwai.player.qos;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public final class SpeedChangeStats {
    /**
     * The order maps to slow, fast, faster, then the remaining time at normal speed.
     */
    private static final String[] speedLabels = new String[]{"0.75x", "1.25x", "1.50x", "1.00x"};

    QosPlayer player;
    SpeedChangeSnapshot lastSpeedInfo = new SpeedChangeSnapshot();

    public SpeedChangeStats(QosPlayer player) {
        this.player = player;
    }

    //---------------------------------------
    //变速
    static JSONObject buildSpeedJson(SpeedChangeSnapshot curSpeedInfo, long playDuration) {
        JSONObject changeJson = new JSONObject();
        try {
            // 剩余时长按1.00x计
            long normalDuration = playDuration - (curSpeedInfo.slowDuration + curSpeedInfo.fastDuration + curSpeedInfo.fasterDuration);
            changeJson.put(speedLabels[0], curSpeedInfo.slowDuration);
            changeJson.put(speedLabels[1], curSpeedInfo.fastDuration);
            changeJson.put(speedLabels[2], curSpeedInfo.fasterDuration);
            changeJson.put(speedLabels[3], normalDuration);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return changeJson;
    }
}
