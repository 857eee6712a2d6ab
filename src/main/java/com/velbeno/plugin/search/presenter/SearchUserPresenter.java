/*
 * Presents one user row in search results. onBind fills the avatar, name, verified badge and
 * either a follow button or an arrow from mUser. Taps on the avatar or on the follow layout both
 * run openProfile, which records the user on the search result helper, attaches a SessionEnvelope
 * chosen by search page to the profile launch, and logs the click. A tap on the follow button
 * sends a follow only when the user is logged in.
 */
package com.velbeno.plugin.search.presenter;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kuaishou.session.proto.SessionExtras;
import com.kuaishou.session.proto.SessionEnvelope;
import com.kuaishou.session.proto.StatusValue;
import com.kuaishou.session.proto.TextValue;
import com.kwai.android.gzone.R;
import com.lsjwzh.widget.text.FastTextView;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.SearchItem;
import com.velbeno.gifshow.homepage.feed.FeedUtils;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.operations.FollowUserHelper;
import com.velbeno.gifshow.plugin.impl.profile.ProfilePlugin;
import com.velbeno.gifshow.plugin.impl.profile.UserProfileParams;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.plugin.search.SearchLogger;
import com.velbeno.plugin.search.SearchPage;
import com.velbeno.plugin.search.host.SearchCallback;
import com.velbeno.utility.impl.ImplRegistry;

public class SearchUserPresenter extends PresenterV2 {
    SearchItem mSearchItem;
    QUser mUser;
    SearchPage mSearchPage;
    SearchCallback mSearchCallback;
    BaseRecyclerListFragment mFragment;
    Holder<Integer> mPositionHolder;
    @BindView(2131492949)
    KwaiImageView mAvatarView;
    @BindView(2131493368)
    View mFollowLayout;
    @BindView(2131493357)
    View mFollowView;
    @BindView(2131493707)
    FastTextView mNameView;
    @BindView(2131493945)
    View mRightArrowView;
    @BindView(2131494352)
    ImageView mVipBadgeView;

    @Override
    protected final void onBind() {
        super.onBind();
        this.mAvatarView.bindAvatar(this.mUser, HeadImageSize.MIDDLE);
        // A circular drawable in the mask color is placed in front of the avatar image as its
        // foreground.
        com.facebook.drawee.drawable.RoundedColorDrawable maskDrawable = new com.facebook.drawee.drawable.RoundedColorDrawable(getResources().getColor(R.color.normal_mask_color));
        maskDrawable.setCircle(true);
        this.mAvatarView.setForegroundDrawable(maskDrawable);
        this.mNameView.setText(this.mUser.getName());
        // Unverified users get the badge set to GONE so it takes no space; verified users get the
        // blue icon when isBlueVerifiedType is true and the yellow one otherwise.
        if (this.mUser.isVerified()) {
            this.mVipBadgeView.setVisibility(View.VISIBLE);
            if (this.mUser.isBlueVerifiedType()) {
                this.mVipBadgeView.setImageResource(R.drawable.universal_icon_authenticatede_blue_s_normal);
            } else {
                this.mVipBadgeView.setImageResource(R.drawable.universal_icon_authenticatede_yellow_s_normal);
            }
        } else {
            this.mVipBadgeView.setVisibility(View.GONE);
        }
        // Users already followed, or with a pending request, get the arrow instead of the follow
        // button; the early return skips the lines that would show the button.
        if (this.mUser.isFollowingOrFollowRequesting()) {
            this.mFollowView.setVisibility(View.GONE);
            this.mRightArrowView.setVisibility(View.VISIBLE);
            return;
        }
        this.mFollowView.setVisibility(View.VISIBLE);
        this.mRightArrowView.setVisibility(View.GONE);
    }

    @OnClick({2131492949})
    void onAvatarClick() {
        openProfile(this.mAvatarView);
    }

    @OnClick({2131493368})
    void onFollowLayoutClick() {
        openProfile(this.mFollowLayout);
    }

    private void openProfile(View view) {
        this.mSearchCallback.getResultHelper().selectedUser = this.mUser;
        // Describes where the profile was opened from
        SessionEnvelope envelope = new SessionEnvelope();
        // The envelope's shape depends on the page. Recommendation pages send a status of 0,
        // keyword pages send the current keyword as text, and every other page sends the current
        // page number together with 7.
        switch (this.mSearchPage) {
            case TAG_RECO:
            case RECOMMEND:
                envelope.kind = 13;
                envelope.stats = new StatusValue();
                envelope.stats.value = 0;
                break;
            case USER:
            case TAG:
            case AGGREGATE:
                envelope.kind = 12;
                envelope.reply = new TextValue();
                envelope.reply.text = this.mSearchCallback.getKeyword();
                break;
            default:
                envelope.kind = 14;
                envelope.extras = new SessionExtras();
                // The page number defaults to 0 when ClientLogger has no current URL package; with
                // page 5 the values become {5, 7}.
                int i = 0;
                if (ClientLogger.getCurrentUrlPackage() != null) {
                    i = ClientLogger.getCurrentUrlPackage().page;
                }
                envelope.extras.values = new int[]{i, 7};
                break;
        }
        ProfilePlugin profilePlugin = ImplRegistry.getInstance(ProfilePlugin.class);
        GifshowActivity activity = FeedUtils.getGifshowActivity(this);
        UserProfileParams params = new UserProfileParams(this.mUser);
        params.contentPackage = envelope;
        profilePlugin.startUserProfileActivity(activity, params);
        this.mFragment.periodLogger.logAction("click", this.mUser);
        // Only pages whose reportSearchRealClick returns true report the item, while the click log
        // below runs on every page.
        if (this.mSearchPage.reportSearchRealClick()) {
            SearchLogger.reportSearchItem(this.mSearchItem);
        }
        SearchLogger.logClickSearchUser(this.mSearchItem, this.mSearchPage, this.mSearchCallback.getKeyword());
    }

    @OnClick({2131493357})
    void onFollowClick(View view) {
        // A logged-out user is shown the login prompt with the follow message, and the method
        // returns, so nothing is logged and no follow is sent.
        if (!GifshowApplication.currentUser.isLogined()) {
            String string = GifshowApplication.getAppContext().getString(R.string.login_prompt_follow);
            GifshowApplication.currentUser.login("follow", "follows_add", 0, string, getContext(), EmptyActivityResultListener.INSTANCE);
            return;
        }
        // getActivity must return a GifshowActivity, or this cast throws ClassCastException.
        GifshowActivity gifshowActivity = (GifshowActivity) getActivity();
        String pageUrl = gifshowActivity.getPageUrl();
        String str = "";
        // Only user, tag and aggregate search pages pass a follow source string; on other pages
        // the source stays empty.
        switch (this.mSearchPage) {
            case USER:
            case TAG:
            case AGGREGATE:
                str = FollowUserHelper.FollowSource.SEARCH.getSourceString(this.mUser);
                break;
        }
        this.mFragment.periodLogger.logAction("follow", this.mUser);
        SearchLogger.logFollowSearchUser(this.mSearchItem, this.mSearchPage, this.mSearchCallback.getKeyword());
        if (this.mSearchPage.reportSearchRealClick()) {
            SearchLogger.reportSearchTag(2, 1, this.mUser.getId(), SearchLogger.getUserUssid(this.mUser));
        }
        // The follow request starts only after all the logs are written, and the alias-hint
        // preference is cleared afterwards.
        new FollowUserHelper(this.mUser, str, pageUrl, gifshowActivity.getDefaultPagePath()).followUser(false);
        AppPreferences.setHasShownSetAliasHint(false);
    }
}
