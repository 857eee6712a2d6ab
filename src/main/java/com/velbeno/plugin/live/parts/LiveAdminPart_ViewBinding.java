/*
 * Binds LiveAdminPart's admin button and routes its clicks to showAdminOperators through a
 * DebouncingOnClickListener, which drops clicks that arrive in quick succession. unbind clears the
 * field and removes the listener; a second unbind throws IllegalStateException.
 */
package com.velbeno.plugin.live.parts;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LiveAdminPart_ViewBinding implements Unbinder {
    private LiveAdminPart target;
    private View liveAdminView;

    public LiveAdminPart_ViewBinding(final LiveAdminPart target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.live_admin, "field 'mLiveAdminButton' and method 'showAdminOperators'");
        target.mLiveAdminButton = view;
        // The view is also kept here so unbind can detach the click listener after the target's
        // field is nulled.
        this.liveAdminView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.showAdminOperators(view);
            }
        });
    }

    @Override
    public void unbind() {
        LiveAdminPart target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mLiveAdminButton = null;
        this.liveAdminView.setOnClickListener(null);
        this.liveAdminView = null;
    }
}
