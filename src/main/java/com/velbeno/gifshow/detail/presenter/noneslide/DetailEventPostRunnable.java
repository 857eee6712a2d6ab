/*
 * Posts an IndexEvent on the default EventBus that carries the hash code of the presenter's list
 * fragment, the same event FragmentShowConsumer sends after it shows the comments fragment.
 */
package com.velbeno.gifshow.detail.presenter.noneslide;

import com.velbeno.gifshow.detail.event.IndexEvent;

final class DetailEventPostRunnable implements Runnable {
    private final FragmentPresenter fragmentPresenter;

    DetailEventPostRunnable(FragmentPresenter fragmentPresenter) {
        this.fragmentPresenter = fragmentPresenter;
    }

    @Override
    public final void run() {
        FragmentPresenter presenter = this.fragmentPresenter;
        org.greenrobot.eventbus.EventBus.getDefault().post(new IndexEvent(presenter.listHelper.hashCode()));
    }
}
