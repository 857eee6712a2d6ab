/*
 * Dialog button handler that discards the fragment's current review and starts a new one for the
 * draft's game, keeping the draft's index, clearing both text fields and rebinding the presenters.
 */
package com.velbeno.gifshow.gamelive.fragment;

import android.content.DialogInterface;

import com.velbeno.gifshow.gamelive.GameLiveUtils;
import com.velbeno.gifshow.gamelive.model.GameReview;

final class DraftSwitchClickListener implements DialogInterface.OnClickListener {
    private final GameReviewEditFragment fragment;
    private final GameReview draft;

    DraftSwitchClickListener(GameReviewEditFragment fragment, GameReview draft) {
        this.fragment = fragment;
        this.draft = draft;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        GameReviewEditFragment fragment = this.fragment;
        GameReview draft = this.draft;
        // The cache entry is removed before the review is replaced, because after the next line
        // fragment.review no longer refers to the old review.
        GameLiveUtils.removeReviewCache(fragment.review);
        fragment.review = GameReviewEditFragment.createReview(draft.gameId);
        fragment.review.index = draft.index;
        fragment.mContextEditText.setText("");
        fragment.mTitleEditText.setText("");
        fragment.bindPresenters(true);
    }
}
