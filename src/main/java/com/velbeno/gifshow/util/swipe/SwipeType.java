/*
 * Direction of a swipe, passed to listeners and interceptors with each gesture.
 */
package com.velbeno.gifshow.util.swipe;

public enum SwipeType {
    NONE,
    DOWN,
    RIGHT,
    LEFT
}
