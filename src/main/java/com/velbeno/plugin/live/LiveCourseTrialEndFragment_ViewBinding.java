/*
 * Binds LiveCourseTrialEndFragment to its view. It sets the message text field and attaches
 * debouncing click listeners that call accept for the confirm button and refuse for the cancel
 * button. unbind clears the field and both listeners, and it throws IllegalStateException if
 * called twice.
 */
package com.velbeno.plugin.live;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LiveCourseTrialEndFragment_ViewBinding implements Unbinder {
    private LiveCourseTrialEndFragment target;
    /**
     * The button views are kept only so that unbind can detach their listeners.
     */
    private View confirmView, cancelView;

    public LiveCourseTrialEndFragment_ViewBinding(LiveCourseTrialEndFragment target, View view) {
        this.target = target;
        target.mMessageView = Utils.findRequiredViewAsType(
                view, R.id.message, "field 'mMessageView'", TextView.class);

        // Each required lookup throws when its id is absent, so the layout must contain message,
        // confirm_btn and cancel_btn.
        this.confirmView = Utils.findRequiredView(view, R.id.confirm_btn, "method 'accept'");
        this.confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.accept();
            }
        });

        this.cancelView = Utils.findRequiredView(view, R.id.cancel_btn, "method 'refuse'");
        this.cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.refuse();
            }
        });
    }

    @Override
    public void unbind() {
        final LiveCourseTrialEndFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mMessageView = null;
        this.confirmView.setOnClickListener(null);
        this.confirmView = null;
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
    }
}
