/*
 * Exposes clicks on a View as an Observable, rejecting a null view before wrapping it in the
 * click-binding Observable of this package.
 */
package com.jakewharton.rxbinding2.a;

import android.support.annotation.NonNull;
import android.view.View;

import io.reactivex.Observable;

/**
 * view单击事件绑定，可通过该类获取绑定该App控件事件的Observable
 */
public final class a {

    /**
     * @param view 控件实例
     * @return Observable
     */
    @NonNull
    public static Observable<Object> a(@NonNull View view) {
        if (view == null) {
            throw new NullPointerException("view == null");
        }
        return new b(view);
    }
}
