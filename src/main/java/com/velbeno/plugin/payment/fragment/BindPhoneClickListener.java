/*
 * Dialog button handler that opens the bind-phone flow from the wallet fragment's activity, then
 * gives the stored activity a slide-in-from-bottom enter animation.
 */
package com.velbeno.plugin.payment.fragment;

import android.app.Activity;
import android.content.DialogInterface;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.plugin.impl.login.LoginPlugin;
import com.velbeno.utility.impl.ImplRegistry;

final class BindPhoneClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final MyWalletFragment walletFragment;

    BindPhoneClickListener(MyWalletFragment fragment, Activity activity) {
        this.walletFragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MyWalletFragment fragment = this.walletFragment;
        Activity activity = this.activity;
        ((LoginPlugin) ImplRegistry.getInstance(LoginPlugin.class)).buildBindPhoneLauncher(fragment.getActivity(), false, null, null, 10).start();
        // Must come right after start(), because Android applies overridePendingTransition to the
        // activity launch just requested; 0 means no exit animation.
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, 0);
    }
}
