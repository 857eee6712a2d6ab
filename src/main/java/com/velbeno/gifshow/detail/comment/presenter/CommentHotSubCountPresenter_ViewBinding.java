/*
 * Binds the sub-comment "more" TextView into CommentHotSubCountPresenter and routes its debounced
 * clicks to openSubComment; unbind clears the field and detaches the listener.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class CommentHotSubCountPresenter_ViewBinding implements Unbinder {
    private CommentHotSubCountPresenter target;
    private View moreClickView;

    public CommentHotSubCountPresenter_ViewBinding(CommentHotSubCountPresenter target, View source) {
        this.target = target;

        // This one view is both the bound field and the click target, so it is looked up once and
        // cast afterwards.
        View view = Utils.findRequiredView(source, R.id.sub_comment_more, "field 'mMoreTextView' and method 'openSubComment'");
        target.mMoreTextView = Utils.castView(view, R.id.sub_comment_more, "field 'mMoreTextView'", TextView.class);
        moreClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.openSubComment();
            }
        });
    }

    @Override
    public void unbind() {
        CommentHotSubCountPresenter target = this.target;
        // Throws on a second call, because the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mMoreTextView = null;
        moreClickView.setOnClickListener(null);
        moreClickView = null;
    }
}
