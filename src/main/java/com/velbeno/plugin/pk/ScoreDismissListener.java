package com.velbeno.plugin.pk;

import android.content.DialogInterface;

/**
 * Drops the score view's mRuleBubble reference once this dialog is dismissed.
 */
final class ScoreDismissListener implements DialogInterface.OnDismissListener {
    private final LivePkScoreView scoreView;

    ScoreDismissListener(LivePkScoreView scoreView) {
        this.scoreView = scoreView;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.scoreView.mRuleBubble = null;
    }
}
