/*
 * Binds and clears GameDownloadPopupFragment's recycler view. The constructor looks it up in
 * source as a required RecyclerView, and unbind sets it to null; a second unbind throws
 * IllegalStateException.
 */
package com.velbeno.gifshow.gamelive.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class GameDownloadPopupFragment_ViewBinding implements Unbinder {
    private GameDownloadPopupFragment target;

    public GameDownloadPopupFragment_ViewBinding(GameDownloadPopupFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GameDownloadPopupFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
