/*
 * Dialog button handler that resets the index of the fragment's current review to -1, whichever
 * button was pressed.
 */
package com.velbeno.gifshow.gamelive.fragment;

import android.content.DialogInterface;

final class ClearStatusClickListener implements DialogInterface.OnClickListener {
    private final GameReviewEditFragment fragment;

    ClearStatusClickListener(GameReviewEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.review.index = -1;
    }
}
