/*
 * Callbacks for pull start, movement with scale and progress, release and reset.
 */
package com.velbeno.widget.refresh;

public interface PullRefreshListener {

    void onPullStart();

    void onPullMove(float scale, float progress);

    void onRelease();

    void onReset();
}
