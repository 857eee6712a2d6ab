/*
 * Profile page of the signed-in user. It builds four feeds keyed by tab id (2 public, 3 private, 0
 * favorites, 1 game reviews) and adds own-profile presenters and a SelfEmptyPresenter. It keeps
 * lists and user counters in step with game-review, photo-removal and user-info events.
 * saveUserSettings copies ban data into profileParam and fields, showBanText puts it on the
 * empty-state button, and refreshBanState, run after each change, clears the list for a banned
 * user and toggles the header in HomeActivity. When profileState.pageCallback is set, lifecycle
 * methods forward show, hide and refresh to it.
 */
package com.velbeno.gifshow.profile.avatar;

import android.os.Bundle;
import android.view.View;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.entity.QCurrentUser;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.UserProfile;
import com.velbeno.gifshow.entity.feed.GameReviewFeed;
import com.velbeno.gifshow.events.DetailRemoveEvent;
import com.velbeno.gifshow.events.UserInfoChangedEvent;
import com.velbeno.gifshow.gamelive.GameReviewEventHandler;
import com.velbeno.gifshow.gamelive.api.request.GameReviewList;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.pagelist.BasePagedLoader;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.profile.ProfileParam;
import com.velbeno.gifshow.profile.feed.ProfileFavoriteFeed;
import com.velbeno.gifshow.profile.feed.ProfilePhotoFeed;
import com.velbeno.gifshow.profile.presenter.EditInfoPresenter;
import com.velbeno.gifshow.profile.presenter.MyProfileActionBarPresenter;
import com.velbeno.gifshow.profile.presenter.MyProfileHeaderPresenter;
import com.velbeno.gifshow.profile.presenter.ProfileActionBarPresenter;
import com.velbeno.gifshow.profile.presenter.ProfileContentPresenter;
import com.velbeno.gifshow.profile.presenter.ProfileMorePresenter;
import com.velbeno.gifshow.profile.presenter.ProfileNavigationPresenter;
import com.velbeno.gifshow.profile.presenter.ProfilePresenterGroup;
import com.velbeno.gifshow.profile.presenter.ProfileSharePresenter;
import com.velbeno.gifshow.recycler.RecyclerLoadListener;
import com.velbeno.gifshow.util.MemoryStorageUtil;
import com.velbeno.utility.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class SelfProfileFragment extends ProfileFragment {
    /**
     * The three feeds are null until createDataSource runs.
     */
    ProfilePhotoFeed publicPhotoList;
    ProfilePhotoFeed privatePhotoList;
    ProfileFavoriteFeed ownPhotoList;
    /**
     * Shown by SelfEmptyPresenter as the empty title when the user is banned; set in
     * saveUserSettings.
     */
    String banReason;
    int banType;
    /**
     * Created in initGameReview and unregistered from the default EventBus in onDestroy.
     */
    GameReviewEventHandler gameReviewManager;

    public static SelfProfileFragment newInstance() {
        return new SelfProfileFragment();
    }

    @Override
    public final String getUrl() {
        // The same URL is passed to each feed created in createDataSource.
        return "ksgz://self";
    }

    @Override
    protected final void initCurrentUser(Bundle intent) {
        // Always the application's current user; the bundle is ignored.
        this.user = GifshowApplication.currentUser;
    }

    @Override
    protected final void initStickyTab() {
        super.initStickyTab();

        // Tab id 0 here makes getPhotoTabId return 42.
        this.profileParam.mPhotoTabId = 0;
        this.profileParam.setStickyTabParam(new ProfileParam.StickyTabParam().setNeedSticky(true));
    }

    @Override
    public final PresenterV2 createPresenters() {
        PresenterV2 presenterV2 = super.createPresenters();

        presenterV2.add(new MyProfileActionBarPresenter())
                .add(new ProfileActionBarPresenter())
                .add(new ProfileSharePresenter())
                .add(new ProfileMorePresenter())
                .add(new EditInfoPresenter());

        // ProfileContentPresenter is bound to the sticky switcher view rather than the fragment
        // root.
        presenterV2.add(R.id.profile_switcher_sticky, new ProfileContentPresenter());
        return presenterV2;
    }

    @Override
    public final PagedList<?, QPhoto> createDataSource() {
        // The two photo feeds differ only in the boolean argument, and they are tagged with tabs 2
        // and 3 below.
        this.publicPhotoList = new ProfilePhotoFeed(this.user.getId(), false, "ksgz://self");
        this.privatePhotoList = new ProfilePhotoFeed(this.user.getId(), true, "ksgz://self");
        this.ownPhotoList = new ProfileFavoriteFeed("ksgz://self");

        this.gameReviewList = new GameReviewList(this.user.getId());

        this.publicPhotoList.setTabParam(new ProfileFragment.PhotoTabParam(2));
        this.privatePhotoList.setTabParam(new ProfileFragment.PhotoTabParam(3));
        this.ownPhotoList.setTabParam(new ProfileFragment.PhotoTabParam(0));
        this.gameReviewList.setTabParam(new ProfileFragment.PhotoTabParam(1));

        // Only the feed for the current tab becomes the data source; the others are kept for tab
        // switches and photo moves.
        return getFeedForTab(getCurrentTab());
    }

    @Override
    public final int getPhotoTabId() {
        // Example: mPhotoTabId 0 gives 42; any other value gives 0.
        return this.profileParam.mPhotoTabId == 0 ? 42 : 0;
    }

    @Override
    protected final BasePagedLoader<?, QPhoto> getFeedForTab(int tabId) {
        // Unknown tab ids fall back to the public feed, as tab 2 does.
        switch (tabId) {
            case 2:
                return this.publicPhotoList;
            case 3:
                return this.privatePhotoList;
            case 0:
                return this.ownPhotoList;
            case 1:
                return this.gameReviewList;
            default:
                return this.publicPhotoList;
        }
    }

    @Override
    protected final PresenterV2 createHeaderPresenters() {
        PresenterV2 presenterV2 = new PresenterV2();
        presenterV2.add(new MyProfileHeaderPresenter())
                .add(new ProfilePresenterGroup());

        // The same HomeActivity check gates header toggling in refreshBanState.
        if ((getActivity() instanceof HomeActivity)) {
            presenterV2.add(new ProfileNavigationPresenter());
        }

        return presenterV2;
    }

    @Override
    protected final RecyclerLoadListener createEmptyState() {
        // The fragment is passed twice, once as the SelfProfileFragment and once as the recycler
        // list fragment.
        return new SelfEmptyPresenter(this, this, this.profileParam);
    }

    @Override
    public final void initGameReview(Bundle args) {
        super.initGameReview(args);
        this.gameReviewManager = new GameReviewEventHandler();
        this.gameReviewManager.setListener(new GameReviewEventHandler.ReviewListener() {
            @Override
            public void onReviewAdded(QGameReview entry) {
                // Only reviews published by this user are inserted, at the top of the game review
                // list and wrapped as a QPhoto. Reviews without a publisher are dropped.
                if ((gameReviewList != null) && (entry.mPublishUser != null)) {
                    if (user.getId().equals(entry.mPublishUser.getId())) {
                        GameReviewFeed gameReviewFeed = new GameReviewFeed();
                        gameReviewFeed.mGameReview = entry;
                        QPhoto photo = new QPhoto(gameReviewFeed);
                        gameReviewList.insertItem(0, photo);
                    }
                }
            }

            @Override
            public void onReviewChanged(QGameReview entry) {
            }

            @Override
            public void onReviewDeleted(QGameReview entry) {
                // The loop walks a copy, so removing from dataSource does not shift its indexes.
                // Only the first matching review is removed, and the loop then exits.
                List photos = dataSource.copyItems();
                int index = 0;
                while (index < photos.size()) {
                    if ((((QPhoto) photos.get(index)).getGameReview() != null) && (entry.equals(((QPhoto) photos.get(index)).getGameReview()))) {
                        ((PagedList) dataSource).removeItem(photos.get(index));

                        // The review count is decremented only when it is positive, so it never
                        // goes below zero; notifyChanged then publishes the update.
                        if ((user != null) && (user.getNumGameReview() > 0)) {
                            user.setNumGameReview(user.getNumGameReview() - 1);
                            user.notifyChanged(user);
                        }

                        refreshBanState();
                        break;
                    }
                    index++;
                }
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();

        // A positive counter means user info changed while the page was away. The key is removed
        // afterwards, so the next resume does not refresh again.
        if (MemoryStorageUtil.get(MemoryStorageUtil.Key.EUserInfoChanged, 0).intValue() > 0) {
            refreshUserInfo();
        }
        MemoryStorageUtil.remove(MemoryStorageUtil.Key.EUserInfoChanged);
        if ((this.profileState != null) && (this.profileState.pageCallback != null)) {
            this.profileState.pageCallback.onPageShow();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        GameReviewEventHandler gameReviewManager = this.gameReviewManager;
        EventBus.getDefault().unregister(gameReviewManager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(UserInfoChangedEvent event) {
        refreshUserInfo();
    }

    @Override
    protected final void showBanText(UserProfile userProfile) {
        super.showBanText(userProfile);

        // Publishes the ban text to profileState subscribers even when it is empty.
        this.profileState.banTextSubject.onNext(this.profileParam.mBanText);

        // Throws ClassCastException unless getPageList2 returns a ProfileEmptyPresenter.
        ProfileEmptyPresenter emptyPresenter = (ProfileEmptyPresenter) getPageList2();

        String banText = this.profileParam.mBanText;
        // Holds the disallow-appeal flag, which disables the button below. Example: with
        // mBanDisallowAppeal true the ban text is shown, but clicks are ignored.
        boolean showBanDialog = this.profileParam.mBanDisallowAppeal;
        String verifiedUrl = this.profileParam.mVerifiedUrl;

        // With empty ban text the button is left as showEmpty configured it.
        if (!StringUtils.isEmpty(banText)) {
            emptyPresenter.loadingView2.getButton().setVisibility(View.VISIBLE);
            emptyPresenter.loadingView2.getButton().setText(banText);
            emptyPresenter.loadingView2.getButton().setEnabled(!showBanDialog);
            emptyPresenter.loadingView2.getButton().setOnClickListener(
                    new BanAppealClickListener(emptyPresenter, banText, showBanDialog, verifiedUrl));
        }
    }

    @Override
    protected final void saveUserSettings(UserProfile userProfile) {
        QCurrentUser user = (QCurrentUser) this.user;
        // startEdit comes before super and the setters, so their changes go through the single
        // commitChanges below.
        user.startEdit();
        super.saveUserSettings(userProfile);
        user.setPrivateUser(userProfile.mUserSettingOption.isPrivacyUser)
                .setPrivateLocation(userProfile.mUserSettingOption.isLocationHidden)
                .setPrivateNews(userProfile.mUserSettingOption.mIsPrivacyNews)
                .setAutoSaveToLocal(userProfile.mUserSettingOption.mShouldAutoSaveToLocal)
                .commitChanges();

        // A missing ban text is stored as "", which lets hideLoading and hideEmpty remove the
        // footer.
        this.profileParam.mBanText = StringUtils.emptyIfNull(userProfile.mProfile.mBanText);
        this.banReason = (userProfile.mProfile.mBanReason);
        this.profileParam.mBanDisallowAppeal = (userProfile.mProfile.mBanDisallowAppeal);
        this.banType = (userProfile.mProfile.mBanType);
    }

    @Override
    protected final void refreshBanState() {
        // Skipped while the fragment is detached.
        if (!isAdded()) {
            return;
        }
        super.refreshBanState();
        // For a banned user the empty state is shown first, and then the loaded items are cleared.
        if (this.user.isBanned()) {
            getPageList2().showEmpty();
            this.dataSource.clearItems();
        }
        if ((getActivity() instanceof HomeActivity)) {
            // In HomeActivity the header view is added while the list is empty and removed once it
            // has items.
            if (getPageList().getItemCount() == 0) {
                this.recyclerAdapter.addHeaderView(this.headerView);
            } else {
                this.recyclerAdapter.removeHeaderView(this.headerView);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(DetailRemoveEvent event) {
        if ((event != null) && (event.photo != null)) {
            // Type 6 removes the photo from the current feed and lowers the totals, clamped at
            // zero; for example, numPublic 0 stays 0.
            if (event.type == 6) {
                this.dataSource.removeItem(event.photo);

                this.user.setNumPhotos(Math.max(this.user.getNumPhotos() - 1, 0));
                if (event.photo.isPublic()) {
                    this.user.setNumPublic(Math.max(this.user.getNumPublic() - 1, 0));
                } else {
                    this.user.setNumPrivate(Math.max(this.user.getNumPrivate() - 1, 0));
                }
            } else if (event.type == 7) {
                // Type 7 moves the photo to the feed that matches its current visibility and
                // shifts one unit between the public and private counts.
                if (!event.photo.isPublic()) {
                    insertPhotoSorted(event.photo, this.privatePhotoList);
                    this.publicPhotoList.removeItem(event.photo);

                    this.user.setNumPublic(Math.max(this.user.getNumPublic() - 1, 0));
                    this.user.setNumPrivate(this.user.getNumPrivate() + 1);
                } else {
                    insertPhotoSorted(event.photo, this.publicPhotoList);

                    this.privatePhotoList.removeItem(event.photo);
                    this.user.setNumPublic(this.user.getNumPublic() + 1);
                    this.user.setNumPrivate(Math.max(this.user.getNumPrivate() - 1, 0));
                }
            }
            // Runs for any non-null event with a photo, whatever its type.
            refreshBanState();
        }
    }

    // Inserts the photo before the first valid photo created earlier than it.
    private static void insertPhotoSorted(QPhoto mPhoto, ProfilePhotoFeed profilePhotoFeed) {
        // Works on a copy, so inserting into the feed does not disturb the loop.
        List myPhotos = profilePhotoFeed.copyItems();

        // Example: creation times [50, 40, 30] and a new photo at 35; the first older photo is at
        // i=2, giving [50, 40, 35, 30].
        for (int i = 0; i < myPhotos.size(); i++) {
            QPhoto photo = (QPhoto) myPhotos.get(i);

            // Null entries and entries without a photo id are never used as the insertion point.
            if ((photo != null) && (!StringUtils.isEmpty(photo.getPhotoId())) &&
                    (photo.created() < mPhoto.created())) {
                // An empty feed gets no insert; the method returns either way once an older photo
                // is found.
                if ((!profilePhotoFeed.isEmpty()) &&
                        (profilePhotoFeed.getItemCount() >= i)) {
                    profilePhotoFeed.insertItem(i, mPhoto);
                }
                return;
            }
        }
        // With no older photo the new one is appended, but only if the feed already has items.
        if (!profilePhotoFeed.isEmpty()) {
            profilePhotoFeed.addItem(mPhoto);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // onPause and onStop both call onPageHide, so one hide can report it twice.
        if ((this.profileState != null) && (this.profileState.pageCallback != null)) {
            this.profileState.pageCallback.onPageHide();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();

        if ((this.profileState != null) && (this.profileState.pageCallback != null)) {
            this.profileState.pageCallback.onPageHide();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if ((this.profileState != null) && (this.profileState.pageCallback != null)) {
            // On view destruction the callback receives onRefresh rather than a hide.
            this.profileState.pageCallback.onRefresh();
        }
    }
}
