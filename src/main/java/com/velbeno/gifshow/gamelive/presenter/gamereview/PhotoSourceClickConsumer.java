/*
 * Logs which photo source the user picks, sending a click event named for camera or gallery. It
 * holds the insert-photo presenter but accept does not use it.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereview;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.util.rx.RxImageSupplier;

import io.reactivex.functions.Consumer;

final class PhotoSourceClickConsumer implements Consumer<RxImageSupplier.Type> {
    final GameReviewInsertPhotoPresenter presenter;

    PhotoSourceClickConsumer(GameReviewInsertPhotoPresenter gameReviewInsertPhotoPresenter) {
        this.presenter = gameReviewInsertPhotoPresenter;
    }

    @Override
    public final void accept(RxImageSupplier.Type type) {
        // Only CAMERA and GALLERY are logged; any other type, or null, logs nothing. Each event
        // gets a new empty content package.
        if (type == RxImageSupplier.Type.CAMERA) {
            ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
            elementPackage.type = 1;
            elementPackage.name = "click_camera";
            ClientLogger.logClickEvent(1, elementPackage, new ClientContent.ContentPackage());
        } else if (type == RxImageSupplier.Type.GALLERY) {
            ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
            elementPackage.type = 1;
            elementPackage.name = "click_gallery";
            ClientLogger.logClickEvent(1, elementPackage, new ClientContent.ContentPackage());
        }
    }
}
