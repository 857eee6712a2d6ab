/*
 * Fills AudienceCoverPart's bound view fields from a source view and clears them again on unbind.
 * ButterKnife.bind in the part's constructor creates this class.
 */
package com.velbeno.plugin.live.parts;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.plugin.live.widget.LivePlayGLSurfaceView;

public class AudienceCoverPart_ViewBinding implements Unbinder {
    private AudienceCoverPart target;

    public AudienceCoverPart_ViewBinding(AudienceCoverPart target, View source) {
        this.target = target;
        // Each lookup throws with a message naming the field when its id is absent. The talk
        // surface view is also cast-checked to LivePlayGLSurfaceView.
        target.mAudioLiveFlag = Utils.findRequiredView(source, R.id.audio_live_flag, "field 'mAudioLiveFlag'");
        target.mAudioLiveFloatLayer = Utils.findRequiredView(source, R.id.audio_live_float_layer, "field 'mAudioLiveFloatLayer'");
        target.mPlayViewWrapper = Utils.findRequiredView(source, R.id.play_view_wrapper, "field 'mPlayViewWrapper'");
        target.mLiveTalkSurfaceView = Utils.findRequiredViewAsType(source, R.id.livetalk_surfaceview, "field 'mLiveTalkSurfaceView'", LivePlayGLSurfaceView.class);
        target.mPlayView = Utils.findRequiredView(source, R.id.play_view, "field 'mPlayView'");
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        AudienceCoverPart target = this.target;
        // A second unbind throws, because the first one nulls target. Afterwards all five fields
        // of the part are null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mAudioLiveFlag = null;
        target.mAudioLiveFloatLayer = null;
        target.mPlayViewWrapper = null;
        target.mLiveTalkSurfaceView = null;
        target.mPlayView = null;
    }
}
