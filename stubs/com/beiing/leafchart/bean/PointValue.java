package com.beiing.leafchart.bean;

/** Stands in for PointValue of LeafChart: a point, x and y as fractions (0..1) of the axes. */
public class PointValue {
  public float x;
  public float y;
}
