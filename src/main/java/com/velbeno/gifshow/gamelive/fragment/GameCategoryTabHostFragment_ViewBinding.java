/*
 * Binds and clears the tabs container and view pager of GameCategoryTabHostFragment. The
 * constructor looks both up in source as required views, and unbind sets them back to null.
 */
package com.velbeno.gifshow.gamelive.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.homepage.wiget.ChildScrollViewPager;

public class GameCategoryTabHostFragment_ViewBinding implements Unbinder {
    private GameCategoryTabHostFragment target;

    public GameCategoryTabHostFragment_ViewBinding(GameCategoryTabHostFragment target, View source) {
        this.target = target;

        target.mTabsContainer = Utils.findRequiredView(source, R.id.tabs_container, "field 'mTabsContainer'");
        // Also checks that the view is a ChildScrollViewPager.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ChildScrollViewPager.class);
    }

    @Override
    public void unbind() {
        GameCategoryTabHostFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target here makes a second unbind throw instead of silently clearing again.
        this.target = null;

        target.mTabsContainer = null;
        target.mViewPager = null;
    }
}
