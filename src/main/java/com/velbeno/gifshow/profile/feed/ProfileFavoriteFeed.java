package com.velbeno.gifshow.profile.feed;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.model.response.ProfileFeedResponse;
import com.velbeno.gifshow.profile.avatar.ProfileFragment;
import com.velbeno.gifshow.retrofit.paging.PagedListPresenter;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.Observable;

/** Pages the photos the signed-in user liked (the "liked" tab of their own profile). */
public class ProfileFavoriteFeed extends PagedListPresenter<ProfileFeedResponse, QPhoto> {
    private ProfileFragment.PhotoTabParam mTabParam;

    /** The liked-photos request carries no referer, so the page url given here is not sent. */
    public ProfileFavoriteFeed(String referer) {
    }

    public void setTabParam(ProfileFragment.PhotoTabParam tabParam) {
        this.mTabParam = tabParam;
    }

    public ProfileFragment.PhotoTabParam getTabParam() {
        return this.mTabParam;
    }

    @Override
    public Observable<ProfileFeedResponse> createPageFlowable() {
        return GameLiveServices.liveService().fetchLikedPhotoFeed(ProfilePhotoFeed.PAGE_SIZE,
                (isFirstPage() || this.currentPage == null) ? null : ((ProfileFeedResponse) this.currentPage).mCursor)
                .map(new ResponseMapper<>());
    }
}
