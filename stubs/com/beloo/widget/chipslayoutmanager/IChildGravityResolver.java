package com.beloo.widget.chipslayoutmanager;

/**
 * Stands in for IChildGravityResolver of ChipsLayoutManager (com.beloo.widget): the vertical
 * gravity (Gravity.TOP, CENTER or BOTTOM) of the items inside their row.
 */
public interface IChildGravityResolver {
  int getItemGravity();
}
