/*
 * Switches the audience cover area between an audio-only look and normal video playback. It does
 * this by toggling the visibility and background of views bound from the root layout. The
 * constructor must run the ButterKnife binding before setAudioLiveMode is called, because both
 * branches dereference bound fields.
 */
package com.velbeno.plugin.live.parts;

import android.graphics.Color;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.plugin.live.parts.base.FragmentAwareComponent;
import com.velbeno.plugin.live.widget.LivePlayGLSurfaceView;

public class AudienceCoverPart extends FragmentAwareComponent {
    @BindView(R.id.audio_live_flag)
    View mAudioLiveFlag;

    @BindView(R.id.audio_live_float_layer)
    View mAudioLiveFloatLayer;

    @BindView(R.id.play_view_wrapper)
    View mPlayViewWrapper;

    @BindView(R.id.livetalk_surfaceview)
    LivePlayGLSurfaceView mLiveTalkSurfaceView;

    @BindView(R.id.play_view)
    View mPlayView;

    public AudienceCoverPart(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    /**
     * Audio mode shows the flag and float layer over the voice background. Video mode shows the
     * play view on a transparent background. The talk surface view is hidden in both branches.
     */
    public final void setAudioLiveMode(boolean audioMode) {
        if (audioMode) {
            mAudioLiveFlag.setVisibility(View.VISIBLE);
            mLiveTalkSurfaceView.setVisibility(View.GONE);
            mPlayView.setVisibility(View.GONE);
            mPlayViewWrapper.setBackgroundResource(R.drawable.live_voice_bg);
            mAudioLiveFloatLayer.setVisibility(View.VISIBLE);
        } else {
            mAudioLiveFlag.setVisibility(View.GONE);

            mPlayView.setVisibility(View.VISIBLE);
            mLiveTalkSurfaceView.setVisibility(View.GONE);

            mAudioLiveFloatLayer.setVisibility(View.GONE);
            mPlayViewWrapper.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
