/*
 * Dialog button handler that asks PermissionHelper for the READ_PHONE_STATE runtime permission on
 * behalf of BindPhoneInputPasswordFragment's host activity.
 */
package com.velbeno.gifshow.login.fragment;

import android.content.DialogInterface;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.util.PermissionHelper;

import io.reactivex.internal.functions.Functions;

final class ReadPhoneStatePermissionListener implements DialogInterface.OnClickListener {

    private final BindPhoneInputPasswordFragment fragment;

    ReadPhoneStatePermissionListener(BindPhoneInputPasswordFragment bindPhoneInputPasswordFragment) {
        fragment = bindPhoneInputPasswordFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BindPhoneInputPasswordFragment fragment = this.fragment;
        // The result and any error both go to empty consumers, so granting or refusing changes
        // nothing here; the cast needs the host to be a GifshowActivity.
        PermissionHelper.requestPermission((GifshowActivity) fragment.getActivity(), "android.permission.READ_PHONE_STATE").subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
    }
}
