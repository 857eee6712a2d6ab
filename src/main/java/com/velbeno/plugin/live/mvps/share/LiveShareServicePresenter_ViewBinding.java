/*
 * Binds the share button and the orientation view into a LiveShareServicePresenter and routes
 * debounced clicks on the button to showShareDialog. Construction fails through findRequiredView
 * if either view is missing. unbind clears the presenter's two view fields and the click listener,
 * and it may run only once: a second call throws IllegalStateException.
 */
package com.velbeno.plugin.live.mvps.share;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LiveShareServicePresenter_ViewBinding implements Unbinder {
    private LiveShareServicePresenter target;
    /**
     * Kept only so unbind can detach the click listener from the same view it was set on.
     */
    private View sourceView;

    public LiveShareServicePresenter_ViewBinding(final LiveShareServicePresenter target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.live_share, "field 'mShareView' and method 'showShareDialog'");
        target.mShareView = Utils.castView(view, R.id.live_share, "field 'mShareView'", ImageView.class);
        this.sourceView = view;
        // Clicks are routed through a debouncing listener rather than calling showShareDialog
        // directly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.showShareDialog(v);
            }
        });
        target.mOrientation = Utils.findRequiredView(source, R.id.live_orientation, "field 'mOrientation'");
    }

    @Override
    public void unbind() {
        LiveShareServicePresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mShareView = null;
        target.mOrientation = null;
        this.sourceView.setOnClickListener(null);
        this.sourceView = null;
    }
}
