/*
 * Single shared stateless listener that only logs a click on the empty-works guide button.
 */
package com.velbeno.gifshow.profile.avatar;

import android.view.View;

final class GuideButtonClickListener implements View.OnClickListener {
    static final View.OnClickListener INSTANCE = new GuideButtonClickListener();

    private GuideButtonClickListener() {
    }

    @Override
    public final void onClick(View v) {
        SelfEmptyPresenter.logGuideButtonClick();
    }
}
