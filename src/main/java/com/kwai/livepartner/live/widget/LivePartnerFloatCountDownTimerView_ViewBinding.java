/*
 * Binds the R.id.show TextView from the source view into the target's mTimer and fails if the view
 * is missing or of another type. unbind clears that field and the target reference, and a second
 * unbind throws IllegalStateException.
 */
package com.kwai.livepartner.live.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LivePartnerFloatCountDownTimerView_ViewBinding implements Unbinder {
    private LivePartnerFloatCountDownTimerView target;

    public LivePartnerFloatCountDownTimerView_ViewBinding(LivePartnerFloatCountDownTimerView target, View source) {
        this.target = target;
        target.mTimer = Utils.findRequiredViewAsType(source, R.id.show, "field 'mTimer'", TextView.class);
    }

    @Override
    public void unbind() {
        LivePartnerFloatCountDownTimerView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTimer = null;
    }
}
