/*
 * Binds the photo's like count text and like icon into CommentPhotoLikePresenter and makes both
 * tappable. Each view gets its own debounced listener, and both call onClickLike, so tapping the
 * number or the icon toggles the like. Both views are required, so a layout missing either fails
 * when this binding is built. unbind clears the fields and both listeners, and throws if called
 * twice.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class CommentPhotoLikePresenter_ViewBinding implements Unbinder {
    private CommentPhotoLikePresenter target;
    private View likeCountClickView;
    private View likeIconClickView;

    public CommentPhotoLikePresenter_ViewBinding(CommentPhotoLikePresenter target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.like_count, "field 'mLikeCountView' and method 'onClickLike'");
        target.mLikeCountView = Utils.castView(view, R.id.like_count, "field 'mLikeCountView'", TextView.class);
        likeCountClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClickLike();
            }
        });
        // The local variable is reused for the second lookup; the first view is already saved in
        // likeCountClickView, so unbind can still remove its listener.
        view = Utils.findRequiredView(source, R.id.like_icon, "field 'mLikeImageView' and method 'onClickLike'");
        target.mLikeImageView = Utils.castView(view, R.id.like_icon, "field 'mLikeImageView'", ImageView.class);
        likeIconClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClickLike();
            }
        });
    }

    @Override
    public void unbind() {
        CommentPhotoLikePresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mLikeCountView = null;
        target.mLikeImageView = null;
        likeCountClickView.setOnClickListener(null);
        likeCountClickView = null;
        likeIconClickView.setOnClickListener(null);
        likeIconClickView = null;
    }
}
