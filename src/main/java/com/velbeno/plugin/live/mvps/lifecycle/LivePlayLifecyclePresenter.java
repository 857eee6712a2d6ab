/*
 * Collects lifecycle objects reported through the play caller context. onBind stores a listener on
 * that context, and the listener adds each reported object to a set. onDestroy empties the set.
 * Because the set is a HashSet, an object reported twice is kept once.
 */
package com.velbeno.plugin.live.mvps.lifecycle;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.plugin.live.mvps.LivePlayCallerContext;

import java.util.HashSet;
import java.util.Set;

public class LivePlayLifecyclePresenter extends PresenterV2 {
    LivePlayCallerContext playCallerContext;
    private Set<LifeCycleInterface> listeners;

    @Override
    protected final void onBind() {
        super.onBind();
        // Recreated on each bind, so objects gathered in an earlier bind are dropped.
        this.listeners = new HashSet();
        // Replaces any listener already stored on the shared context, so only the most recently
        // bound presenter receives reports.
        this.playCallerContext.lifeCycleListener = new LifeCycleListener() {
            @Override
            public final void onLifeCycleChanged(LifeCycleInterface cycleObject) {
                LivePlayLifecyclePresenter.this.listeners.add(cycleObject);
            }
        };
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // The null check covers destroy without a prior bind, when the set was never created.
        if (this.listeners != null) {
            this.listeners.clear();
        }
    }
}
