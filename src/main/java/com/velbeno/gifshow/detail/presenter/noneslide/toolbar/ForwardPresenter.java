/*
 * Controls the share button on a photo detail toolbar. onBind hides the button for another user's
 * private account. Otherwise it builds a PhotoActionHelper, sets a debounced click handler that
 * logs a share action and opens one of two share dialogs, wires an optional forward view and
 * applies the share state. It also subscribes ForwardRefreshConsumer and ForwardUpdateConsumer to
 * image model and user changes. refreshShareState and disableShareButton decide whether the button
 * stays usable.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.account.KwaiShareHelper;
import com.velbeno.gifshow.account.PhotoShareListeners;
import com.velbeno.gifshow.account.ShareModel;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.detail.PhotoActionHelper;
import com.velbeno.gifshow.detail.callback.CommentActionListener;
import com.velbeno.gifshow.detail.view.DetailToolBarButtonView;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.feed.VideoImageModel;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.widget.DebouncedClickListener;
import com.velbeno.utility.StringUtils;

public class ForwardPresenter extends PresenterV2 {
    @BindView(2131493363)
    ImageView mView;
    Holder<CommentActionListener> commentActionHolder;
    public boolean enabled = true;
    BaseRecyclerFragment fragment;
    private PhotoActionHelper photoActionHelper;
    QPhoto photo;
    QPreInfo preInfo;
    /**
     * This share source is passed into each ShareModel built on click.
     */
    private int source;
    VideoImageModel videoImageModel;
    QUser user;

    public ForwardPresenter(QPreInfo qPreInfo, int i) {
        this.preInfo = qPreInfo;
        this.source = i;
    }

    @Override
    protected final void onBind() {
        // Computed once at bind and captured by the click handler, which uses it to choose the
        // dialog.
        boolean isNotCurrentUser = ReportPresenter.isNotCurrentUser(this.photo.getUserId());
        if (isNotCurrentUser && this.photo.getUser().isPrivate()) {
            // Returning here leaves photoActionHelper unset and attaches no listeners or
            // subscriptions.
            this.mView.setVisibility(View.GONE);
            return;
        }
        this.photoActionHelper = new PhotoActionHelper(this.photo, this.preInfo, (GifshowActivity) getActivity());
        this.mView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void doClick(View view) {
                // Each click logs a reply action with code 33 and "share_photo" first, even when
                // sharing is then refused.
                ForwardPresenter.this.commentActionHolder.get().onCommentAdded(CommentActionListener.CommentAction.createReply(33, "share_photo"));
                // Privacy is read again at click time rather than reusing the bind-time result.
                if (ForwardPresenter.this.photo.getUser().isPrivate()) {
                    ToastUtil.info(R.string.private_user_unable_share, new Object[0]);
                    return;
                }
                ShareModel photo = new ShareModel(ShareModel.ShareType.PHOTO).setSource(ForwardPresenter.this.source).setPhoto(ForwardPresenter.this.photo);
                GifshowActivity gifshowActivity = (GifshowActivity) ForwardPresenter.this.getActivity();
                // Other users' photos get the normal dialog; the viewer's own photos get
                // showShareDialogV1.
                if (isNotCurrentUser) {
                    new KwaiShareHelper(photo, ForwardPresenter.this.photoActionHelper).showShareDialogNormal(gifshowActivity, PhotoShareListeners.listener);
                } else {
                    new KwaiShareHelper(photo, ForwardPresenter.this.photoActionHelper).showShareDialogV1(gifshowActivity, PhotoShareListeners.listener);
                }
            }
        });
        // The forward view may be absent from the layout; when it is present, its clicks go to a
        // ForwardClickListener.
        View findViewById = getView().findViewById(R.id.forward);
        if (findViewById != null) {
            findViewById.setOnClickListener(new ForwardClickListener(this));
        }
        refreshShareState();
        this.photo.mEntity.startSyncWithFragment(this.fragment.lifecycle());
        DisposableHelper.observeUntilDestroy(this.videoImageModel, this.fragment).subscribe(new ForwardRefreshConsumer(this));
        DisposableHelper.observeUntilDestroy(this.user, this.fragment).subscribe(new ForwardUpdateConsumer(this));
    }

    // Sharing is disabled for non-public photos, private users and photos in a message group.
    void refreshShareState() {
        // The viewer's own photos skip the public and private checks, so only the message group id
        // matters for them, and an empty id makes the button visible.
        if (!this.user.getId().equals(GifshowApplication.currentUser.getId())) {
            if (!this.photo.isPublic() || this.user.isPrivate()) {
                disableShareButton();
            } else if (!StringUtils.isEmpty((CharSequence) this.photo.getMessageGroupId())) {
                disableShareButton();
            }
        } else if (StringUtils.isEmpty((CharSequence) this.photo.getMessageGroupId())) {
            this.mView.setVisibility(View.VISIBLE);
        } else {
            disableShareButton();
        }
    }

    /**
     * Disables clicks and swaps in the grey share drawable; a DetailToolBarButtonView also
     * receives it as its bottom resource.
     */
    private void disableShareButton() {
        this.mView.setEnabled(false);
        this.mView.setImageDrawable(getResources().getDrawable(R.drawable.detail_nav_btn_share_gray_pressed));
        if (this.mView instanceof DetailToolBarButtonView) {
            ((DetailToolBarButtonView) this.mView).setBottomResourceId(R.drawable.detail_nav_btn_share_gray_pressed);
        }
    }
}
