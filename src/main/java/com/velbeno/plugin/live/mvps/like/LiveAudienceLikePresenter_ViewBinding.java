/*
 * Fills the presenter's four annotated view fields from a source view and clears them on unbind.
 * Each lookup is a required one, so a missing id or a view of the wrong type makes the constructor
 * throw rather than leave a field null. unbind may run once per binding. It clears the target
 * reference first, so a second call throws IllegalStateException.
 */
package com.velbeno.plugin.live.mvps.like;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.plugin.live.widget.LivePendantView;

public class LiveAudienceLikePresenter_ViewBinding implements Unbinder {
    private LiveAudienceLikePresenter target;

    public LiveAudienceLikePresenter_ViewBinding(LiveAudienceLikePresenter target, View source) {
        this.target = target;
        // The quoted field names only label the error a failed lookup reports.
        target.mSelfLikeParticleContainer = Utils.findRequiredViewAsType(source, R.id.self_like_particle_layout, "field 'mSelfLikeParticleContainer'", FrameLayout.class);
        target.mLeftBar = Utils.findRequiredViewAsType(source, R.id.left_bar, "field 'mLeftBar'", LinearLayout.class);
        target.mLivePendantView = Utils.findRequiredViewAsType(source, R.id.live_pendant, "field 'mLivePendantView'", LivePendantView.class);
        target.mDebugInfoTextView = Utils.findRequiredViewAsType(source, R.id.debug_info, "field 'mDebugInfoTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        LiveAudienceLikePresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are reset, so a repeated unbind is detected by the check
        // above.
        this.target = null;

        target.mSelfLikeParticleContainer = null;
        target.mLeftBar = null;
        target.mLivePendantView = null;
        target.mDebugInfoTextView = null;
    }
}
