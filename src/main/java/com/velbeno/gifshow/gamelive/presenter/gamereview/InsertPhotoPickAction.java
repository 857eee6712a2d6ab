/*
 * Starts an image pick for the review editor and returns the picker's stream. It first creates a
 * fresh .jpg file in the game review directory and stores it as the presenter's photoFile. It then
 * builds a pick request whose extras turn cropping off, send output to that file as JPEG and ask
 * for a dark theme. The callback replaces photoFile with the File the picker reports, and
 * PhotoInsertConsumer later reads that path.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.util.rx.request.CropRequestBuilder;
import com.velbeno.gifshow.util.rx.RxImageSupplier;
import com.velbeno.utility.io.FileUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;

final class InsertPhotoPickAction implements Function {
    private final GameReviewInsertPhotoPresenter presenter;
    private final com.tbruyelle.rxpermissions2.RxPermissions requester;

    InsertPhotoPickAction(GameReviewInsertPhotoPresenter presenter, com.tbruyelle.rxpermissions2.RxPermissions requester) {
        this.presenter = presenter;
        this.requester = requester;
    }

    @Override
    public final Object apply(Object obj) {
        final GameReviewInsertPhotoPresenter gameReviewInsertPhotoPresenter = this.presenter;
        com.tbruyelle.rxpermissions2.RxPermissions requester = this.requester;
        // A new file is created on every call, so each pick writes to its own target instead of
        // overwriting the last picture.
        gameReviewInsertPhotoPresenter.photoFile = FileUtils.createFile(GifshowApplication.gameReviewDir, ".jpg");
        // The cast requires the hosting activity to be that activity type; any other host throws
        // ClassCastException.
        RxImageSupplier rxImageSupplier = new RxImageSupplier((GifshowActivity) gameReviewInsertPhotoPresenter.getActivity(), requester);
        CropRequestBuilder builder = new CropRequestBuilder().setSourceFile(gameReviewInsertPhotoPresenter.photoFile)
                .setTitle(R.string.select_a_pic);
        File file = gameReviewInsertPhotoPresenter.photoFile;
        Bundle bundle = new Bundle();
        // The output Uri points at the same file that was set as the source above, so the picked
        // image lands where photoFile already points.
        bundle.putString("crop", "false");
        bundle.putParcelable("output", Uri.fromFile(file));
        bundle.putString("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        bundle.putBoolean("darkTheme", true);
        return rxImageSupplier.pickImage(builder.setExtras(bundle).build(), new Consumer() {
            @Override
            public final void accept(Object obj2) {
                gameReviewInsertPhotoPresenter.photoFile = (File) obj2;
            }
        });
    }
}
