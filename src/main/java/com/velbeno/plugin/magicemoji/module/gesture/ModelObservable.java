/*
 * Android Observable fixed to ModelObserver, as returned by GestureModule.getObservable.
 */
package com.velbeno.plugin.magicemoji.module.gesture;

import android.database.Observable;

public final class ModelObservable extends Observable<ModelObserver> {
}
