/*
 * Looks up the pager, banner list and container by id in the source view and stores them in a
 * GameDetailMediaPresenter, then nulls them again on unbind. findRequiredViewAsType fails at bind
 * time if a view is missing or has the wrong type, instead of leaving a null field.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class GameDetailMediaPresenter_ViewBinding implements Unbinder
{
    public GameDetailMediaPresenter_ViewBinding(GameDetailMediaPresenter target, View source)
    {
        this.target = target;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.game_media_view_pager, "field 'mViewPager'", ViewPager.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.game_images_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mContainerView = Utils.findRequiredViewAsType(source, R.id.game_media_container, "field 'mContainerView'", FrameLayout.class);
    }

    private GameDetailMediaPresenter target;

    @Override
    public void unbind()
    {
        GameDetailMediaPresenter target = this.target;
        // Each binding can be cleared only once; a second unbind throws instead of doing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mViewPager = null;
        target.mRecyclerView = null;
        target.mContainerView = null;
    }
}
