/*
 * Runs when an Observable built on it is subscribed. Through RxPermissions bound to HomeActivity
 * it requests storage, phone-state and fine-location permissions. The result goes to
 * PermissionGrantedAction, which acts on each granted permission and emits true, or an error goes
 * to PermissionErrorAction.
 */
package com.velbeno.gifshow;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class PermissionCheckSubscriber implements ObservableOnSubscribe {
    private final HomeActivity activity;

    PermissionCheckSubscriber(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void subscribe(ObservableEmitter onSubscribe) {
        HomeActivity homeActivity = this.activity;
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
                "android.permission.ACCESS_FINE_LOCATION"};
        RxPermissions rxPermissions = new RxPermissions(homeActivity);
        rxPermissions.request(permissions).subscribe(new PermissionGrantedAction(homeActivity, onSubscribe), new PermissionErrorAction(onSubscribe));
    }
}
