/*
 * Looks up the two count texts, the follow layout and its split view for a
 * RecommendUserTextPresenter, and sets them back to null on unbind. All four lookups are required,
 * so a layout missing one of these ids fails while the binding is constructed. The target
 * reference is cleared first, which is how a second unbind call is detected and rejected.
 */
package com.velbeno.plugin.search.presenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class RecommendUserTextPresenter_ViewBinding implements Unbinder {
    private RecommendUserTextPresenter target;

    public RecommendUserTextPresenter_ViewBinding(RecommendUserTextPresenter target, View source) {
        this.target = target;

        target.mFollowersView = Utils.findRequiredViewAsType(
                source, R.id.followers, "field 'mFollowersView'", TextView.class);
        target.mFollowingView = Utils.findRequiredViewAsType(
                source, R.id.following, "field 'mFollowingView'", TextView.class);
        target.mFollowLayout = Utils.findRequiredViewAsType(
                source, R.id.follow_layout, "field 'mFollowLayout'", LinearLayout.class);
        // Only the split view is looked up as a plain View; the presenter reads just its width and
        // layout params.
        target.mFollowLayoutSplit = Utils.findRequiredView(
                source, R.id.follow_btn_split, "field 'mFollowLayoutSplit'");
    }

    @Override
    public void unbind() {
        RecommendUserTextPresenter bindingTarget = this.target;
        if (bindingTarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // A later unbind finds null here and throws.
        this.target = null;

        bindingTarget.mFollowersView = null;
        bindingTarget.mFollowingView = null;
        bindingTarget.mFollowLayout = null;
        bindingTarget.mFollowLayoutSplit = null;
    }
}
