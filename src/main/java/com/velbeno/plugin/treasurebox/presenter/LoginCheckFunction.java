/*
 * Maps an error Throwable to a new Observable. A NeedLoginThrowable becomes either a login flow or
 * a single false. Any other error passes through unchanged as an error Observable. Login is
 * started only when the caller context holds both a play fragment and a photo.
 */
package com.velbeno.plugin.treasurebox.presenter;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.plugin.live.LivePlayFragment;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

final class LoginCheckFunction implements Function {
    private final TreasureBoxPedantPresenter presenter;

    LoginCheckFunction(TreasureBoxPedantPresenter treasureBoxPedantPresenter) {
        this.presenter = treasureBoxPedantPresenter;
    }

    @Override
    public final Object apply(Object obj) {
        TreasureBoxPedantPresenter treasureBoxPedantPresenter = this.presenter;
        Throwable th = (Throwable) obj;
        if (th instanceof TreasureBoxPedantPresenter.NeedLoginThrowable) {
            // A null callerContext or null playFragment gives null; otherwise the result is
            // whatever get() returns, which may itself be null.
            LivePlayFragment livePlayFragment = (treasureBoxPedantPresenter.commonModel.callerContext == null || treasureBoxPedantPresenter.commonModel.callerContext.playFragment == null) ? null : treasureBoxPedantPresenter.commonModel.callerContext.playFragment.get();
            QPhoto photo = treasureBoxPedantPresenter.commonModel.callerContext != null ? treasureBoxPedantPresenter.commonModel.callerContext.photo : null;
            boolean canLogin = true;
            Object[] args = new Object[2];
            boolean hasPhoto = false;
            args[0] = Boolean.valueOf(livePlayFragment != null);
            if (photo != null) {
                hasPhoto = true;
            }
            args[1] = Boolean.valueOf(hasPhoto);
            // Logs two flags, fragment present and photo present; for example, true_false means
            // only the fragment was found.
            TreasureBoxCommonModel.logDebug(String.format("【PedantPresenter】checkLogin：fragment=:%s_%s", args));
            if (livePlayFragment == null || photo == null) {
                canLogin = false;
            }
            if (canLogin) {
                return Observable.create(new LoginObservable(treasureBoxPedantPresenter, livePlayFragment, photo));
            }
            // A missing fragment or photo yields a normal false item rather than an error, so
            // downstream sees that login was not attempted.
            return Observable.just(Boolean.valueOf(false));
        }
        // Other errors are re-emitted so the chain's own error handling still receives them.
        return Observable.error(th);
    }
}
