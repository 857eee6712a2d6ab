/*
 * Error callback for the nickname request that puts a KwaiException's message into the fragment's
 * hint view.
 */
package com.velbeno.gifshow.fragment;

import com.velbeno.retrofit.model.KwaiException;

import io.reactivex.functions.Consumer;

final class NicknameErrorConsumer
        implements Consumer
{
    private final NicknameEditFragment fragment;

    NicknameErrorConsumer(NicknameEditFragment paramNicknameEditFragment)
    {
        this.fragment = paramNicknameEditFragment;
    }

    @Override
    public final void accept(Object paramObject)
    {
        NicknameEditFragment localNicknameEditFragment = this.fragment;
        Throwable localThrowable = (Throwable)paramObject;
        // Any other throwable is ignored here, leaving the hint unchanged.
        if ((localThrowable instanceof KwaiException))
            localNicknameEditFragment.mHintView.setText(localThrowable.getMessage());
    }
}
