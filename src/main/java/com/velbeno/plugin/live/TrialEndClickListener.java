/*
 * Stateless click listener with one shared instance, kept single by the private constructor; every
 * click calls LiveCourseTrialEndFragment.noop.
 */
package com.velbeno.plugin.live;

import android.view.View;

final class TrialEndClickListener implements View.OnClickListener {
    static final View.OnClickListener instance = new TrialEndClickListener();

    private TrialEndClickListener() {
    }

    @Override
    public final void onClick(View view) {
        LiveCourseTrialEndFragment.noop();
    }
}
