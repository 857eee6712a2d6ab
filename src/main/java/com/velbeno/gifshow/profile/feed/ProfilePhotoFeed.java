package com.velbeno.gifshow.profile.feed;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.model.response.ProfileFeedResponse;
import com.velbeno.gifshow.profile.avatar.ProfileFragment;
import com.velbeno.gifshow.retrofit.paging.PagedListPresenter;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.Observable;

/**
 * Pages one user's photos on the profile: the public ones, or (for the signed-in user) the
 * private ones. The cursor of the previous page is sent after the first page.
 */
public class ProfilePhotoFeed extends PagedListPresenter<ProfileFeedResponse, QPhoto> {
    static final int PAGE_SIZE = 30;
    private final String mUserId;
    private final boolean mPrivate;
    private final String mReferer;
    private ProfileFragment.PhotoTabParam mTabParam;

    public ProfilePhotoFeed(String userId, boolean isPrivate, String referer) {
        this.mUserId = userId;
        this.mPrivate = isPrivate;
        this.mReferer = referer;
    }

    public void setTabParam(ProfileFragment.PhotoTabParam tabParam) {
        this.mTabParam = tabParam;
    }

    public ProfileFragment.PhotoTabParam getTabParam() {
        return this.mTabParam;
    }

    @Override
    public Observable<ProfileFeedResponse> createPageFlowable() {
        return GameLiveServices.liveService().fetchProfileFeed(this.mUserId, PAGE_SIZE, this.mPrivate ? "private" : "public",
                (isFirstPage() || this.currentPage == null) ? null : ((ProfileFeedResponse) this.currentPage).mCursor, this.mReferer)
                .map(new ResponseMapper<>());
    }
}
