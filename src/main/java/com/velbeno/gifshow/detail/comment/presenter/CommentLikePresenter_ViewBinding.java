/*
 * Binds the four views that CommentLikePresenter uses: the like frame, the like icon, the count
 * text and the name frame. The like frame also gets a debounced click listener that calls
 * onLikeClick. A missing view fails at construction with an error naming the field. unbind nulls
 * the presenter's fields, detaches the frame's listener, and throws if called again.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class CommentLikePresenter_ViewBinding implements Unbinder {
    private CommentLikePresenter target;
    private View likeFrameClickView;

    public CommentLikePresenter_ViewBinding(CommentLikePresenter target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.comment_like_frame, "field 'mLikeFrame' and method 'onLikeClick'");
        // Stored as a plain View, so no cast is needed; the same reference is kept so that unbind
        // can remove its listener.
        target.mLikeFrame = view;
        likeFrameClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onLikeClick();
            }
        });
        target.mLikeView = Utils.findRequiredViewAsType(source, R.id.comment_like, "field 'mLikeView'", ImageView.class);
        target.mLikeCount = Utils.findRequiredViewAsType(source, R.id.comment_like_count, "field 'mLikeCount'", TextView.class);
        target.mNameFrame = Utils.findRequiredView(source, R.id.name_frame, "field 'mNameFrame'");
    }

    @Override
    public void unbind() {
        CommentLikePresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mLikeFrame = null;
        target.mLikeView = null;
        target.mLikeCount = null;
        target.mNameFrame = null;
        likeFrameClickView.setOnClickListener(null);
        likeFrameClickView = null;
    }
}
