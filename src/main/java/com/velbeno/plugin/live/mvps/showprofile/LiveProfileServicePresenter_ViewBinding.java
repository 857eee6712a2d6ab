/*
 * Routes debounced clicks on the streamer info view to onAnchorInfoClick of a
 * LiveProfileServicePresenter; no view field is assigned. findRequiredView fails at construction
 * if the view is absent. unbind detaches the listener and may run only once: a repeat call throws
 * IllegalStateException.
 */
package com.velbeno.plugin.live.mvps.showprofile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LiveProfileServicePresenter_ViewBinding implements Unbinder {
    private LiveProfileServicePresenter target;
    /**
     * Kept so unbind can remove the listener from the view it was set on.
     */
    private View sourceView;

    public LiveProfileServicePresenter_ViewBinding(final LiveProfileServicePresenter target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.pusher_info, "method 'onAnchorInfoClick'");
        this.sourceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onAnchorInfoClick();
            }
        });
    }

    @Override
    public void unbind() {
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        this.sourceView.setOnClickListener(null);
        this.sourceView = null;
    }
}
