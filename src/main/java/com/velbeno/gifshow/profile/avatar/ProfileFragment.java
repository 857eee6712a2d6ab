package com.velbeno.gifshow.profile.avatar;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.kwai.android.gzone.R;
import com.kwai.async.AsyncSchedulers;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.UserProfile;
import com.velbeno.gifshow.fragment.PageLifecycleCallback;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.gamelive.api.request.GameReviewList;
import com.velbeno.gifshow.holder.ValueHolder;
import com.velbeno.gifshow.pagelist.BasePagedLoader;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.profile.ProfileCallerContext;
import com.velbeno.gifshow.profile.ProfileParam;
import com.velbeno.gifshow.profile.header.ProfileGameReviewAdapter;
import com.velbeno.gifshow.profile.listener.ProfileInfoListener;
import com.velbeno.gifshow.profile.listener.ProfilePageListener;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.RecyclerLoadListener;
import com.velbeno.gifshow.widget.recyclerview.StickyHeadersRecyclerViewWrapper;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.StringUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

/**
 * A user's profile: a header (avatar, name, counts, follow button) over the user's photos, with
 * tabs picking which feed is listed (0 liked, 1 game reviews, 2 public, 3 private). The user
 * comes from initCurrentUser; the profile is fetched from the server on create and on
 * refreshUserInfo, then handed to saveUserSettings, showBanText and every ProfileInfoListener.
 * The header presenters and the list's presenters share the page's ProfileCallerContext and
 * ProfileParam.
 */
public abstract class ProfileFragment extends BaseRecyclerListFragment<QPhoto> {
    public QUser user;
    public final ProfileParam profileParam = new ProfileParam();
    public final ProfileCallerContext callerContext = new ProfileCallerContext();
    public final ProfileState profileState = new ProfileState();
    public GameReviewList gameReviewList;
    public View headerView;
    public PublishSubject pageListChangedSubject = PublishSubject.create();
    public StickyHeadersRecyclerViewWrapper stickyHeaderWrapper;
    /** Whether photos are shown as a grid (true) or a list; the photo adapter reads it. */
    public final ValueHolder<Boolean> gridMode = new ValueHolder<>(Boolean.TRUE);
    private PresenterV2 headerPresenter;
    private PresenterV2 pagePresenter;
    private Disposable profileDisposable;
    private final CompositeDisposable viewDisposables = new CompositeDisposable();

    /** Which tab a feed lists; the feeds carry it so a page knows the tab it belongs to. */
    public static class PhotoTabParam {
        public final int tabId;

        public PhotoTabParam(int tabId) {
            this.tabId = tabId;
        }
    }

    /** What the page tells its host: the ban text as it changes, and show/hide/refresh. */
    public static class ProfileState {
        public final PublishSubject<String> banTextSubject = PublishSubject.create();
        public PageLifecycleCallback pageCallback;
    }

    /** Sets user from the arguments (another user) or the signed-in user. */
    protected abstract void initCurrentUser(Bundle arguments);

    protected abstract BasePagedLoader<?, QPhoto> getFeedForTab(int tabId);

    protected abstract PresenterV2 createHeaderPresenters();

    /** Presenters of the page around the list (action bar, share, more); subclasses add theirs. */
    public PresenterV2 createPresenters() {
        return new PresenterV2();
    }

    /** The empty/ban tips of the list. */
    protected abstract RecyclerLoadListener createEmptyState();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCurrentUser(getArguments());
        this.profileParam.mUser = this.user;
        this.profileParam.mPageUrl = getUrl();
        this.profileParam.mPrePageUrl = getPrevUrl();
        this.callerContext.fragment = this;
        this.callerContext.pageLifecycleCallback = this.profileState.pageCallback;
        initStickyTab();
        initGameReview(getArguments());
    }

    /** The photo tab shown first is the public one; subclasses may make the tab bar stick. */
    protected void initStickyTab() {
        this.profileParam.mPhotoTabId = 2;
    }

    protected void initGameReview(Bundle arguments) {
    }

    public abstract String getUrl();

    /** Page id for logs: subclasses name their page; 0 leaves it to the activity. */
    public int getPhotoTabId() {
        return 0;
    }

    public int getCurrentTab() {
        return this.profileParam.mPhotoTabId;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.headerView = LayoutInflater.from(getContext()).inflate(R.layout.profile_header, this.recyclerView, false);
        this.recyclerAdapter.addHeaderView(this.headerView);
        this.headerPresenter = createHeaderPresenters();
        this.headerPresenter.create(this.headerView);
        this.headerPresenter.bind(getBindContexts().toArray());
        this.pagePresenter = createPresenters();
        this.pagePresenter.create(view);
        this.pagePresenter.bind(getBindContexts().toArray());
        // The title the presenters publish (a followed user's alias) goes to the action bar's title listener.
        this.callerContext.titleSubject.observe(getViewLifecycleOwner(), new Observer<CharSequence>() {
            @Override
            public void onChanged(CharSequence title) {
                if (ProfileFragment.this.callerContext.titleFollowListener != null) {
                    ProfileFragment.this.callerContext.titleFollowListener.onTitleChanged(title);
                }
            }
        });
        // Switching tabs swaps the listed feed and reloads it.
        this.viewDisposables.add(this.callerContext.tabChangeEvent.subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object tab) {
                switchTab(((com.velbeno.gifshow.profile.model2.ValueHolder) tab).value);
            }
        }));
        this.viewDisposables.add(this.callerContext.recyclerModeEvent.subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean grid) {
                ProfileFragment.this.profileParam.mIsGridMode = grid;
                ProfileFragment.this.gridMode.set(grid);
                ProfileFragment.this.recyclerAdapter.notifyDataSetChanged();
            }
        }));
        refreshUserInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.profile_fragment;
    }

    @Override
    public PagedList<?, QPhoto> createDataSource() {
        return getFeedForTab(getCurrentTab());
    }

    @Override
    public RecyclerLoadListener createPageList() {
        return createEmptyState();
    }

    @Override
    public RecyclerAdapter<QPhoto> createModelAdapter() {
        return new ProfileGameReviewAdapter(this.user, getCurrentTab(), this.gridMode);
    }

    @Override
    public List<Object> getBindContexts() {
        // The caller context names this fragment FRAGMENT, so the list's own named entry is left out.
        List<Object> contexts = new ArrayList<>();
        contexts.add(this);
        contexts.add(this.callerContext);
        contexts.add(this.profileParam);
        return contexts;
    }

    final void switchTab(int tabId) {
        if (this.profileParam.mPhotoTabId == tabId) {
            return;
        }
        this.profileParam.mPhotoTabId = tabId;
        this.dataSource = getFeedForTab(tabId);
        this.recyclerHelper.bindPageList(this.modelAdapter, this.dataSource);
        this.modelAdapter.setPageList(this.dataSource);
        this.pageListChangedSubject.onNext(this.dataSource);
        refresh();
    }

    /** Each change of the list's items: the action bar shows its progress. */
    @Override
    public void onItemsChanged(boolean cleared) {
        for (ProfilePageListener listener : new ArrayList<>(this.callerContext.pageListeners)) {
            listener.onProgressShow();
        }
    }

    /** Fetches the profile again; the answer reaches every ProfileInfoListener. */
    public void refreshUserInfo() {
        if (this.user == null) {
            return;
        }
        this.callerContext.notifyProfileChanged(true);
        if (this.profileDisposable != null) {
            this.profileDisposable.dispose();
        }
        String token = GifshowApplication.currentUser.isLogined() ? GifshowApplication.currentUser.getToken() : null;
        this.profileDisposable = GameLiveServices.liveService().fetchUserProfile(this.user.getId(), token)
                .map(new ResponseMapper<>())
                .observeOn(AsyncSchedulers.MAIN)
                .subscribe(new Consumer<com.velbeno.gifshow.model.response.UserProfileResponse>() {
                    @Override
                    public void accept(com.velbeno.gifshow.model.response.UserProfileResponse response) {
                        onProfileLoaded(response.mUserProfile);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        ProfileFragment.this.callerContext.notifyProfileChanged(false);
                    }
                });
    }

    void onProfileLoaded(UserProfile userProfile) {
        if (userProfile == null || !isAdded()) {
            return;
        }
        this.profileParam.mUserProfile = userProfile;
        saveUserSettings(userProfile);
        showBanText(userProfile);
        refreshBanState();
        this.callerContext.notifyProfileChanged(false);
        for (ProfileInfoListener listener : new ArrayList<>(this.callerContext.profileInfoListeners)) {
            listener.onProfileInfo(userProfile);
        }
    }

    /** Copies the loaded profile (name, counts, relation and ban state) onto the user the header shows. */
    protected void saveUserSettings(UserProfile userProfile) {
        userProfile.syncToQUser(this.user);
        if (userProfile.mProfile != null) {
            this.profileParam.mBanText = StringUtils.emptyIfNull(userProfile.mProfile.mBanText);
        }
    }

    protected void showBanText(UserProfile userProfile) {
        this.profileState.banTextSubject.onNext(StringUtils.emptyIfNull(this.profileParam.mBanText));
    }

    /** A banned user's photos are not listed. */
    protected void refreshBanState() {
        if (this.user.isBanned() && this.dataSource != null) {
            this.dataSource.clearItems();
        }
    }

    @Override
    public void onDestroyView() {
        if (this.headerPresenter != null) {
            this.headerPresenter.destroy();
        }
        if (this.pagePresenter != null) {
            this.pagePresenter.destroy();
        }
        this.viewDisposables.clear();
        if (this.profileDisposable != null) {
            this.profileDisposable.dispose();
        }
        super.onDestroyView();
    }
}
