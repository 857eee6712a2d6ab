package com.beiing.leafchart.bean;

/** Stands in for the point style of a LeafChart line: the ring drawn round each point. */
public class PointStyle {
  public int borderColor;

  public void setBorderColor(int borderColor) {
    this.borderColor = borderColor;
  }
}
