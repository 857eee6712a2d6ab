/*
 * Wires the at button of the detail page to a comment controller when the presenter binds. onBind
 * builds a PhotoCommentController from the activity, photo, comment fragment and the holder's
 * boolean. It points the controller at the editor placeholder view and routes button clicks to an
 * ATButtonClickListener.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.label;

import android.view.View;

import butterknife.BindView;

import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.detail.PhotoCommentController;
import com.velbeno.gifshow.detail.comment2.CommentFragment;
import com.velbeno.gifshow.entity.QPhoto;

public class ATButtonPresenter extends PresenterV2 {
    CommentFragment commentsFragment;
    /**
     * Read once in onBind; a null holder or a null held value throws NullPointerException, the
     * latter while unboxing.
     */
    Holder<Boolean> booleanProvider;
    /**
     * Replaced with a new controller on every onBind.
     */
    PhotoCommentController atHelper;
    QPhoto photo;

    /**
     * Both views are assigned by ATButtonPresenter_ViewBinding.
     */
    @BindView(2131492946)
    View mAtButton;
    @BindView(2131493202)
    View mEditorHolderText;

    @Override
    protected final void onBind() {
        this.atHelper = new PhotoCommentController(getActivity(), this.photo, this.commentsFragment, this.booleanProvider.get().booleanValue());
        // Set after construction, so the controller only receives its comment view once this line
        // runs.
        this.atHelper.commentView = this.mEditorHolderText;
        this.mAtButton.setOnClickListener(new ATButtonClickListener(this));
    }
}
