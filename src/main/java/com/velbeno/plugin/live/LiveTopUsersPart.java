/*
 * Shows a slide-in panel ranking the users of a live stream, loads that ranking from the live API
 * each time it opens, and logs which ranked users were seen and clicked. show() sizes the panel
 * for landscape or portrait, fetches the list on a background scheduler, fills topUsers on the
 * main thread, animates the panel in and disables slide play on the host fragment; hide() reverses
 * that and empties the list. The adapter, the scroll listener and every row holder read the same
 * topUsers list, and each entry's position is written into it as mIndex when the adapter hands it
 * out. A row click posts a UserProfileEvent on the default EventBus unless a swipe-to-close has
 * set clickLocked.
 */
package com.velbeno.plugin.live;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.kwai.async.AsyncSchedulers;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.LiveTopUser;
import com.velbeno.gifshow.entity.UserProfile;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.model.response.LiveTopUsersResponse;
import com.velbeno.gifshow.recycler.BaseRecyclerPresenter;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.widget.CustomRecyclerView;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.gifshow.widget.DebouncedClickListener;
import com.velbeno.plugin.live.util.DrawableCache;
import com.velbeno.plugin.live.log.LiveUserEventLogger;
import com.velbeno.plugin.live.mvps.comments.CommentsStateListener;
import com.velbeno.plugin.live.parts.LivePartEvents;
import com.velbeno.plugin.live.parts.base.FragmentAwareComponent;
import com.velbeno.plugin.live.widget.LiveTopUsersContentContainerView;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.AnimUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.TouchUtils;
import com.velbeno.utility.UiUtils;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LiveTopUsersPart extends FragmentAwareComponent {
    /**
     * Comments panel hidden by show(); hide() shows it again and drops the reference, so only the
     * panel from the latest show() is restored.
     */
    private CommentsStateListener commentsPanel;
    /**
     * Set by a landscape swipe-to-close so row clicks are ignored until the next show() resets it.
     */
    private boolean clickLocked = false;
    /**
     * View made invisible by show() and made visible again by hide().
     */
    private View hiddenView;
    private LinearLayoutManager layoutManager;
    /**
     * Start time taken from LivePartEvents in show() and passed to the shown-users log.
     */
    private long liveStartTime;

    private GestureDetector gestureDetector;
    @BindView(2131494767)
    View mCloseListView;
    @BindView(2131494672)
    View mLeftEmptyView;
    @BindView(2131494675)
    View mLoadingView;
    @BindView(2131494017)
    View mNoTopUsersView;
    @BindView(2131494018)
    TextView mNotTopUserTips;
    @BindView(2131494677)
    View mTopEmptyView;
    @BindView(2131494668)
    LiveTopUsersContentContainerView mTopUserContentLayout;
    @BindView(2131494671)
    View mTopUsersLayout;
    @BindView(2131494674)
    CustomRecyclerView mUserListView;

    TopUsersAdapter mAdapter;
    /**
     * Source id sent with both the shown-users report and the row-click log.
     */
    public String sourceId;
    /**
     * The single list behind the adapter, the scroll logger and the row holders; refilled on each
     * successful fetch and emptied by hide() and on fragment detach.
     */
    List<LiveTopUser> topUsers = new ArrayList<>();
    private String liveStreamId;
    private GifshowActivity activity;

    /**
     * Only when hasKsCoin is true do the first three positions get the high, medium and low border
     * colors; every other case, a top position without coins included, gets translucent black. For
     * example, index 1 with coins gives the medium color, and index 1 without coins gives
     * translucent black.
     */
    private static int borderColorRes(boolean hasKsCoin, int index) {
        if (hasKsCoin) {
            if (index == 0) {
                return R.color.live_img_devote_border_high;
            }
            if (index == 1) {
                return R.color.live_img_devote_border_medium;
            }
            if (index == 2) {
                return R.color.live_img_devote_border_low;
            }
        }
        return R.color.translucent_10_black;
    }

    /**
     * ButterKnife binds the views before any field is used, so the view passed in must contain
     * every bound id, and its context must be a GifshowActivity or the cast fails.
     */
    public LiveTopUsersPart(View view, @NonNull String liveStreamId) {
        ButterKnife.bind(this, view);
        activity = (GifshowActivity) view.getContext();
        this.liveStreamId = liveStreamId;
        this.mAdapter = new TopUsersAdapter();
        this.layoutManager = new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false);
        this.mUserListView.setLayoutManager(this.layoutManager);
        this.mUserListView.setAdapter(this.mAdapter);
        // Starts with the loading view shown and the list invisible until a fetch answers.
        this.mLoadingView.setVisibility(View.VISIBLE);
        this.mUserListView.setVisibility(View.INVISIBLE);
        this.mNoTopUsersView.setVisibility(View.GONE);
        this.mLeftEmptyView.setVisibility(View.GONE);
        // Both empty areas around the content close the panel when tapped.
        mTopEmptyView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void doClick(View view) {
                hide();
            }
        });
        mLeftEmptyView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void doClick(View view) {
                hide();
            }
        });

        // In landscape, a swipe to the right closes the list.
        this.gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
                // Needs a mostly horizontal rightward fling: more than 100 px to the right with
                // under 50 px of vertical drift. For example, x going from 200 to 350 with y
                // moving 20 px closes the panel, while a move of 80 px to the right does not.
                if (motionEvent2.getX() - motionEvent.getX() > 100.0f && Math.abs(motionEvent2.getY() - motionEvent.getY()) < 50.0f && UiUtils.isLandscape(activity)) {
                    // Row clicks stay ignored from here until show() runs again.
                    clickLocked = true;
                    hide();
                }
                return super.onFling(motionEvent, motionEvent2, f, f2);
            }
        });
        this.mTopUserContentLayout.setGestureDetector(this.gestureDetector);
        this.mUserListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Reports only once the list stops moving, so only rows actually in view are
                // logged.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastPosition = layoutManager.findLastVisibleItemPosition();
                    List arrayList = new ArrayList<>();
                    // The bounds skip NO_POSITION (-1), which the manager returns for an empty
                    // list, and the footer row past the last user. For example, with 100 users and
                    // positions 95 to 100 visible, only the ids at 95 to 99 are logged.
                    while (firstPosition <= lastPosition && firstPosition < topUsers.size() && firstPosition >= 0) {
                        if (mAdapter.getItemViewType(firstPosition) == 0 && topUsers.get(firstPosition) != null) {
                            arrayList.add(topUsers.get(firstPosition).mUserInfo.mId);
                        }
                        firstPosition++;
                    }
                    // No report is sent when no user row was visible.
                    if (arrayList.size() > 0) {
                        LiveUserEventLogger.reportShowUsers(liveStreamId, sourceId, arrayList, liveStartTime);
                    }
                }
            }
        });
    }

    /**
     * An empty liveStreamId, or a panel that is already visible, skips the layout, fetch and
     * animation. The comments panel, hidden view and click report at the end still run in every
     * case.
     */
    public final void show(@NonNull String liveStreamId, @NonNull String sourceId, CommentsStateListener commentsPanel,
                           View hiddenView, @NonNull LivePartEvents livePartEvents) {
        long startTime = livePartEvents.startTime;
        if (!isShowing()) {
            if (!StringUtils.isEmpty((CharSequence) liveStreamId)) {
                this.liveStreamId = liveStreamId;
                this.sourceId = sourceId;
                this.liveStartTime = startTime;
                float width;
                // Landscape makes the content a fixed-width column as tall as the screen and shows
                // the left empty area at the same height. Portrait makes it as wide as the content
                // view with a fixed height and hides the left area.
                if (UiUtils.isLandscape(this.activity)) {
                    MarginLayoutParams marginLayoutParams = (MarginLayoutParams) mTopUserContentLayout.getLayoutParams();
                    marginLayoutParams.width = DimenUtils.getDimensionPixelSize(R.dimen.live_profile_landscape_width);
                    marginLayoutParams.height = UiUtils.getActivityScreenHeight(this.activity);
                    this.mTopUserContentLayout.setBackgroundResource(R.drawable.background_live_common_popup_landscape);
                    this.mLeftEmptyView.setVisibility(View.VISIBLE);
                    ((MarginLayoutParams) this.mLeftEmptyView.getLayoutParams()).height = marginLayoutParams.height;
                } else {
                    MarginLayoutParams marginLayoutParams = (MarginLayoutParams) mTopUserContentLayout.getLayoutParams();
                    marginLayoutParams.width = UiUtils.getContentView(this.activity.getWindow()).getWidth();
                    marginLayoutParams.height = DimenUtils.getDimensionPixelSize(R.dimen.live_top_users_content_height);
                    this.mLeftEmptyView.setVisibility(View.GONE);
                }
                this.mLoadingView.setVisibility(View.VISIBLE);
                this.mUserListView.setVisibility(View.GONE);
                this.mNoTopUsersView.setVisibility(View.GONE);
                // The request runs on the background scheduler, and both the result and the error
                // are handled on the main thread, where views may be touched. ResponseMapper turns
                // the raw reply into the LiveTopUsersResponse that the consumer receives.
                LiveApiProvider.getLiveApi().fetchTopUsers(this.liveStreamId).subscribeOn(AsyncSchedulers.BACKGROUND).observeOn(AsyncSchedulers.MAIN).map(new ResponseMapper<>()).subscribe(new Consumer<LiveTopUsersResponse>() {
                            @Override
                            public final void accept(LiveTopUsersResponse liveTopUsersResponse) {
                                // A null response, a null or empty user list, or a list view
                                // already nulled by unbind all fall through to the no-data message
                                // below.
                                if (!(liveTopUsersResponse == null || liveTopUsersResponse.mTopUsers == null || liveTopUsersResponse.mTopUsers.size() <= 0 || mUserListView == null)) {
                                    // The list is refilled in place because the adapter reads this
                                    // same list object.
                                    topUsers.clear();
                                    topUsers.addAll(liveTopUsersResponse.mTopUsers);
                                    mAdapter.notifyDataSetChanged();
                                    mLoadingView.setVisibility(View.GONE);
                                    mNoTopUsersView.setVisibility(View.GONE);
                                    mUserListView.setVisibility(View.VISIBLE);
                                    // Jumping to the top and then smooth-scrolling by one pixel
                                    // takes the list through a settle and back to idle, which
                                    // fires the scroll listener and logs the users first in view.
                                    mUserListView.scrollToPosition(0);
                                    mUserListView.smoothScrollBy(0, 1);
                                    return;
                                }
                                mLoadingView.setVisibility(View.GONE);
                                mUserListView.setVisibility(View.GONE);
                                mNoTopUsersView.setVisibility(View.VISIBLE);
                                mNotTopUserTips.setText(GifshowApplication.getAppContext().getText(R.string.top_user_no_data));
                            }
                        }, new Consumer<Throwable>() {
                            // A failure goes to the shared exception handler and shows a
                            // loading-failed message in the same no-users area.
                            @Override
                            public final void accept(Throwable throwable) {
                                ExceptionHandler.handleException(GifshowApplication.getAppContext(), throwable);
                                mLoadingView.setVisibility(View.GONE);
                                mUserListView.setVisibility(View.GONE);
                                mNoTopUsersView.setVisibility(View.VISIBLE);
                                mNotTopUserTips.setText(GifshowApplication.getAppContext().getText(R.string.loading_failed));
                            }
                        });
                // The panel becomes visible right away, before the fetch answers, so the loading
                // view shows during the request.
                this.mTopUsersLayout.setVisibility(View.VISIBLE);
                // Landscape slides the panel in from the right by the content width, and portrait
                // slides it up by the content height, both over 300 ms. The close view is turned
                // 270 degrees in landscape and 0 in portrait.
                if (UiUtils.isLandscape(this.activity)) {
                    View view = this.mTopUsersLayout;
                    width = (float) UiUtils.getContentView(this.activity.getWindow()).getWidth();
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(ObjectAnimator.ofFloat(view, View.TRANSLATION_X, new float[]{width, 0.0f}));
                    animatorSet.setDuration(300);
                    animatorSet.setInterpolator(null);
                    animatorSet.start();
                    this.mCloseListView.setRotation(270.0f);
                } else {
                    AnimUtils.createTranslationYAnimator(this.mTopUsersLayout, (float) UiUtils.getContentView(this.activity.getWindow()).getHeight(), 0.0f, 300, null).start();
                    this.mCloseListView.setRotation(0.0f);
                }
                // Unlocks row clicks and stops slide play on the host while the panel is open;
                // hide() turns slide play back on.
                this.clickLocked = false;
                updateSlidePlayState(false);
            }
        }
        // These run even when the panel was already showing, replacing any stored panel or view
        // with the new ones.
        if (commentsPanel != null) {
            commentsPanel.onCommentsHidden();
            this.commentsPanel = commentsPanel;
        }
        if (hiddenView != null) {
            hiddenView.setVisibility(View.INVISIBLE);
            this.hiddenView = hiddenView;
        }
        LiveUserEventLogger.reportClickUsers(liveStreamId, sourceId, topUsers, GifshowApplication.currentUser.getKwaiId(), livePartEvents.startTime);
    }

    /**
     * The binding class also sends the close view's clicks here.
     */
    @OnClick({2131494767})
    void onCollapseClicked() {
        hide();
    }

    /**
     * Empties the list so no stale rows remain after closing. The comments panel and hidden view
     * stored by show() are restored and then forgotten, so a repeated hide() does not restore them
     * again.
     */
    public void hide() {
        this.mTopUsersLayout.setVisibility(View.INVISIBLE);
        this.topUsers.clear();
        this.mAdapter.notifyDataSetChanged();
        updateSlidePlayState(true);
        if (this.commentsPanel != null) {
            this.commentsPanel.onCommentsShown();
            this.commentsPanel = null;
        }
        if (this.hiddenView != null) {
            this.hiddenView.setVisibility(View.VISIBLE);
            this.hiddenView = null;
        }
    }

    /**
     * Open state comes from the panel's visibility alone; hide() sets INVISIBLE, so this returns
     * false after hiding.
     */
    public final boolean isShowing() {
        return this.mTopUsersLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Drops the loaded users when the host fragment detaches.
     */
    @Override
    public final void onFragmentDetached() {
        super.onFragmentDetached();
        if (this.topUsers != null) {
            this.topUsers.clear();
        }
    }

    /**
     * true turns slide play back on and false turns it off, both under the TOP_USERS key; a host
     * that is not a LivePlayFragment is left alone.
     */
    private void updateSlidePlayState(boolean z) {
        if (hostFragment instanceof LivePlayFragment) {
            if (z) {
                ((LivePlayFragment) hostFragment).enableSlidePlay(LivePlayFragment.DisableSlidePlayFunction.TOP_USERS);
            } else {
                ((LivePlayFragment) hostFragment).disableSlidePlay(LivePlayFragment.DisableSlidePlayFunction.TOP_USERS);
            }
        }
    }

    /**
     * Adapter over the shared topUsers list that adds a footer row once the list holds 100 users.
     */
    final class TopUsersAdapter extends RecyclerAdapter {
        private TopUsersAdapter() {
        }

        @Override
        public final Object getItem(int i) {
            // Writes the row's position into the shared entry so onBind and the click log can read
            // it; the footer gets a new empty LiveTopUser.
            if (getItemViewType(i) == 0) {
                LiveTopUser liveTopUser = topUsers.get(i);
                liveTopUser.mIndex = i;
                return liveTopUser;
            }
            return new LiveTopUser();
        }

        // Once the list holds 100 users, one extra bottom item follows it.
        @Override
        public final int getItemViewType(int i) {
            // For example, with 100 users position 100 is the footer, and with 99 users no
            // position is.
            return (topUsers == null || topUsers.size() < 100 || i != topUsers.size()) ? 0 : 1;
        }

        @Override
        public final int getItemCount() {
            // In the same case the count is size + 1, so 100 users give 101 rows and 40 users give
            // 40.
            return (topUsers == null || topUsers.size() < 100) ? topUsers.size() : topUsers.size() + 1;
        }

        @Override
        public final PresenterViewHolder onCreatePresenterHolder(ViewGroup viewGroup, int i) {
            View inflateViewWithAttach;
            // Type 1 inflates the footer layout and any other type the user row; the holder keeps
            // the type to know which views to look up.
            if (i == 1) {
                inflateViewWithAttach = TouchUtils.inflateViewWithAttach(viewGroup, R.layout.live_top_user_bottom_item, false);
            } else {
                inflateViewWithAttach = TouchUtils.inflateViewWithAttach(viewGroup, R.layout.live_top_users_item, false);
            }
            return new PresenterViewHolder(inflateViewWithAttach, new TopUserViewHolder(i));
        }
    }

    private final class TopUserViewHolder extends BaseRecyclerPresenter<LiveTopUser> {
        private KwaiImageView avatarView;
        private View bottomLayout;
        private View contentLayout;
        private TextView fansAndWorksView;
        private TextView ksCoinView;
        private TextView likeCountView;
        private TextView userNameView;
        private int viewType;

        public TopUserViewHolder(int i) {
            this.viewType = i;
        }

        @Override
        protected final void onCreate() {
            // A user row looks up its avatar, text and content views, and the footer looks up only
            // its bottom layout.
            if (this.viewType == 0) {
                this.avatarView = (KwaiImageView) findViewById(R.id.top_users_avatar);
                this.userNameView = (TextView) findViewById(R.id.top_users_user_name);
                this.ksCoinView = (TextView) findViewById(R.id.top_users_kscoin_count);
                this.likeCountView = (TextView) findViewById(R.id.top_users_like_count);
                this.fansAndWorksView = (TextView) findViewById(R.id.top_users_fans_and_works_view);
                this.contentLayout = findViewById(R.id.top_users_content_layout);
                return;
            }
            this.bottomLayout = findViewById(R.id.bottom_layout);
        }

        @Override
        protected final void onBind() {
            final LiveTopUser liveTopUser = this.model;
            // Footer rows and a missing model bind nothing.
            if (liveTopUser != null && this.viewType == 0) {
                this.avatarView.bindProfile(liveTopUser.mUserInfo, HeadImageSize.SMALL);
                this.userNameView.setText(liveTopUser.mUserInfo.mName);
                // The border depends on position and coins. For example, mIndex 0 with mKsCoin 5
                // gets the high color, and mIndex 0 with mKsCoin 0 gets translucent black.
                this.avatarView.getHierarchy().getRoundingParams().setBorderColor(DimenUtils.getColor(borderColorRes(liveTopUser.mKsCoin > 0L, liveTopUser.mIndex)));
                // The coin count shows the display value mDisplayKsCoin, not the raw mKsCoin used
                // in this test.
                if (liveTopUser.mKsCoin > 0L) {
                    this.ksCoinView.setVisibility(View.VISIBLE);
                    this.ksCoinView.setText(String.valueOf(liveTopUser.mDisplayKsCoin));
                } else {
                    this.ksCoinView.setVisibility(View.GONE);
                }
                // With likes, the count gets the like icon, 7 dp icon padding and a 15 dp left
                // margin. Without likes, the view stays visible but is emptied, and its icon,
                // padding and margin are removed.
                if (liveTopUser.mLikeCount > 0) {
                    this.likeCountView.setVisibility(View.VISIBLE);
                    this.likeCountView.setText(String.valueOf(liveTopUser.mLikeCount));
                    this.likeCountView.setCompoundDrawablePadding(DimenUtils.dpToPx(7.0f));
                    Drawable likeDrawable = DrawableCache.getDrawable(GifshowApplication.getAppContext(), R.drawable.live_icon_like_s_normal);
                    this.likeCountView.setCompoundDrawables(likeDrawable, null, null, null);
                    ((MarginLayoutParams) this.likeCountView.getLayoutParams()).setMargins(DimenUtils.dpToPx(15.0f), 0, 0, 0);
                } else {
                    this.likeCountView.setVisibility(View.VISIBLE);
                    this.likeCountView.setText("");
                    this.likeCountView.setCompoundDrawablePadding(0);
                    this.likeCountView.setCompoundDrawables(null, null, null, null);
                    ((MarginLayoutParams) this.likeCountView.getLayoutParams()).setMargins(0, 0, 0, 0);
                }
                // A user with neither coins nor likes gets one line instead, made of the photo
                // label and count, a bar, then the follower label and count. That line overrides
                // the coin and like views; otherwise the line is hidden.
                if (liveTopUser.mKsCoin <= 0L && liveTopUser.mLikeCount <= 0) {
                    this.fansAndWorksView.setVisibility(View.VISIBLE);
                    this.ksCoinView.setVisibility(View.GONE);
                    this.likeCountView.setVisibility(View.GONE);
                    this.fansAndWorksView.setText(DimenUtils.getString(R.string.photo) + " " + liveTopUser.mDisplayPhotoCount + " | " + DimenUtils.getString(R.string.follower) + " " + liveTopUser.mDisplayFansCount);
                } else {
                    this.fansAndWorksView.setVisibility(View.GONE);
                }
                // A new listener is set on each bind, so it captures the user currently bound to
                // this row.
                this.contentLayout.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public final void doClick(View view) {
                        // Ignored after a swipe-to-close until the next show().
                        if (!clickLocked) {
                            // The stream id travels as the page source of the profile event.
                            EventBus.getDefault().post(new UserProfileEvent(new UserProfile(liveTopUser.mUserInfo), liveStreamId));
                            int size = topUsers.size();
                            ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                            elementPackage.action = 1303;
                            ClientContent.BatchUserPackage batchUserPackage = new ClientContent.BatchUserPackage();
                            ClientContent.UserPackage[] userPackages = new ClientContent.UserPackage[1];
                            ClientContent.UserPackage topUserPackage = new ClientContent.UserPackage();
                            topUserPackage.identity = liveTopUser.mUserInfo.mId;
                            // The position is logged one-based, from the mIndex set by getItem;
                            // params carries the coin count and kwaiId carries the list size.
                            topUserPackage.index = liveTopUser.mIndex + 1;
                            topUserPackage.params = String.valueOf(liveTopUser.mKsCoin);
                            topUserPackage.kwaiId = String.valueOf(size);
                            userPackages[0] = topUserPackage;
                            batchUserPackage.userPackage = userPackages;
                            ClientContent.LiveStreamPackage liveStreamPackage = new ClientContent.LiveStreamPackage();
                            liveStreamPackage.identity = liveStreamId;
                            ClientContent.UserPackage sourceUserPackage = new ClientContent.UserPackage();
                            sourceUserPackage.identity = sourceId;
                            ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
                            contentPackage.batchUserPackage = batchUserPackage;
                            contentPackage.liveStreamPackage = liveStreamPackage;
                            contentPackage.userPackage = sourceUserPackage;
                            ClientLogger.logClickEvent(1, elementPackage, contentPackage);
                        }
                    }
                });
            }
        }
    }

    /**
     * Posted on the default EventBus when a user row is clicked, carrying the clicked user and the
     * stream id as pageSource.
     */
    public static final class UserProfileEvent {
        public UserProfile userProfile;
        public String pageSource;

        public UserProfileEvent(UserProfile userProfile, String pageSource) {
            this.userProfile = userProfile;
            this.pageSource = pageSource;
        }
    }

    public static final class RefreshEvent {
        public String streamId;

        public RefreshEvent(String liveStreamId) {
            this.streamId = liveStreamId;
        }
    }
}
