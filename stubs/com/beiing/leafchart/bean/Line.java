package com.beiing.leafchart.bean;

import java.util.List;

/**
 * Stands in for Line of LeafChart: a polyline through its points, optionally with the points
 * drawn (radius in dp) and the area under it filled.
 */
public class Line {
  public final List<PointValue> values;
  public int lineColor = 0xFF33B5E5;
  public float lineWidth = 1F;
  public int pointColor = 0xFF33B5E5;
  public int pointRadius = 3;
  public boolean hasPoints = true;
  public boolean isFill;
  public int fillColor = 0x3333B5E5;
  private final PointStyle mPointStyle = new PointStyle();

  public Line(List<PointValue> values) {
    this.values = values;
  }

  public PointStyle getPointStyle() {
    return mPointStyle;
  }
}
