/*
 * Turns each click on the avatar edit button into an image pick-and-crop request, used through
 * flatMap in AvatarEditPresenter. The click value is ignored. The function marks the tip for
 * others' avatars as shown, hides the edit guider, and asks RxImageSupplier, using the fragment's
 * permissions, for an image cropped into the presenter's current avatarFile. The resulting stream
 * feeds AvatarSizeCheckConsumer.
 */
package com.velbeno.gifshow.profile.avatar;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.util.rx.RxImageSupplier;
import com.velbeno.gifshow.util.rx.request.CropRequestBuilder;

import io.reactivex.functions.Function;

final class AvatarCropFunction implements Function {
    private final AvatarFragment.AvatarEditPresenter presenter;

    AvatarCropFunction(final AvatarFragment.AvatarEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object apply(final Object v) {
        final AvatarFragment.AvatarEditPresenter presenter = this.presenter;
        AppPreferences.markSmallAvatarToastedOnOthers();
        presenter.findViewById(R.id.edit_guider).setVisibility(View.GONE);
        final RxImageSupplier rxImageSupplier = new RxImageSupplier((GifshowActivity) presenter.getActivity(), presenter.avatarFragment.permissions);
        final CropRequestBuilder cropRequestBuilder = new CropRequestBuilder().setSourceFile(presenter.avatarFile).setTitle(R.string.select_avatar);
        final Bundle extras = new Bundle();
        // Asks for a square 1:1 crop scaled to 750 by 750 and saved as PNG into avatarFile, rather
        // than returned as data in the result.
        extras.putString("crop", "true");
        extras.putInt("aspectX", 1);
        extras.putInt("aspectY", 1);
        extras.putInt("outputX", 750);
        extras.putInt("outputY", 750);
        extras.putParcelable("output", Uri.fromFile(presenter.avatarFile));
        extras.putString("outputFormat", Bitmap.CompressFormat.PNG.toString());
        extras.putBoolean("return-data", false);
        extras.putBoolean("darkTheme", true);
        return rxImageSupplier.requestImage(cropRequestBuilder.setExtras(extras).build(), null);
    }
}
