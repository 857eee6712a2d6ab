/*
 * Butter Knife binding for PlayProgressPresenter: the constructor fills the presenter's view
 * fields from the source view and routes the control button's clicks to playControlClicked, and
 * unbind clears them again.
 */
package com.velbeno.gifshow.detail.presenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.ScaleHelpView;

public class PlayProgressPresenter_ViewBinding implements Unbinder {
    private View view;
    private PlayProgressPresenter target;

    public PlayProgressPresenter_ViewBinding(final PlayProgressPresenter target, View source) {
        super();
        View controlButton;
        this.target = target;
        // findRequiredView and its typed variants throw when the id is missing, so these views
        // must exist in the layout.
        target.mPlayerView = Utils.findRequiredView(source, R.id.player, "field 'mPlayerView'");
        target.mScaleHelpView = Utils.findRequiredViewAsType(source, R.id.mask, "field 'mScaleHelpView'", ScaleHelpView.class);
        target.mPlayerControllerPanel = Utils.findRequiredViewAsType(source, R.id.player_controller, "field 'mPlayerControllerPanel'", ViewGroup.class);
        target.mPlayerCurrentPositionText = Utils.findRequiredViewAsType(source, R.id.player_current_position, "field 'mPlayerCurrentPositionText'", TextView.class);
        target.mPlayerDurationText = Utils.findRequiredViewAsType(source, R.id.player_duration, "field 'mPlayerDurationText'", TextView.class);
        // Looked up with plain findViewById, so this field and mRootView may stay null; the
        // presenter checks both before use.
        target.mDownloadProgressView = source.findViewById(R.id.progress);
        controlButton = Utils.findRequiredView(source, R.id.player_control_btn, "field 'mPlayerControlBtn' and method 'playControlClicked'");
        target.mPlayerControlBtn = Utils.castView(controlButton, R.id.player_control_btn, "field 'mPlayerControlBtn'", ImageView.class);
        this.view = controlButton;
        // DebouncingOnClickListener suppresses repeated clicks delivered in quick succession, so a
        // burst of taps toggles playback only once.
        controlButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.playControlClicked();
            }
        });
        target.mRootView = source.findViewById(R.id.photo_label);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.player_seekbar, "field 'mSeekBar'", SeekBar.class);
    }

    /**
     * Nulls every bound field and removes the click listener; a second call finds target null and
     * throws.
     */
    @Override
    public void unbind() {
        PlayProgressPresenter target = this.target;
        if (target != null) {
            this.target = null;
            target.mPlayerView = null;
            target.mScaleHelpView = null;
            target.mPlayerControllerPanel = null;
            target.mPlayerCurrentPositionText = null;
            target.mPlayerDurationText = null;
            target.mDownloadProgressView = null;
            target.mPlayerControlBtn = null;
            target.mRootView = null;
            target.mSeekBar = null;
            this.view.setOnClickListener(null);
            this.view = null;
            return;
        }

        throw new IllegalStateException("Bindings already cleared.");
    }
}
