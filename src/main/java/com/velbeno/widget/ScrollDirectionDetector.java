package com.velbeno.widget;

/**
 * State of a list's scroll direction: the list's scroll listener adds each step to totalDy,
 * counts steps in one direction (1 up, 2 down) and tells the listener once the count is reached.
 */
public class ScrollDirectionDetector {
    public int totalDy;
    public int direction;
    public int sameDirectionCount;
    public boolean notified;
    public Listener listener;

    public interface Listener {
        void onScrollUp();

        void onScrollDown();
    }
}
