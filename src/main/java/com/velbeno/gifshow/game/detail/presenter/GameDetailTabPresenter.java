/*
 * Controls the bottom bar and the sort/refresh control of a tabbed game detail page, based on the
 * selected tab, and logs tab and control clicks. Position 1 shows a refresh control with a spinner
 * while refreshing. Positions 0 and 3 show the download bar. Any other position shows the
 * hot/latest sort toggle along with the create-review button. A refresh click or a GameShowEvent
 * with show set starts the refreshing state, and a live or video count event for the same game
 * ends it. The presenter registers with EventBus in onCreate and unregisters in onDestroy, while
 * review adds and deletes for this game adjust its review count.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.fragment.FragmentTabPagerAdapter;
import com.velbeno.gifshow.game.detail.GameEventLogger;
import com.velbeno.gifshow.game.detail.fragment.GameDetailFragment;
import com.velbeno.gifshow.game.detail.fragment.GameDetailLiveFragment;
import com.velbeno.gifshow.game.detail.fragment.GameVideoListFragment;
import com.velbeno.gifshow.gamelive.GameReviewEventHandler;
import com.velbeno.gifshow.gamelive.Sortable;
import com.velbeno.gifshow.gamelive.event.GameShowEvent;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.widget.PagerSlidingTabStrip;
import com.velbeno.utility.ColorUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameDetailTabPresenter extends OnceBindPresenter
{
    GameDetailFragment contentFragment;
    QGameInfo gameInfo;
    FragmentTabPagerAdapter pageFragment;
    GameReviewEventHandler reviewListener;
    /**
     * False means hot order; a sort click flips it, and the label then names the order now in use.
     */
    private boolean sortAscending = false;
    @BindView(2131493399)
    View mBottomLayout;
    @BindView(2131493427)
    View mCreateReviewLayout;
    @BindView(2131493404)
    View mDownloadLayout;
    @BindView(2131493430)
    ImageView mGameSortIcon;
    @BindView(2131493431)
    TextView mGameSortText;
    @BindView(2131493426)
    ProgressBar mProgressBar;
    /**
     * True from a refresh request until a matching count event arrives; while true, position 1
     * shows the spinner instead of the icon.
     */
    private boolean refreshing;
    @BindView(2131494184)
    PagerSlidingTabStrip mTabStrip;

    /**
     * Makes the sort text visible first so positions 1 and the default branch need not do it; only
     * the 0 and 3 branch hides it again. Example: position 2 reaches the default branch and shows
     * the sort icon, its label and the create-review button.
     */
    private void updateSortViews(int position)
    {
        mGameSortText.setVisibility(View.VISIBLE);
        if (position == 1)
        {
            mBottomLayout.setVisibility(View.GONE);
            mGameSortText.setText(R.string.refresh);
            // INVISIBLE rather than GONE keeps the icon's space, so the spinner swaps in without
            // shifting the label.
            if (refreshing)
            {
                mGameSortIcon.setVisibility(View.INVISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);
            }
            else
            {
                mProgressBar.setVisibility(View.GONE);
                mGameSortIcon.setImageResource(R.drawable.game_btn_live_refresh);
                mGameSortIcon.setVisibility(View.VISIBLE);
            }
        }
        else if (position == 0 || position == 3)
        {
            mGameSortText.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            mGameSortIcon.setVisibility(View.GONE);
            mBottomLayout.setVisibility(View.VISIBLE);
            mCreateReviewLayout.setVisibility(View.GONE);
            mDownloadLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            mGameSortIcon.setImageResource(R.drawable.game_btn_value_sort_normal);
            // Reads sortAscending, so this label is correct only after onGameSortClicked has
            // updated the flag.
            mGameSortText.setText(sortAscending ? R.string.sort_latest_label : R.string.sort_hot_label);
            mGameSortIcon.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            mBottomLayout.setVisibility(View.VISIBLE);
            mCreateReviewLayout.setVisibility(View.VISIBLE);
            mDownloadLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void onCreate()
    {
        // Checked first because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        this.reviewListener = new GameReviewEventHandler();
        this.reviewListener.setListener(new GameReviewEventHandler.ReviewListener()
        {
            @Override
            public final void onReviewAdded(QGameReview review)
            {
                // Counts only reviews tied to this game; a review with no game info is ignored.
                if ((review.mQGameInfo != null) && (GameDetailTabPresenter.this.gameInfo.mGameId.equals(review.mQGameInfo.mGameId)))
                {
                    GameDetailTabPresenter.this.gameInfo.increaseReviewCount();
                }
            }

            @Override
            public final void onReviewChanged(QGameReview review)
            {
            }

            @Override
            public final void onReviewDeleted(QGameReview review)
            {
                if ((review.mQGameInfo != null) && (GameDetailTabPresenter.this.gameInfo.mGameId.equals(review.mQGameInfo.mGameId)))
                {
                    GameDetailTabPresenter.this.gameInfo.decreaseReviewCount();
                }
            }
        });
    }

    @Override
    protected final void onBind()
    {
        super.onBind();
        // Reassigned on every bind, replacing whatever listener the fragment held before.
        contentFragment.pageChangeListener = new ViewPager.OnPageChangeListener()
        {
            @Override
            public final void onPageScrollStateChanged(int state)
            {
            }

            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
                int selectedColor = getResources().getColor(R.color.translucent_80_white);
                int unselectedColor = getResources().getColor(R.color.translucent_40_white);
                // During a swipe, the tab at position and the next one get blends of the same two
                // colors with the arguments swapped, so their colors trade as positionOffset moves
                // from 0 to 1; every other tab stays at the unselected color.
                for (int i = 0; i < mTabStrip.getTabsContainer().getChildCount(); ++i)
                {
                    TextView tabView = (TextView)mTabStrip.getTabsContainer().getChildAt(i);
                    if (tabView == null)
                    {
                        continue;
                    }
                    if (i == position)
                    {
                        tabView.setTextColor(ColorUtils.blend(selectedColor, unselectedColor, positionOffset));
                    }
                    else if (i == (position + 1))
                    {
                        tabView.setTextColor(ColorUtils.blend(unselectedColor, selectedColor, positionOffset));
                    }
                    else
                    {
                        tabView.setTextColor(unselectedColor);
                    }
                }

            }

            @Override
            public final void onPageSelected(int position)
            {
                // Every position other than 0, 1 and 3 is logged as the review tab, matching the
                // default branch of updateSortViews.
                if (position == 0)
                {
                    GameEventLogger.logClick(GameDetailTabPresenter.this.gameInfo, "info_tab", 30746);
                }
                else if (position == 1)
                {
                    GameEventLogger.logClick(GameDetailTabPresenter.this.gameInfo, "live_tab", 40015);
                }
                else if (position == 3)
                {
                    GameEventLogger.logClick(GameDetailTabPresenter.this.gameInfo, "video_tab", 30747);
                }
                else
                {
                    GameEventLogger.logClick(GameDetailTabPresenter.this.gameInfo, "review_tab", 40014);
                }
                updateSortViews(position);
            }
        };
        // Syncs the bar with the tab already showing, since no page-change callback fires at bind
        // time.
        updateSortViews(contentFragment.getCurrentPosition());
    }

    /**
     * Bound to both the sort text and the sort icon, through the listeners set in the view
     * binding.
     */
    @OnClick({2131493431, 2131493430})
    void onGameSortClicked()
    {
        if (contentFragment != null)
        {
            // A Sortable tab flips between hot and latest; logHotNewToggle receives true when
            // switching to hot.
            if ((contentFragment.getCurrentFragment() instanceof Sortable))
            {
                if (sortAscending)
                {
                    sortAscending = false;
                    ((Sortable)contentFragment.getCurrentFragment()).sortByHot();
                    GameEventLogger.logHotNewToggle(gameInfo, true);
                }
                else
                {
                    sortAscending = true;
                    ((Sortable)contentFragment.getCurrentFragment()).sortByLatest();
                    GameEventLogger.logHotNewToggle(gameInfo, false);
                }
            }
            else
            {
                // Any tab that is not Sortable and not the video list is treated as live and gets
                // a live refresh.
                if ((contentFragment.getCurrentFragment() instanceof GameVideoListFragment))
                {
                    EventBus.getDefault().post(new GameVideoListFragment.VideoRefreshEvent());
                    GameEventLogger.logClick(gameInfo, "video_refresh", 40017);
                }
                else
                {
                    EventBus.getDefault().post(new GameDetailLiveFragment.LiveRefreshEvent());
                    GameEventLogger.logClick(gameInfo, "live_refresh", 40017);
                }

                // Set after the event is posted; it stays true until a count event for this game
                // arrives.
                refreshing = true;
            }
        }

        // Redraws right away so the new label or spinner appears without waiting for an event.
        updateSortViews(contentFragment.getCurrentPosition());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveStreamCountChanged(GameDetailLiveFragment.LiveCountEvent event)
    {
        // Events for other games are ignored. The count is stored as text and ends the refreshing
        // state.
        if ((gameInfo != null) && (event.gameId.equals(gameInfo.mGameId)))
        {
            gameInfo.mRoomCount = String.valueOf(event.count);
            refreshing = false;
            updateSortViews(contentFragment.getCurrentPosition());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshGame(GameShowEvent event)
    {
        // Only show=true starts refreshing; a false event leaves the state unchanged.
        if (event.show)
        {
            refreshing = true;
            updateSortViews(contentFragment.getCurrentPosition());
        }
    }

    @Override
    protected final void onDestroy()
    {
        super.onDestroy();
        GameReviewEventHandler reviewEventHandler = this.reviewListener;
        // The review handler is unregistered here along with the presenter itself.
        EventBus.getDefault().unregister(reviewEventHandler);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoStreamCountChanged(GameVideoListFragment.VideoCountEvent event)
    {
        // Handled the same way as the live count event, with the video count written into
        // mRoomCount.
        if (gameInfo != null && event.gameId.equals(gameInfo.mGameId)) {
            gameInfo.mRoomCount = String.valueOf(event.count);
            refreshing = false;
            updateSortViews(contentFragment.getCurrentPosition());
        }
    }
}
