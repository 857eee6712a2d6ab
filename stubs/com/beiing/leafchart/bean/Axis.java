package com.beiing.leafchart.bean;

import java.util.List;

/**
 * Stands in for Axis of LeafChart (com.beiing.leafchart): labels spread evenly along an axis, the
 * axis colour, the label colour, whether grid lines cross the chart at each label, and whether the
 * labels sit inside the plot (so they take no margin).
 */
public class Axis {
  public final List<AxisValue> values;
  public int axisColor = 0xFF888888;
  public int textColor = 0xFF888888;
  public boolean hasLines = true;
  public boolean labelsInside;

  public Axis(List<AxisValue> values) {
    this.values = values;
  }
}
