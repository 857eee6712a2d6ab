/*
 * Binding fills the avatar, caption and name from the photo's author and starts a subscription
 * whose disposable is kept in mUserDisposable until unbind. onUserChanged sets the name and the
 * follow button's visibility, and bind calls it once directly before the subscription starts. The
 * click handlers look up the hosting activity at each click and do nothing when there is none.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.view.View;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.homepage.feed.FeedUtils;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.operations.FollowUserHelper;
import com.velbeno.gifshow.plugin.impl.profile.ProfilePlugin;
import com.velbeno.gifshow.plugin.impl.profile.UserProfileParams;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.utility.impl.ImplRegistry;

import io.reactivex.disposables.Disposable;

/**
 * The comment panel's header: the photo author's avatar, name and follow button, and the caption.
 * The avatar and the arrow open the author's profile; the follow button hides once the author is
 * followed.
 */
public class CommentHeaderPresenter extends PresenterV2 {
    KwaiImageView mAvatarView;
    TextView mUserNameView;
    TextView mFollowView;
    TextView mCaptionView;
    View mRightArrowView;

    BaseRecyclerListFragment commentsFragment;
    QPhoto photo;

    private Disposable mUserDisposable;

    @Override
    protected void onBind() {
        QUser user = photo.getUser();
        mAvatarView.bindUrls(user.getAvatars());
        mCaptionView.setText(photo.getCaption());
        onUserChanged(user);
        // The previous disposable is passed to disposeAndThen and the result replaces it. onUnbind
        // disposes it and clears the field, so a later bind starts from null.
        mUserDisposable = DisposableHelper.disposeAndThen(mUserDisposable, new CommentHeaderSubscribeFunction(this, user));
    }

    @Override
    protected void onUnbind() {
        DisposableHelper.dispose(mUserDisposable);
        mUserDisposable = null;
    }

    final void onUserChanged(QUser user) {
        mUserNameView.setText(user.getName());
        // The follow button hides when a logged-in viewer already follows the author or has
        // requested to, or when the viewer is the author. Example: for a logged-out viewer with a
        // null id both tests give false, so the button shows.
        boolean followed = GifshowApplication.currentUser.isLogined() && user.isFollowingOrFollowRequesting();
        boolean self = GifshowApplication.currentUser.getId() != null && GifshowApplication.currentUser.getId().equals(user.getId());
        mFollowView.setVisibility(followed || self ? View.GONE : View.VISIBLE);
    }

    final void onClickAvatar() {
        GifshowActivity activity = FeedUtils.getGifshowActivity(this);
        if (activity == null) {
            return;
        }
        ProfilePlugin profilePlugin = ImplRegistry.getInstance(ProfilePlugin.class);
        // The profile opened is that of the author read from the photo at click time.
        profilePlugin.startUserProfileActivity(activity, new UserProfileParams(photo.getUser()));
    }

    final void onFollowClick() {
        GifshowActivity activity = FeedUtils.getGifshowActivity(this);
        if (activity == null) {
            return;
        }
        // Logged-out users go to login instead of following.
        if (!GifshowApplication.currentUser.isLogined()) {
            // Login carries the photo, its source and a follow prompt. The method then returns, so
            // no follow is sent on this path.
            GifshowApplication.currentUser.loginWithPhotoInfo(photo.getFullSource(), "photo_follow", photo, 0,
                    getString(R.string.login_prompt_follow), activity, null);
            return;
        }
        // The follow is attributed to the current page url with a "#follow" suffix and to the page
        // path taken from the window's decor view.
        new FollowUserHelper(photo.getUser(), photo.getFullSource(), activity.getPageUrl() + "#follow",
                activity.getPagePath(activity.getWindow().getDecorView())).followUser(false);
    }
}
