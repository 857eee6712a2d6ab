/*
 * Lets a drag callback query drag mode and report moves.
 */
package com.velbeno.gifshow.gamelive.fragment;

public interface DragStateListener {
    boolean isDragEnabled();

    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
