/*
 * Connects ActionBarFollowPresenter's view fields and click handler to a view tree, and releases
 * them again. The constructor looks up each required id in source, failing if a view is missing or
 * of the wrong type. It also routes debounced clicks on the follow layout to onClickTitleFollow.
 * unbind nulls the fields and detaches the listener, and it may run only once.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.KwaiActionBar;

public class ActionBarFollowPresenter_ViewBinding implements Unbinder {
    private ActionBarFollowPresenter target;
    /**
     * Kept separately so unbind can still remove the click listener after the presenter's field
     * has been nulled.
     */
    private View titleFollowView;

    public ActionBarFollowPresenter_ViewBinding(final ActionBarFollowPresenter target, View source) {
        this.target = target;

        target.mTitleFollowLayout = Utils.findRequiredView(source, R.id.title_follow_layout, "field 'mTitleFollowLayout' and method 'onClickTitleFollow'");
        this.titleFollowView = target.mTitleFollowLayout;
        // DebouncingOnClickListener drops taps that arrive in quick succession, so one burst of
        // taps reaches onClickTitleFollow only once.
        target.mTitleFollowLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickTitleFollow();
            }
        });
        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'mActionBar'", KwaiActionBar.class);
        target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_scroll_view, "field 'mTitleLayout'", ViewGroup.class);
        target.mTvTitleMirror = Utils.findRequiredViewAsType(source, R.id.title_tv_mirror, "field 'mTvTitleMirror'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTvTitle'", TextView.class);
        target.mIconLayout = Utils.findRequiredView(source, R.id.icon_container, "field 'mIconLayout'");
    }

    @Override
    public void unbind() {
        ActionBarFollowPresenter target = this.target;
        if (target == null) {
            // A second unbind throws because the first one already cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mTitleFollowLayout = null;
        target.mActionBar = null;
        target.mTitleLayout = null;
        target.mTvTitleMirror = null;
        target.mTvTitle = null;
        target.mIconLayout = null;

        // The listener is detached last, through the saved reference rather than the presenter's
        // now-null field.
        this.titleFollowView.setOnClickListener(null);
        this.titleFollowView = null;

    }

}
