/*
 * Binds the visible-to-fans presenter to two views: the whole label row as mView and the
 * visible_to_fans TextView as mVisibleTarget. Clicks on mVisibleTarget go through a debouncing
 * listener to onGotoGroupMemberList. The clicked view is kept in its own field so unbind can
 * detach the listener before dropping every reference.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.label;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class PhotoLabelPresenter$VisibleToFansPresenter_ViewBinding implements Unbinder {
    private PhotoLabelPresenter.VisibleToFansPresenter target;
    private View visibleTargetView;

    public PhotoLabelPresenter$VisibleToFansPresenter_ViewBinding(final PhotoLabelPresenter.VisibleToFansPresenter visibleToFansPresenter, View view) {
        this.target = visibleToFansPresenter;
        visibleToFansPresenter.mView = Utils.findRequiredView(view, R.id.list_item_photo_label_visible_to_fans, "field 'mView'");
        // One lookup serves both the field and the click hookup, so the failure description names
        // both.
        View findRequiredView = Utils.findRequiredView(view, R.id.visible_to_fans, "field 'mVisibleTarget' and method 'onGotoGroupMemberList'");
        visibleToFansPresenter.mVisibleTarget = Utils.castView(findRequiredView, R.id.visible_to_fans, "field 'mVisibleTarget'", TextView.class);
        this.visibleTargetView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                visibleToFansPresenter.onGotoGroupMemberList();
            }
        });
    }

    @Override
    public void unbind() {
        PhotoLabelPresenter.VisibleToFansPresenter visibleToFansPresenter = this.target;
        if (visibleToFansPresenter == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        visibleToFansPresenter.mView = null;
        visibleToFansPresenter.mVisibleTarget = null;
        // Removing the listener matters because it captures the presenter and would keep it
        // reachable from the view.
        this.visibleTargetView.setOnClickListener(null);
        this.visibleTargetView = null;
    }
}
