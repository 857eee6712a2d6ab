/*
 * Binds the collapse presenter's two view fields by looking up required views in a root view,
 * failing if either is missing or has the wrong type. unbind clears both fields and the target,
 * and a second unbind throws IllegalStateException.
 */
package com.velbeno.gifshow.detail.presenter.lyric;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.lrc.LyricsView;

public class LyricCollapsePresenter_ViewBinding
implements Unbinder
{
    private LyricCollapsePresenter target;

    public LyricCollapsePresenter_ViewBinding(LyricCollapsePresenter target, View view)
    {
        this.target = target;
        target.mLyricView = Utils.findRequiredViewAsType(view, R.id.lyric_collapse, "field 'mLyricView'", LyricsView.class);
        target.mPlayController = Utils.findRequiredView(view, R.id.player_controller, "field 'mPlayController'");
    }

    @Override
    public void unbind()
    {
        LyricCollapsePresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a repeated call hits the check above.
        this.target = null;
        target.mLyricView = null;
        target.mPlayController = null;
    }
}
