/*
 * The Builder gathers the activity, a message resource and an optional click listener, and each
 * build() makes a new dialog through DialogHelper. The positive button starts the bind-phone
 * launcher taken from ImplRegistry's LoginPlugin, while the negative button only reports the
 * click. clickListener is read at click time, so it may be set after build().
 */
package com.velbeno.gifshow.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.plugin.impl.login.LoginPlugin;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.utility.impl.ImplRegistry;

/**
 * Asks the user to bind a phone number: "bind phone" opens the bind-phone page, "cancel" closes
 * the dialog. The builder's clickListener hears either button afterwards.
 */
public final class LocalBindPhoneDialog {

    /**
     * No instances; the dialog is reached only through newBuilder.
     */
    private LocalBindPhoneDialog() {}

    public static Builder newBuilder(GifshowActivity activity) {
        return new Builder(activity);
    }

    public static final class Builder {
        private final GifshowActivity mActivity;
        private int mMessageRes;
        public DialogInterface.OnClickListener clickListener;

        Builder(GifshowActivity activity) {
            mActivity = activity;
        }

        public Builder setMessage(int messageRes) {
            mMessageRes = messageRes;
            return this;
        }

        public Dialog build() {
            return DialogHelper.createBuilder(mActivity)
                    .setMessage(mMessageRes)
                    .setNegativeButton(R.string.cancel, (dialog, which) -> notifyClick(dialog, which))
                    .setPositiveButton(R.string.bind_phone, (dialog, which) -> {
                        // The bind-phone page is started before the listener hears the click.
                        ImplRegistry.getInstance(LoginPlugin.class)
                                .buildBindPhoneLauncher(mActivity, true, null, null, 0).start();
                        notifyClick(dialog, which);
                    })
                    .create();
        }

        /**
         * A null listener is skipped, so the buttons still work without one; which is the
         * DialogInterface button constant of the pressed button.
         */
        private void notifyClick(DialogInterface dialog, int which) {
            if (clickListener != null) {
                clickListener.onClick(dialog, which);
            }
        }
    }
}
