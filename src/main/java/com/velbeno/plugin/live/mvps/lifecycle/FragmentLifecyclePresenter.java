/*
 * Relays resume and pause events of one fragment to a set of fragment lifecycle callbacks. onBind
 * registers an anonymous callback on the fragment manager of the fragment held by liveContext.
 * That callback forwards resume and pause only for the fragment liveContext returns at that
 * moment. It unregisters itself when the fragment captured at bind time is destroyed. liveContext
 * must be injected before onBind, and the listener set is recreated empty on each bind. Finally,
 * onBind adds a basic-context listener holding this presenter to the live model.
 */
package com.velbeno.plugin.live.mvps.lifecycle;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentManager.FragmentLifecycleCallbacks;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.plugin.live.mvps.LiveAnchorModel;

import java.util.HashSet;
import java.util.Set;

public class FragmentLifecyclePresenter extends PresenterV2 {
    LiveAnchorModel liveContext;
    private Set<FragmentLifecycleCallbacks> listeners;

    @Override
    protected final void onBind() {
        super.onBind();
        // Replaced on every bind, so callbacks kept by an earlier bind are discarded.
        this.listeners = new HashSet();
        // Throws NullPointerException if liveContext was not injected before binding.
        final Fragment boundFragment = this.liveContext.getFragment();
        // The callback below is registered with recursive set to false, so fragments in child
        // managers do not reach it.
        final FragmentManager fragmentManager = boundFragment.getFragmentManager();
        // Forwards the callbacks of the bound fragment to the registered listeners
        fragmentManager.registerFragmentLifecycleCallbacks(new FragmentLifecycleCallbacks() {
            @Override
            public final void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                super.onFragmentDestroyed(fm, f);
                // Compares by identity with the fragment captured at bind time, so destroying any
                // other fragment leaves the callback registered.
                if (f == boundFragment && fragmentManager != null) {
                    fragmentManager.unregisterFragmentLifecycleCallbacks(this);
                }
            }

            @Override
            public final void onFragmentResumed(FragmentManager fm, Fragment f) {
                super.onFragmentResumed(fm, f);
                // Unlike the destroy check, this compares with the fragment liveContext holds now,
                // not the one captured at bind.
                if (f == FragmentLifecyclePresenter.this.liveContext.getFragment()) {
                    // Null entries in the set are skipped instead of throwing.
                    for (FragmentLifecycleCallbacks listener : FragmentLifecyclePresenter.this.listeners) {
                        if (listener != null) {
                            listener.onFragmentResumed(fm, f);
                        }
                    }
                }
            }

            @Override
            public final void onFragmentPaused(FragmentManager fm, Fragment f) {
                super.onFragmentPaused(fm, f);
                if (f == FragmentLifecyclePresenter.this.liveContext.getFragment()) {
                    for (FragmentLifecycleCallbacks listener : FragmentLifecyclePresenter.this.listeners) {
                        if (listener != null) {
                            listener.onFragmentPaused(fm, f);
                        }
                    }
                }
            }
        }, false);
        // Registered after the fragment callback, so liveContext keeps a listener that points back
        // to this presenter.
        this.liveContext.addBasicContextListener(new FragmentLifecycleBasicContextListener(this));
    }
}
