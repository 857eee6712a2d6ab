/*
 * Assigns the presenter's annotated view fields from a source view and sends clicks on the
 * intercept view to onInterceptViewClick; unbind reverses this. Every lookup is required, so a
 * missing id fails when binding with a message that names the field.
 */
package com.velbeno.gifshow.detail.presenter.comment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class SlidePlayCommentPresenter_ViewBinding implements Unbinder {
    private SlidePlayCommentPresenter target;
    private View onClick;

    public SlidePlayCommentPresenter_ViewBinding(final SlidePlayCommentPresenter target, View source) {
        this.target = target;
        target.mCommentIcon = Utils.findRequiredView(source, R.id.comment_icon, "field 'mCommentIcon'");
        // The intercept view is also kept here because unbind has to clear its click listener.
        View onClick = Utils.findRequiredView(source, R.id.slide_play_comment_intercept_view, "field 'mInterceptView' and method 'onInterceptViewClick'");
        target.mInterceptView = onClick;
        this.onClick = onClick;
        // A debouncing listener, so a burst of taps calls onInterceptViewClick only once.
        onClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onInterceptViewClick();
            }
        });
        target.mCommentContainer = Utils.findRequiredView(source, R.id.comment_container, "field 'mCommentContainer'");
        target.mBottmContainer = Utils.findRequiredView(source, R.id.slide_play_photo_bottom_layout, "field 'mBottmContainer'");
        target.mMiddleContainer = Utils.findRequiredView(source, R.id.slide_play_label_middle_content, "field 'mMiddleContainer'");
        target.mTopShadowView = Utils.findRequiredViewAsType(source, R.id.top_shadow, "field 'mTopShadowView'", ImageView.class);
    }

    @Override
    public void unbind() {
        SlidePlayCommentPresenter target = this.target;
        // Calling unbind a second time throws, because the first call clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mCommentIcon = null;
            target.mInterceptView = null;
            target.mCommentContainer = null;
            target.mBottmContainer = null;
            target.mMiddleContainer = null;
            target.mTopShadowView = null;
            // Removing the listener stops clicks from reaching the presenter once its fields have
            // been cleared.
            this.onClick.setOnClickListener(null);
            this.onClick = null;
        }
    }
}
