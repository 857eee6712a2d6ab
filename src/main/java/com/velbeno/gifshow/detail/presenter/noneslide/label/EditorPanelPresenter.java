package com.velbeno.gifshow.detail.presenter.noneslide.label;

import android.view.View;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.detail.PhotoCommentController;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.detail.comment2.CommentFragment;
import com.velbeno.gifshow.entity.QPhoto;

/**
 * Drives the comment input placeholder under a photo in the non-slide detail page. Tapping it
 * opens the comment editor; a detail page opened with SHOW_EDITOR set opens the editor once on
 * bind.
 */
public class EditorPanelPresenter extends PresenterV2 {
    CommentFragment commentFragment;
    QPhoto photo;
    PhotoDetailActivity.PhotoDetailParam photoDetailParam;
    Holder<Boolean> showEditorHolder;
    PhotoCommentController commentController;
    View mEditorHolder;
    View mEditorHolderText;

    @Override
    protected final void onCreate() {
        super.onCreate();
        this.mEditorHolder = findViewById(R.id.editor_holder);
        this.mEditorHolderText = findViewById(R.id.editor_holder_text);
    }

    @Override
    protected final void onBind() {
        super.onBind();
        this.commentController = new PhotoCommentController(getActivity(), this.photo, this.commentFragment, false);
        this.commentController.commentView = this.mEditorHolderText;
        if (!this.photo.isAllowComment()) {
            this.commentController.setCommentText(getString(R.string.comment_limit));
            if (this.mEditorHolder != null) {
                this.mEditorHolder.setOnClickListener(null);
            }
            return;
        }
        this.commentController.setCommentText("");
        if (this.mEditorHolder != null) {
            this.mEditorHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    EditorPanelPresenter.this.commentController.openCommentEditor();
                }
            });
        }
        // The request to open the editor is used once, so a rebind of the same page does not
        // open it again.
        if (this.showEditorHolder != null && Boolean.TRUE.equals(this.showEditorHolder.get())) {
            this.showEditorHolder.set(false);
            this.commentController.openCommentEditor();
        }
    }
}
