package com.beiing.leafchart.bean;

/** Stands in for AxisValue of LeafChart (com.beiing.leafchart): one label on an axis. */
public class AxisValue {
  public String label;
}
