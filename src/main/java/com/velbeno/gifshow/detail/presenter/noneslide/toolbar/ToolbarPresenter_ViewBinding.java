/*
 * Binds sixteen toolbar views from a layout into a ToolbarPresenter's fields and clears them
 * later. The constructor looks up each view by id in the source view. unbind drops the presenter
 * reference and nulls every field it set, so it can run only once per binding.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.detail.view.DetailToolBarButtonView;
import com.velbeno.gifshow.detail.view.DoubleFloorsTextView;

public class ToolbarPresenter_ViewBinding implements Unbinder {
    /**
     * Holds the presenter until unbind; a null value afterwards marks the binding as cleared.
     */
    private ToolbarPresenter target;

    public ToolbarPresenter_ViewBinding(ToolbarPresenter target, View source) {
        this.target = target;
        // Each required lookup throws an exception naming the field when its id is missing or the
        // view has another type, so a layout lacking any of these ids cannot be bound.
        target.mMoreButtonView = Utils.findRequiredViewAsType(source, R.id.more_button, "field 'mMoreButtonView'", DetailToolBarButtonView.class);
        target.mInformButtonView = Utils.findRequiredViewAsType(source, R.id.inform_button, "field 'mInformButtonView'", DetailToolBarButtonView.class);
        target.mLikeView = Utils.findRequiredViewAsType(source, R.id.like_button, "field 'mLikeView'", DetailToolBarButtonView.class);
        target.mBackButton = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'mBackButton'", DetailToolBarButtonView.class);
        target.mForwardButtonView = Utils.findRequiredViewAsType(source, R.id.forward_button, "field 'mForwardButtonView'", DetailToolBarButtonView.class);
        target.mFollowButtonView = Utils.findRequiredViewAsType(source, R.id.follow_button, "field 'mFollowButtonView'", DetailToolBarButtonView.class);
        target.mFollowTextView = Utils.findRequiredViewAsType(source, R.id.follow_text_container, "field 'mFollowTextView'", DoubleFloorsTextView.class);
        target.mFollowView = Utils.findRequiredView(source, R.id.follow, "field 'mFollowView'");
        target.mTitleParent = Utils.findRequiredView(source, R.id.title_container, "field 'mTitleParent'");
        target.mTitleBar = Utils.findRequiredView(source, R.id.title_root, "field 'mTitleBar'");
        target.mTitleDivider = Utils.findRequiredView(source, R.id.title_divider, "field 'mTitleDivider'");
        target.mLikeLayout = Utils.findRequiredView(source, R.id.like_layout, "field 'mLikeLayout'");
        target.mDownloadButtonView = Utils.findRequiredViewAsType(source, R.id.download_button, "field 'mDownloadButtonView'", DetailToolBarButtonView.class);
        // The background uses plain findViewById, which makes it the one optional view. Layouts
        // without this id still bind, and mTitleBackground stays null, so code reading it may see
        // null.
        target.mTitleBackground = source.findViewById(R.id.photo_detail_title_background);
        target.mLikeHelpView = Utils.findRequiredViewAsType(source, R.id.iv_like_help, "field 'mLikeHelpView'", ImageView.class);
        target.mStatusBarPaddingView = Utils.findRequiredView(source, R.id.status_bar_padding_view, "field 'mStatusBarPaddingView'");
    }

    @Override
    public void unbind() {
        ToolbarPresenter target = this.target;
        // A second unbind finds target null and throws IllegalStateException instead of quietly
        // succeeding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Dropping the reference first is what makes any later unbind hit the check above.
            this.target = null;
            target.mMoreButtonView = null;
            target.mInformButtonView = null;
            target.mLikeView = null;
            target.mBackButton = null;
            target.mForwardButtonView = null;
            target.mFollowButtonView = null;
            target.mFollowTextView = null;
            target.mFollowView = null;
            target.mTitleParent = null;
            target.mTitleBar = null;
            target.mTitleDivider = null;
            target.mLikeLayout = null;
            target.mDownloadButtonView = null;
            target.mTitleBackground = null;
            target.mLikeHelpView = null;
            target.mStatusBarPaddingView = null;
            return;
        }
    }
}
