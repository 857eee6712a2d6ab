package com.velbeno.plugin.payment.fragment;

import io.reactivex.functions.Consumer;

final class VerifyIdSuccessConsumer implements Consumer {
    final VerifyIdFragment fragment;

    VerifyIdSuccessConsumer(VerifyIdFragment verifyIdFragment) {
        this.fragment = verifyIdFragment;
    }

    @Override
    public final void accept(Object obj) {
        VerifyIdFragment verifyIdFragment = this.fragment;
        // Only when isAdded() returns true is the dialog dismissed and the activity finished. Otherwise
        // the result is ignored.
        if (verifyIdFragment.isAdded()) {
            verifyIdFragment.progressFragment.dismiss();
            // -1 is Activity.RESULT_OK, so the caller sees verification as passed.
            verifyIdFragment.getActivity().setResult(-1);
            verifyIdFragment.getActivity().finish();
        }
    }
}
