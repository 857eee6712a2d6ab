/*
 * Handles an error from a request that is tied to a toggle button. The base class handles the
 * error first, and then the toggle is switched off and enabled again so the user can try once
 * more.
 */
package com.velbeno.gifshow.message;

import android.support.annotation.NonNull;
import android.widget.CompoundButton;

import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;

final class BlockErrorCallback extends ErrorDialogConsumer
{
    final SingleUserInfoFragment fragment;
    final CompoundButton button;

    BlockErrorCallback(SingleUserInfoFragment fragment, CompoundButton button)
    {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public final void accept(@NonNull Object o)
    {
        // The value is cast straight to Throwable, so this consumer expects only errors.
        this.handleError((Throwable)o);
    }

    @Override
    public final void handleError(@NonNull Throwable t)
    {
        super.handleError(t);
        // Unchecking and then re-enabling puts the switch back in its off, clickable state after
        // the failed change.
        this.button.setChecked(false);
        this.button.setEnabled(true);
    }
}
