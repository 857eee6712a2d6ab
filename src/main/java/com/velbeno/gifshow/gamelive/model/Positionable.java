/*
 * Lets an item store and report its index in a list.
 */
package com.velbeno.gifshow.gamelive.model;

/**
 * 用于获取元素所在的位置
 */

public interface Positionable {
    void setPosition(int position);
    int getPosition();
}
