/*
 * Binds the expand presenter's lyric view and title text view from a root view, requiring each to
 * exist with the expected type. unbind nulls the fields and the target, and throws
 * IllegalStateException if it is called after an earlier unbind.
 */
package com.velbeno.gifshow.detail.presenter.lyric;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.lrc.LyricsView;

public class LyricExpandPresenter_ViewBinding
implements Unbinder
{
    private LyricExpandPresenter target;

    public LyricExpandPresenter_ViewBinding(LyricExpandPresenter target, View view)
    {
        this.target = target;
        target.mLyricView = Utils.findRequiredViewAsType(view, R.id.lyric_expand, "field 'mLyricView'", LyricsView.class);
        target.mTitle = Utils.findRequiredViewAsType(view, R.id.soundtrack_title, "field 'mTitle'", TextView.class);
    }

    @Override
    public void unbind()
    {
        LyricExpandPresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so any later unbind fails the null check.
        this.target = null;
        target.mLyricView = null;
        target.mTitle = null;
    }
}
