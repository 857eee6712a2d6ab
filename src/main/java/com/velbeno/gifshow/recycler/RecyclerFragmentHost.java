/*
 * Fragment provider that also exposes an int value, a stream of RecyclerEvent page events and a
 * stream of fragment lifecycle events.
 */
package com.velbeno.gifshow.recycler;

import android.support.v4.app.Fragment;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;

public interface RecyclerFragmentHost<F extends Fragment> extends FragmentProvider<F> {
    int getValue();

    Observable<RecyclerEvent> getPageEvents();

    Observable<FragmentEvent> lifecycleEvents();
}
