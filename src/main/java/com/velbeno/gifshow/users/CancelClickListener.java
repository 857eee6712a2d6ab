/*
 * A click handler that closes the given SelectFriendsActivity as cancelled, so whoever started it
 * for a result gets RESULT_CANCELED.
 */
package com.velbeno.gifshow.users;

import android.app.Activity;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    /**
     * The activity that each click closes.
     */
    private final SelectFriendsActivity activity;

    CancelClickListener(SelectFriendsActivity selectFriendsActivity) {
        this.activity = selectFriendsActivity;
    }

    @Override
    public final void onClick(View view) {
        SelectFriendsActivity selectFriendsActivity = this.activity;
        // RESULT_CANCELED is set before finish so the caller receives the
        // cancellation.
        selectFriendsActivity.setResult(Activity.RESULT_CANCELED);
        selectFriendsActivity.finish();
    }
}
