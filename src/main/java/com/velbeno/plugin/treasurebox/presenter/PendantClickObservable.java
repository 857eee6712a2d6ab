/*
 * Runs one pendant click attempt on each subscription, including retries. A logged-out user gets a
 * NeedLoginThrowable error and a returning user gets an immediate event. On the very first click
 * it shows a non-cancelable tips dialog, whose confirm button emits the event.
 */
package com.velbeno.plugin.treasurebox.presenter;

import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.util.DialogHelper;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class PendantClickObservable implements ObservableOnSubscribe {
    private final TreasureBoxPedantPresenter presenter;

    PendantClickObservable(TreasureBoxPedantPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        TreasureBoxPedantPresenter pedant = presenter;
        TreasureBoxCommonModel.logDebug("【PedantPresenter】createPendantClickObservable:haLogin--->"
                + GifshowApplication.currentUser.isLogined());
        if (!GifshowApplication.currentUser.isLogined()) {
            emitter.onError(new TreasureBoxPedantPresenter.NeedLoginThrowable());
        } else if (!AppPreferences.isFirstClickTreasureBoxPendant()) {
            emitter.onNext(new Object());
        } else {
            DialogHelper.showDialog((GifshowActivity) pedant.getActivity(),
                    R.string.first_click_treasure_pendant_tips,
                    R.string.know_already, -1,
                    new DialogConfirmListener(emitter)).setCancelable(false);
            // The flag is marked when the dialog opens, not on confirm, so later clicks skip the
            // tips even if this dialog is never confirmed.
            AppPreferences.markFirstClickTreasureBoxPendantDone();
        }
    }
}
