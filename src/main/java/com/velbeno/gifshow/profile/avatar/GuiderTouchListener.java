/*
 * Page touch listener set when the tip is shown on the signed-in user's own avatar. Any touch
 * hides the edit guider and returns false, so the touch is not consumed.
 */
package com.velbeno.gifshow.profile.avatar;

import android.view.MotionEvent;
import android.view.View;

import com.kwai.android.gzone.R;

final class GuiderTouchListener implements View.OnTouchListener {
    private final AvatarFragment.AvatarEditPresenter presenter;

    GuiderTouchListener(final AvatarFragment.AvatarEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        presenter.findViewById(R.id.edit_guider).setVisibility(View.GONE);
        return false;
    }
}
