/*
 * Connects the picker fragment to its layout. The constructor finds the wheel and title views and
 * stores them in the fragment's fields, then wires the finish and cancel views to conformOption
 * and cancel through debouncing click listeners. unbind reverses all of this once.
 */
package com.kwai.livepartner.guess.kshell.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.kwai.android.gzone.R;

public class LivePartnerBetCutoffTimerPickerFragment_ViewBinding implements Unbinder {
    private LivePartnerBetCutoffTimerPickerFragment target;

    private View finishView;
    private View cancelView;

    public LivePartnerBetCutoffTimerPickerFragment_ViewBinding(final LivePartnerBetCutoffTimerPickerFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted field name when the view is absent or has
        // the wrong type.
        target.mWheelView = Utils.findRequiredViewAsType(source, R.id.options1, "field 'mWheelView'", WheelView.class);
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleText'", TextView.class);
        // The finish and cancel views are kept in fields so unbind can detach their listeners
        // later.
        view = Utils.findRequiredView(source, R.id.finish, "method 'conformOption'");
        finishView = view;
        // DebouncingOnClickListener drops taps that come right after one already handled, so a
        // quick double tap does not confirm twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.conformOption();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.cancel();
            }
        });
    }

    @Override
    public void unbind() {
        LivePartnerBetCutoffTimerPickerFragment target = this.target;
        // A second unbind call throws, because the first set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the fragment's view fields and detaches both listeners, so no view keeps the
        // fragment reachable after unbinding.
        target.mWheelView = null;
        target.mTitleText = null;

        finishView.setOnClickListener(null);
        finishView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
