/*
 * Closes the detail screen when a removal event of type 6 arrives for a photo: it shows a finished
 * toast, posts a delete event carrying the same photo on the default EventBus, and finishes the
 * host activity. It subscribes from onBind and unsubscribes in onDestroy, so events reach it only
 * in between.
 */
package com.velbeno.gifshow.detail.presenter;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.events.DetailDeleteEvent;
import com.velbeno.gifshow.events.DetailRemoveEvent;
import com.velbeno.gifshow.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class DetailRemovedPresenter extends PresenterV2 {
    @Override
    protected final void onBind() {
        super.onBind();
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected final void onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(DetailRemoveEvent event) {
        // Events without a photo are dropped, since the delete event posted below needs one to
        // carry.
        if (event == null || event.photo == null) {
            return;
        }
        switch (event.type) {
            case 6:
                ToastUtil.infoInPendingActivity(null, R.string.remove_finish, new Object[0]);
                org.greenrobot.eventbus.EventBus.getDefault().post(new DetailDeleteEvent(event.photo));
                getActivity().finish();
                return;
            default:
                return;
        }
    }
}
