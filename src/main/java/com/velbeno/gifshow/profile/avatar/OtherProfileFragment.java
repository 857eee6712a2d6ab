/*
 * Shows another user's profile, reading that user and the source photo's id and exp tag from its
 * arguments, and lists either game reviews or public photos. buildArguments packs the same fields
 * as ProfilePluginImpl.buildIntent, under the same keys. newInstance uses it at creation, and
 * updateUser uses it to point a live fragment at a new user. Feeds are built lazily per tab and
 * cached until updateUser drops them. OtherEmptyPresenter picks the empty tip from the user's ban,
 * block, private and follow state.
 */
package com.velbeno.gifshow.profile.avatar;

import android.os.Bundle;
import android.view.View;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.gamelive.api.request.GameReviewList;
import com.velbeno.gifshow.pagelist.BasePagedLoader;
import com.velbeno.gifshow.profile.ProfileParam;
import com.velbeno.gifshow.profile.ProfilePluginImpl;
import com.velbeno.gifshow.profile.feed.ProfilePhotoFeed;
import com.velbeno.gifshow.profile.presenter.ActionBarFollowPresenter;
import com.velbeno.gifshow.profile.presenter.AliasHintPresenter;
import com.velbeno.gifshow.profile.presenter.HeaderFollowPresenter;
import com.velbeno.gifshow.profile.presenter.NickNamePresenter;
import com.velbeno.gifshow.profile.presenter.ProfileActionBarPresenter;
import com.velbeno.gifshow.profile.presenter.ProfileMorePresenter;
import com.velbeno.gifshow.profile.presenter.ProfilePresenterGroup;
import com.velbeno.gifshow.profile.presenter.ProfileSharePresenter;
import com.velbeno.gifshow.profile.presenter.SendMessagePresenter;
import com.velbeno.gifshow.profile.presenter.UserProfileActionBarPresenter;
import com.velbeno.gifshow.profile.presenter.UserProfileHeaderPresenter;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.RecyclerLoadListener;

/**
 * Another user's profile: follow, message, block/report (the avatar menu), share and alias, over
 * the user's public photos (tab 2) and game reviews (tab 1). Opened by UserProfileActivity, or
 * beside a photo's detail page (ProfilePlugin.createUserProfileFragment), where updateUser points
 * it at the next photo's author.
 */
public final class OtherProfileFragment extends ProfileFragment {
    /**
     * These keys equal the extra names that ProfilePluginImpl.buildIntent writes.
     */
    static final String ARG_USER = "arg_user";
    static final String ARG_PRE_INFO = "arg_pre_info";
    static final String ARG_PHOTO_ID = "arg_photo_id";
    static final String ARG_PHOTO_EXP_TAG = "arg_photo_exp_tag";
    static final String ARG_REFER_PHOTO = "arg_refer_photo";
    static final String ARG_ORIGIN_SOURCE = "profile_origin_source_param";

    /**
     * This feed is built on the first request for any tab other than 1 and then kept; updateUser
     * clears it so the next request uses the new user's id.
     */
    ProfilePhotoFeed publicPhotoList;

    public static OtherProfileFragment newInstance(QUser user, QPreInfo preInfo, String photoId, String photoExpTag,
                                                   QPhoto referPhoto, byte[] originSource) {
        OtherProfileFragment fragment = new OtherProfileFragment();
        fragment.setArguments(buildArguments(user, preInfo, photoId, photoExpTag, referPhoto, originSource));
        return fragment;
    }

    /**
     * Any value may be null; of these, only the user, photo id and exp tag are read back in this
     * class, by initCurrentUser.
     */
    private static Bundle buildArguments(QUser user, QPreInfo preInfo, String photoId, String photoExpTag,
                                         QPhoto referPhoto, byte[] originSource) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_USER, user);
        bundle.putSerializable(ARG_PRE_INFO, preInfo);
        bundle.putString(ARG_PHOTO_ID, photoId);
        bundle.putString(ARG_PHOTO_EXP_TAG, photoExpTag);
        bundle.putSerializable(ARG_REFER_PHOTO, referPhoto);
        bundle.putByteArray(ARG_ORIGIN_SOURCE, originSource);
        return bundle;
    }

    /**
     * Shows another user on the same page (the detail page's side profile, when the next photo
     * has another author): new arguments, and once created, the new user's feeds and profile.
     */
    public void updateUser(QUser user, QPreInfo preInfo, String photoId, String photoExpTag,
                           QPhoto referPhoto, byte[] originSource) {
        Bundle arguments = buildArguments(user, preInfo, photoId, photoExpTag, referPhoto, originSource);
        // The fragment is not added yet, so storing the arguments is enough: onCreate reads them
        // through initCurrentUser, and nothing else is touched.
        if (!isAdded()) {
            setArguments(arguments);
            return;
        }
        // The same user id leaves the page as it is, even if the photo changed; a null user on
        // either side always goes on to reload.
        if (this.user != null && user != null && this.user.getId().equals(user.getId())) {
            return;
        }
        // Reads the new user, photo id and exp tag from the fresh bundle; the fragment's stored
        // arguments stay as they were.
        initCurrentUser(arguments);
        this.profileParam.mUser = this.user;
        // mUserProfile stays null until refreshUserInfo's answer arrives through onProfileLoaded.
        this.profileParam.mUserProfile = null;
        this.profileParam.mPageUrl = getUrl();
        // Dropping both cached feeds makes getFeedForTab build new ones for the new user id; the
        // current tab is kept.
        this.publicPhotoList = null;
        this.gameReviewList = null;
        this.dataSource = getFeedForTab(getCurrentTab());
        // The adapter is rebound to the new feed before refresh loads it, and refreshUserInfo then
        // fetches the new profile.
        this.recyclerHelper.bindPageList(this.modelAdapter, this.dataSource);
        refresh();
        refreshUserInfo();
    }

    @Override
    protected void initCurrentUser(Bundle arguments) {
        this.user = (QUser) arguments.getSerializable(ARG_USER);
        this.profileParam.mPhotoID = arguments.getString(ARG_PHOTO_ID);
        this.profileParam.mPhotoExpTag = arguments.getString(ARG_PHOTO_EXP_TAG);
    }

    @Override
    public String getUrl() {
        return ProfilePluginImpl.buildUserProfileUrl(this.user == null ? "-1" : this.user.getId(),
                this.profileParam.mPhotoID == null ? "-1" : this.profileParam.mPhotoID,
                this.profileParam.mPhotoExpTag == null ? "-1" : this.profileParam.mPhotoExpTag, "");
    }

    @Override
    protected BasePagedLoader<?, QPhoto> getFeedForTab(int tabId) {
        // Tab 1 lists game reviews; every other id, 0 and 3 included, lists the public photo feed
        // tagged as tab 2.
        if (tabId == 1) {
            if (this.gameReviewList == null) {
                // This needs a non-null user; the feed is made once and reused on later switches
                // back to this tab.
                this.gameReviewList = new GameReviewList(this.user.getId());
            }
            return this.gameReviewList;
        }
        if (this.publicPhotoList == null) {
            this.publicPhotoList = new ProfilePhotoFeed(this.user.getId(), false, getUrl());
            this.publicPhotoList.setTabParam(new PhotoTabParam(2));
        }
        return this.publicPhotoList;
    }

    @Override
    protected PresenterV2 createHeaderPresenters() {
        PresenterV2 presenterV2 = new PresenterV2();
        // ProfileFragment.onViewCreated creates these on the header view and binds them with the
        // fragment, caller context and profile param.
        presenterV2.add(new UserProfileHeaderPresenter())
                .add(new ProfilePresenterGroup())
                .add(new HeaderFollowPresenter())
                .add(new AliasHintPresenter())
                .add(new NickNamePresenter());
        return presenterV2;
    }

    @Override
    public PresenterV2 createPresenters() {
        // The base class's presenters stay first, and these are added after them.
        PresenterV2 presenterV2 = super.createPresenters();
        presenterV2.add(new UserProfileActionBarPresenter())
                .add(new ProfileActionBarPresenter())
                .add(new ActionBarFollowPresenter())
                .add(new SendMessagePresenter())
                .add(new ProfileSharePresenter())
                .add(new ProfileMorePresenter());
        return presenterV2;
    }

    @Override
    protected RecyclerLoadListener createEmptyState() {
        return new OtherEmptyPresenter(this, this.profileParam);
    }

    /** Empty tips of another user's list: banned, blocked, private, or nothing posted yet. */
    static final class OtherEmptyPresenter extends ProfileEmptyPresenter {
        private final OtherProfileFragment mFragment;

        OtherEmptyPresenter(OtherProfileFragment fragment, ProfileParam profileParam) {
            super((BaseRecyclerListFragment) fragment, profileParam);
            this.mFragment = fragment;
        }

        @Override
        protected String getEmptyTitle() {
            QUser user = this.mFragment.user;
            // The checks run in order, so a user who is both banned and blocked shows the banned
            // title; a private user whom the viewer follows falls through to the plain empty
            // title.
            if (user.isBanned()) {
                return this.mFragment.getString(R.string.user_banned);
            }
            if (user.isBlocked()) {
                return this.mFragment.getString(R.string.profile_user_blocked);
            }
            if (user.isPrivate() && user.getFollowStatus() != QUser.FollowStatus.FOLLOWING) {
                return this.mFragment.getString(R.string.profile_user_private);
            }
            return this.mFragment.getString(R.string.empty_content);
        }

        @Override
        protected String getEmptyDesc() {
            return "";
        }

        @Override
        protected int getEmptyIcon() {
            // Only blocking changes the icon, so a banned user who is not blocked shows the
            // empty-works icon under the banned title.
            return this.mFragment.user.isBlocked() ? R.drawable.tips_disturb : R.drawable.tips_empty_works;
        }

        @Override
        protected View.OnClickListener getEmptyClickListener() {
            // The empty tip gets no tap action.
            return null;
        }
    }
}
