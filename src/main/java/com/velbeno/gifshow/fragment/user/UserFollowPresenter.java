/*
 * Shows either a follow button or a right arrow for a user row, depending on whether the user is
 * already followed or requested. On each bind, the model is synced with the host's lifecycle and
 * its updates, observed until the host is destroyed, rerun updateFollowState. A tap while logged
 * in logs a click event, then asks FollowUserHelper to follow, with UserFollowSuccessConsumer and
 * UserFollowErrorConsumer handling the result. A tap while logged out starts login with a source
 * code chosen by the hosting activity and passes UserFollowLoginCallback.
 */
package com.velbeno.gifshow.fragment.user;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kuaishou.client.log.content.packages.nano.ClientContent.ContentPackage;
import com.kuaishou.client.log.content.packages.nano.ClientContent.ProfilePackage;
import com.kuaishou.client.log.content.packages.nano.ClientContent.SearchResultPackage;
import com.kuaishou.client.log.content.packages.nano.ClientContent.UserPackage;
import com.kuaishou.client.log.event.packages.nano.ClientEvent.ElementPackage;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.operations.FollowUserHelper;
import com.velbeno.gifshow.recycler.BaseRecyclerPresenter;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.users.UserListActivity;
import com.velbeno.gifshow.util.DisposableHelper;
import com.smile.gifshow.AppPreferences;

public class UserFollowPresenter extends BaseRecyclerPresenter<QUser> {
    @BindView(2131493342)
    View mFollowView;
    @BindView(2131493893)
    View mRightArrowView;

    @OnClick({2131493342})
    void onFollowClick() {
        // Stays 0 unless the logged-out branch below picks a source from the hosting activity.
        int i = 0;
        if (GifshowApplication.currentUser.isLogined()) {
            GifshowActivity activity = (GifshowActivity) getActivity();
            String url = activity.getPageUrl();
            // The follow source comes from the host only when it is a FollowSourceProvider;
            // otherwise it is empty.
            String fromPage = getExtra() instanceof FollowSourceProvider ? ((FollowSourceProvider) getExtra()).getFollowSource(this.model) : "";
            // A null model skips logging but is still handed to FollowUserHelper below.
            if (this.model != null) {
                ElementPackage tmpElementPackage = new ElementPackage();
                tmpElementPackage.type = 1;
                tmpElementPackage.name = getActivity().getResources().getString(R.string.follow);
                tmpElementPackage.action = 31;
                ContentPackage contentPackage = new ContentPackage();
                if (2 == getExtra().getPageCategory()) {
                    SearchResultPackage searchResultPackage = new SearchResultPackage();
                    searchResultPackage.contentId = this.model.getId();
                    // Unlike SimpleUserPresenter, which logs getLayoutType() as the search
                    // position, this uses the stored mPosition plus one.
                    searchResultPackage.position = this.model.mPosition + 1;
                    searchResultPackage.contentType = 1;
                    searchResultPackage.keyword = "";
                    contentPackage.searchResultPackage = searchResultPackage;
                }
                // From page source 142 the element name is replaced by the list activity's
                // notice type name.
                if ((activity instanceof UserListActivity) && 142 == activity.getPageSource()) {
                    tmpElementPackage.name = ((UserListActivity) activity).getNoticeTypeName();
                }
                ProfilePackage profilePackage = new ProfilePackage();
                profilePackage.visitedUid = this.model.getId();
                contentPackage.profilePackage = profilePackage;
                UserPackage userPackage = new UserPackage();
                userPackage.index = this.model.mPosition + 1;
                userPackage.identity = this.model.getId();
                contentPackage.userPackage = userPackage;
                ClientLogger.logClickEvent(1, tmpElementPackage, contentPackage);
                if (getExtra() instanceof BaseRecyclerListFragment) {
                    ((BaseRecyclerListFragment) getExtra()).periodLogger.logAction("follow", this.model);
                }
            }
            new FollowUserHelper(this.model, fromPage, url, activity.getDefaultPagePath()).followUser(false, new UserFollowSuccessConsumer(this), UserFollowErrorConsumer.INSTANCE);
            // The alias hint flag is reset as soon as the follow request is issued, not when it
            // succeeds.
            AppPreferences.setHasShownSetAliasHint(false);
            return;
        }
        String prompt = GifshowApplication.getAppContext().getString(R.string.login_prompt_follow);
        GifshowActivity activity2 = (GifshowActivity) getActivity();
        // The login source depends on the hosting screen.
        if (activity2 != null && (activity2 instanceof UserListActivity)) {
            i = 20;
        } else if (activity2 != null && (activity2 instanceof HomeActivity)) {
            i = 6;
        }
        // The login call carries fixed follow tags, the source chosen above and the follow prompt;
        // UserFollowLoginCallback receives the outcome.
        GifshowApplication.currentUser.login("follow", "follows_add", i, prompt, getActivity(), new UserFollowLoginCallback(this));
    }

    /**
     * Followed or requested users get the arrow and no follow button, and everyone else gets the
     * button; this runs on bind and on every model update.
     */
    final void updateFollowState(QUser user) {
        if (user.isFollowingOrFollowRequesting()) {
            this.mFollowView.setVisibility(View.GONE);
            this.mRightArrowView.setVisibility(View.VISIBLE);
            return;
        }
        this.mFollowView.setVisibility(View.VISIBLE);
        this.mRightArrowView.setVisibility(View.GONE);
    }

    @Override
    protected final void onBind() {
        updateFollowState(this.model);
        // Each emission of the observation below is the updated QUser, passed straight to
        // updateFollowState.
        this.model.startSyncWithFragment(getExtra().lifecycle());
        DisposableHelper.observeUntilDestroy(this.model, getExtra()).subscribe(this::updateFollowState);
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
        ButterKnife.bind((Object) this, getView());
    }
}
