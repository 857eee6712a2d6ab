/*
 * Looks up the open and close buttons, the atlas recycler view and the cover in the source view
 * and stores each in the presenter. Clicks on the two buttons are routed to openLongAtlas and
 * closeLongAtlas. unbind clears every field and detaches both click listeners.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.detail.view.DetailLongAtlasRecyclerView;
import com.velbeno.gifshow.image.KwaiImageView;

public class SlidePlayLongAtlasPresenter_ViewBinding implements Unbinder {
    private SlidePlayLongAtlasPresenter target;
    private View openAtlasView;
    private View closeAtlasView;

    public SlidePlayLongAtlasPresenter_ViewBinding(final SlidePlayLongAtlasPresenter target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing; the quoted description goes into that
        // error message.
        target.mOpenAtlasButton = Utils.findRequiredView(source, R.id.open_long_atlas, "field 'mOpenAtlasButton' and method 'openLongAtlas'");
        // Also kept here so unbind can still detach the listener after the presenter's field has
        // been cleared.
        this.openAtlasView = target.mOpenAtlasButton;
        // DebouncingOnClickListener ignores a click that arrives in the same frame as the previous
        // one, so a rapid double tap calls openLongAtlas only once.
        this.openAtlasView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.openLongAtlas();
            }
        });
        target.mCloseAtlasButton = Utils.findRequiredView(source, R.id.slide_close_long_atlas_btn, "field 'mCloseAtlasButton' and method 'closeLongAtlas'");
        this.closeAtlasView = target.mCloseAtlasButton;
        this.closeAtlasView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.closeLongAtlas();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.detail_long_atlas_recycler_view, "field 'mRecyclerView'", DetailLongAtlasRecyclerView.class);
        target.mCover = Utils.findRequiredViewAsType(source, R.id.vertical_cover, "field 'mCover'", KwaiImageView.class);
    }

    @Override
    public void unbind() {
        SlidePlayLongAtlasPresenter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOpenAtlasButton = null;
        target.mCloseAtlasButton = null;
        target.mRecyclerView = null;
        target.mCover = null;

        // Removing the listeners drops their references to the presenter.
        this.openAtlasView.setOnClickListener(null);
        this.openAtlasView = null;
        this.closeAtlasView.setOnClickListener(null);
        this.closeAtlasView = null;
    }
}
