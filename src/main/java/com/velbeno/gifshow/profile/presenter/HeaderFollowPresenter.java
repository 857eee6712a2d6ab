/*
 * Drives the profile header's follow controls and the frozen-account notice. The controls are a
 * toggle button for following and an icon shown in its place once the viewer follows or has
 * requested to follow. onBind registers three listeners on the shared caller context (profile
 * changes, follow events and profile info), and onUnbind removes them. updateFollowButton
 * recomputes the button's visibility, enabled state and labels from the user, then reattaches the
 * checked-change listener. followDisposable holds a subscription built in onBind and disposed
 * again on rebind and in onDestroy.
 */
package com.velbeno.gifshow.profile.presenter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.UserProfile;
import com.velbeno.gifshow.homepage.feed.FeedUtils;
import com.velbeno.gifshow.profile.ProfileCallerContext;
import com.velbeno.gifshow.profile.ProfileParam;
import com.velbeno.gifshow.profile.listener.ProfileChangeListener;
import com.velbeno.gifshow.profile.listener.ProfileInfoListener;
import com.velbeno.gifshow.profile.listener.ProfileListener;
import com.velbeno.gifshow.profile.log.ProfileBlockHelper;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.gifshow.widget.SizeAdjustableButton;
import com.velbeno.gifshow.widget.SizeAdjustableToggleButton;
import com.velbeno.utility.StringUtils;

import io.reactivex.disposables.Disposable;

public class HeaderFollowPresenter extends PresenterV2 {

    BaseRecyclerFragment recyclerFragment;
    ProfileCallerContext profileManager;
    ProfileParam profileParam;
    QUser user;

    boolean followCancelled;

    /**
     * Replaced on each bind, so at most one subscription built from HeaderFollowBindFunction is
     * held at a time.
     */
    private Disposable followDisposable;

    @BindView(R.id.header_follow_button) SizeAdjustableToggleButton mFollowBtn;
    @BindView(R.id.user_follow_icon) View mFollowIcon;
    @BindView(R.id.frozen_container) ViewGroup mFrozenContainer;
    @BindView(R.id.frozen_reason) TextView mFrozenReasonView;
    @BindView(R.id.unblock_button) SizeAdjustableButton mUnblockBtn;

    private final ProfileChangeListener profileChangeListener
            = new HeaderFollowLoadingListener(this);

    private final ProfileListener followListener =
            new ProfileListener() {
                @Override
                public final void onUnfollowed() {
                    // Unchecking the button returns it to its follow state after an unfollow
                    // event.
                    HeaderFollowPresenter.this.followCancelled = true;
                    HeaderFollowPresenter.this.mFollowBtn.setChecked(false);
                }

                @Override
                public final void onFollowed() {
                }
            };

    private final ProfileInfoListener profileInfoListener =
            new ProfileInfoListener() {
                @Override
                public final void onProfileInfo(UserProfile profile) {
                    // A null profile, or an account that is neither frozen nor blocked, hides the
                    // notice and re-enables following.
                    if (profile == null) {
                        mFrozenContainer.setVisibility(View.GONE);
                        mFollowBtn.setEnabled(true);
                    } else if (!profile.mFrozen && !user.isBlocked()) {
                        mFrozenContainer.setVisibility(View.GONE);
                        mFollowBtn.setEnabled(true);
                    } else {
                        // The notice appears only when there is a frozen message; an empty message
                        // leaves the container's visibility as it was.
                        if (!TextUtils.isEmpty(profile.mFrozenMessage)) {
                            mFrozenContainer.setVisibility(View.VISIBLE);
                            mFrozenReasonView.setText(profile.mFrozenMessage);
                        }
                        // On the viewer's own profile, the follow button's text and enabled state
                        // are left untouched.
                        if (!TextUtils.equals(user.getId(),
                                GifshowApplication.currentUser.getId())) {
                            mFollowBtn.setText(R.string.frozen_follow);
                            mFollowBtn.setEnabled(false);
                        }
                    }
                }
            };

    @Override
    protected final void onCreate() {
        super.onCreate();
        mFollowBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void onBind() {
        super.onBind();
        profileManager.profileChangeListeners.add(profileChangeListener);
        profileManager.profileListeners.add(followListener);
        profileManager.profileInfoListeners.add(profileInfoListener);
        // The old subscription is disposed first, then disposeAndThen builds the new one from
        // HeaderFollowBindFunction.
        if (followDisposable != null) {
            followDisposable.dispose();
        }
        followDisposable = DisposableHelper.disposeAndThen(followDisposable, new HeaderFollowBindFunction(this));
        // Following, or a pending request, swaps the button for the follow icon.
        if (user.isFollowingOrFollowRequesting()) {
            mFollowBtn.setVisibility(View.INVISIBLE);
            mFollowIcon.setVisibility(View.VISIBLE);
        } else {
            mFollowBtn.setVisibility(View.VISIBLE);
            mFollowIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected final void onUnbind() {
        super.onUnbind();
        profileManager.profileChangeListeners.remove(profileChangeListener);
        profileManager.profileListeners.remove(followListener);
        profileManager.profileInfoListeners.remove(profileInfoListener);
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // Disposed here as well, so a subscription still held after the last unbind does not
        // outlive the presenter.
        DisposableHelper.dispose(followDisposable);
    }

    void updateFollowButton() {
        if (this.user != null) {
            // Blocked users get no follow button at all. Banned users keep a disabled button that
            // shows the banned text in both states.
            if (user.isBlocked()) {
                mFollowBtn.setVisibility(View.GONE);
                return;
            } else if (user.isBanned()) {

                String text = getString(R.string.user_banned);
                mFollowBtn.setTextOn(text);
                mFollowBtn.setTextOff(text);
                mFollowBtn.setChecked(mFollowBtn.isChecked());
                mFollowBtn.setEnabled(false);
                return;
            }
        }

        // The button is only made visible here; hiding it while following is handled in onBind.
        if (!user.isFollowingOrFollowRequesting()) {
            mFollowBtn.setVisibility(View.VISIBLE);
            mFollowIcon.setVisibility(View.INVISIBLE);
        }

        mFollowBtn.setEnabled(true);

        // Label for the checked state. A private account the viewer follows shows the follow
        // reason, or the followed text if there is none. A private account not yet followed shows
        // the applied text. A public account shows the applied text only while a request is
        // pending, and otherwise the follow reason or the followed text.
        String textOn;
        if (user.isPrivate()) {
            if (user.getFollowStatus() == QUser.FollowStatus.FOLLOWING) {
                if (TextUtils.isEmpty(user.getFollowReason())) {
                    textOn = getString(R.string.followed);
                } else {
                    textOn = user.getFollowReason();
                }
            } else {
                textOn = getString(R.string.applied);
            }
        } else {
            if (user.getFollowStatus() == QUser.FollowStatus.FOLLOW_REQUESTING) {
                textOn = getString(R.string.applied);
            } else {
                if (TextUtils.isEmpty(user.getFollowReason())) {
                    textOn = getString(R.string.followed);
                } else {
                    textOn = user.getFollowReason();
                }
            }
        }
        // Shorten long follow texts when a shop entry shares the header
        if (StringUtils.getDisplayLength(textOn) > 9
                && user.getProfileShopInfo() != null
                && !StringUtils.isEmpty((CharSequence) user.getProfileShopInfo().mTitle)) {
            // When the display length exceeds the character count, 5 characters are kept;
            // otherwise 10. For example, a 12-character text with display length 12 becomes its
            // first 10 characters plus "...", 13 characters in all.
            if (StringUtils.getDisplayLength(textOn) > textOn.length())
            {
                textOn = textOn.substring(0, 5) + "...";
            }
            else
            {
                textOn = textOn.substring(0, 10) + "...";
            }
        }
        mFollowBtn.setTextOn(textOn);
        mFollowBtn.setTextOff(getString(R.string.follow));
        // The listener is detached before setChecked so that checking the button programmatically
        // does not trigger a follow or unfollow; it is reattached afterwards.
        mFollowBtn.setOnCheckedChangeListener(null);
        mFollowBtn.setChecked(user.isFollowingOrFollowRequesting());

        mFollowBtn.setOnCheckedChangeListener(new HeaderFollowCheckedListener(this));
    }

    /**
     * Wired by the ViewBinding's debouncing listener on the follow icon, which is visible only
     * while following or requesting.
     */
    @OnClick(R.id.user_follow_icon)
    public void onUnFollowClick() {
        ProfileBlockHelper.toggleFollow(FeedUtils.getGifshowActivity(this), user, profileParam, false,
                profileManager.profileListeners);
    }
}
