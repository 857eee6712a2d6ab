/*
 * Assigns AudiencePlayViewPart's seven bound views from a source view and clears them on unbind.
 * ButterKnife.bind in the part's constructor creates this class.
 */
package com.velbeno.plugin.live.parts;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.plugin.game.riddle.widget.pendant.PendantContainer;

public class AudiencePlayViewPart_ViewBinding implements Unbinder {
    private AudiencePlayViewPart target;

    public AudiencePlayViewPart_ViewBinding(AudiencePlayViewPart target, View source) {
        this.target = target;
        // mPlayView is bound as a plain View, so its TextureView or SurfaceView type is checked
        // only later, when the part casts it. The pendant container and the message list are
        // type-checked here.
        target.mPlayView = Utils.findRequiredView(source, R.id.play_view, "field 'mPlayView'");
        target.mPlayViewWrapper = Utils.findRequiredView(source, R.id.play_view_wrapper, "field 'mPlayViewWrapper'");
        target.mLiveOrientationFloat = Utils.findRequiredView(source, R.id.live_orientation_float, "field 'mLiveOrientationFloat'");
        target.mPendantContainer = Utils.findRequiredViewAsType(source, R.id.pendant_contanier, "field 'mPendantContainer'", PendantContainer.class);
        target.mMessageRecyclerView = Utils.findRequiredViewAsType(source, R.id.message_list_view, "field 'mMessageRecyclerView'", RecyclerView.class);
        target.mTopBar = Utils.findRequiredView(source, R.id.top_bar, "field 'mTopBar'");
        target.mBottomBar = Utils.findRequiredView(source, R.id.bottom_bar, "field 'mBottomBar'");
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        AudiencePlayViewPart target = this.target;
        // A second unbind throws, because the first one nulled target. Afterwards all seven fields
        // of the part are null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mPlayView = null;
        target.mPlayViewWrapper = null;
        target.mLiveOrientationFloat = null;
        target.mPendantContainer = null;
        target.mMessageRecyclerView = null;
        target.mTopBar = null;
        target.mBottomBar = null;
    }
}
