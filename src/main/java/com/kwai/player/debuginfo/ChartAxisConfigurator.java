/*
 * Builds the two axes of a speed-over-time line chart and installs them on the chart during
 * construction. The X axis labels a span in seconds and the Y axis labels a rate in kbps, each in
 * five equal steps. Both builders read the current field values when called, so a changed limit
 * shows only after its axis is rebuilt and set on the chart again.
 */
package com.kwai.player.debuginfo;

import android.content.res.Resources;

import com.beiing.leafchart.LeafLineChart;
import com.beiing.leafchart.bean.Axis;
import com.beiing.leafchart.bean.AxisValue;
import com.beiing.leafchart.bean.PointValue;
import com.kwai.android.gzone.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ChartAxisConfigurator {
    static final int[] Y_AXIS_LEVELS_KBPS = {256, 512, 1024, 2048, 5120, 10240, 20480};
    final LeafLineChart chart;
    long totalRecordTimeLengthMs;
    private final Resources resources;
    int yAxisMaxKbps = 100;
    float xAxisMaxSeconds = 2.0f;
    long windowMs = 300;
    List<PointValue> points = new ArrayList();
    int maxSpeedKbps = 0;

    /**
     * Resources must be assigned before the axes are built, since both builders read colors from
     * it. Field initializers have already run by this point, so the first axes use 2.0 seconds and
     * 100 kbps.
     */
    public ChartAxisConfigurator(Resources resources, LeafLineChart chart) {
        this.resources = resources;
        this.chart = chart;
        chart.setAxisX(buildAxisX());
        chart.setAxisY(buildAxisY());
    }

    final Axis buildAxisX() {
        // This gives six labels from 0 to xAxisMaxSeconds. With 2.0 the step is 0.4, giving "0.0秒" up
        // to "2.0秒".
        float interval = xAxisMaxSeconds / 5.0f;
        List<AxisValue> labels = new ArrayList<>();
        for (int i = 0; i <= 5; i++) {
            AxisValue label = new AxisValue();
            // Locale.US keeps the decimal separator a period whatever the device locale is.
            label.label = String.format(Locale.US, "%3.1f秒", i * interval);
            labels.add(label);
        }
        Axis axis = new Axis(labels);
        axis.axisColor = resources.getColor(R.color.text_orange); // 颜色
        axis.textColor = resources.getColor(R.color.text_white);
        axis.hasLines = false;
        return axis;
    }

    final Axis buildAxisY() {
        List<AxisValue> labels = new ArrayList<>();
        for (int i = 0; i <= 5; i++) {
            AxisValue label = new AxisValue();
            // Integer division rounds each label down. A yAxisMaxKbps of 100 gives 0, 20 … 100, but 7
            // gives 0, 1, 2, 4, 5, 7.
            label.label = ((yAxisMaxKbps * i) / 5) + " kbps";
            labels.add(label);
        }
        Axis axis = new Axis(labels);
        axis.axisColor = resources.getColor(R.color.text_orange); // 颜色
        axis.textColor = resources.getColor(R.color.text_white);
        axis.hasLines = false;
        axis.labelsInside = true;
        return axis;
    }
}
