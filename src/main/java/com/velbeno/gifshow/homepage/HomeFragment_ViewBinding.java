/*
 * Fills HomeFragment's two @BindView fields from a view hierarchy and clears them again on unbind.
 * The constructor looks the views up by id; unbind nulls both fields and its own target, so a
 * second unbind throws IllegalStateException.
 */
package com.velbeno.gifshow.homepage;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.homepage.wiget.ScrollViewPager;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    public HomeFragment_ViewBinding(HomeFragment homeFragment, View view) {
        this.target = homeFragment;
        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in the message.
        homeFragment.mViewPager = Utils.findRequiredViewAsType(view, R.id.tab_view_pager, "field 'mViewPager'", ScrollViewPager.class);
        homeFragment.mTabLayout = Utils.findRequiredViewAsType(view, R.id.navigation_bar, "field 'mTabLayout'", TabLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        HomeFragment homeFragment = this.target;
        if (homeFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        homeFragment.mViewPager = null;
        homeFragment.mTabLayout = null;
    }
}
