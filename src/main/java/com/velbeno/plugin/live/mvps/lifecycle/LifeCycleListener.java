/*
 * Callback that receives a lifecycle object when it changes; it also inherits the reason enums.
 */
package com.velbeno.plugin.live.mvps.lifecycle;

public interface LifeCycleListener extends LifeCycleInterface {
    void onLifeCycleChanged(LifeCycleInterface lifeCycleInterface);
}
