/*
 * Shows the viewers of a live stream as a horizontal avatar strip and keeps it current by polling.
 * Fragment start or resume calls loadWatchingUsers, which fetches a page for the live id from
 * dataSource. Each reply, unless the view is destroyed, updates the bundle, is dispatched as an
 * event, and arms a one-shot timer through scheduleRefresh that calls loadWatchingUsers again.
 * refreshSubscription is the shared state that holds the pending timer, and cancelRefresh clears
 * it. UserAdapter gives the first three positions, when that viewer has spent coins, a decorated
 * avatar with a rank-coloured border, and shows everyone else with a plain one.
 */
package com.kwai.livepartner.live.viewers;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.LiveMessageController;
import com.kwai.livepartner.live.api.LivePushApi;
import com.kwai.livepartner.live.widget.LivePartnerLiveUserView;
import com.velbeno.gifshow.adapter.ItemClickListener;
import com.velbeno.gifshow.entity.QLiveWatchingUsersBundle;
import com.velbeno.gifshow.entity.UserInfo;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.recycler.decoration.LinearSpacingDecoration;
import com.velbeno.gifshow.recycler.widget.BaseRecyclerAdapter;
import com.velbeno.gifshow.util.AvatarResHelper;
import com.velbeno.plugin.live.parts.base.FragmentAwareComponent;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.UiUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class WatchingUsersPresenter extends FragmentAwareComponent {

  private final LiveMessageController.LiveInfoProvider dataSource;

  RecyclerView recyclerView;
  final LinearLayoutManager layoutManager;
  /**
   * Staging copy of the latest viewer list; it is cleared and refilled before the adapter is
   * rebuilt from it.
   */
  final LinkedBlockingQueue<UserInfo> watchingUsersQueue = new LinkedBlockingQueue<>();
  public final UserAdapter adapter = new UserAdapter();
  /**
   * Latest successful reply, kept even when the list on screen is not replaced.
   */
  public QLiveWatchingUsersBundle watchingUsersBundle;
  /**
   * Non-null while a refresh timer is armed; onFragmentStarted and onFragmentResumed test it to
   * decide whether to load.
   */
  private io.reactivex.disposables.Disposable refreshSubscription;
  private boolean offlineMode = false;

  /**
   * Sent as the page argument and incremented after each successful reply, so every poll asks for
   * the next page; errors leave it unchanged.
   */
  int pageIndex;
  /**
   * Delay for the next timer: taken from the reply with a floor of 3000 ms, or 5000 ms after a
   * failure.
   */
  private long refreshIntervalMs;

  /**
   * Sets up a horizontal, non-reversed layout with auto-measure off and margin_narrow spacing
   * between items, then attaches the adapter.
   */
  public WatchingUsersPresenter(RecyclerView recyclerView,
      LiveMessageController.LiveInfoProvider dataSource) {
    Context context = recyclerView.getContext();
    this.dataSource = dataSource;
    this.recyclerView = recyclerView;
    layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    layoutManager.setAutoMeasureEnabled(false);
    this.recyclerView.setLayoutManager(layoutManager);
    int margin = context.getResources().getDimensionPixelSize(R.dimen.margin_narrow);
    this.recyclerView.addItemDecoration(new LinearSpacingDecoration(0, margin, false));
    this.recyclerView.setAdapter(this.adapter);
  }

  @Override
  public final void onFragmentResumed() {
    super.onFragmentResumed();
    // Replaces any pending timer with an immediate load; a request already in flight still arms
    // a new one when it completes.
    if (refreshSubscription != null) {
      cancelRefresh();
      loadWatchingUsers();
    }
  }

  /**
   * Starts polling when no timer is held, as on the first start or after cancelRefresh.
   */
  @Override
  public final void onFragmentStarted() {
    super.onFragmentStarted();
    if (refreshSubscription == null) {
      loadWatchingUsers();
    }
  }

  /**
   * Pausing does not stop polling; the timer keeps running until cancelRefresh.
   */
  @Override
  public final void onFragmentPaused() {
    super.onFragmentPaused();
  }

  /**
   * Each call issues one request, and both callbacks return early once viewDestroyed is set, which
   * also ends the polling chain because no new timer is armed.
   */
  public final void loadWatchingUsers() {
    LivePushApi.getLivePartnerService().getWatchingUsers(dataSource.getLiveId(), "", pageIndex).
        map(new ResponseMapper<>()).subscribe(new Consumer<QLiveWatchingUsersBundle>() {
      @Override
      public void accept(QLiveWatchingUsersBundle bundle) {
        if (viewDestroyed) {
          return;
        }
        pageIndex++;
        // The pending duration from the reply sets the next delay: 2 seconds is raised to 3000 ms,
        // while 10 gives 10000 ms.
        watchingUsersBundle = bundle;
        // 最小刷新时间为 3 秒
        refreshIntervalMs = Math.max(3000, bundle.getPendingDuration() * 1000);
        // Replaces the shown list only when it is empty or scrolled to its first item, so a viewer
        // scrolled further along is not jumped back to the start.
        if (recyclerView.getChildCount() == 0 || layoutManager.findFirstVisibleItemPosition() == 0) {
          watchingUsersQueue.clear();
          watchingUsersQueue.addAll(bundle.getCurrentWatchingUsers());
          adapter.clear();
          adapter.addAll(watchingUsersQueue);
          adapter.notifyDataSetChanged();
        }
        // Listeners get the bundle whether or not the list was replaced.
        dispatchEvent(new WatchingUsersEvent(bundle));
        scheduleRefresh();
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) {
        if (viewDestroyed) {
          return;
        }
        dispatchEvent(new LoadErrorEvent(throwable));
        // Failures retry after a fixed 5000 ms with the same pageIndex.
        refreshIntervalMs = 5000;
        scheduleRefresh();
      }
    });
  }

  /**
   * Disposes any earlier timer first so at most one is pending; Observable.timer fires once, on
   * RxJava's computation scheduler since none is given, and the load it starts arms the next
   * timer.
   */
  final void scheduleRefresh() {
    if (refreshSubscription != null) {
      refreshSubscription.dispose();
      refreshSubscription = null;
    }
    refreshSubscription = Observable.timer(refreshIntervalMs, TimeUnit.MILLISECONDS)
        .subscribe(new Consumer<Long>() {
          @Override
          public void accept(Long aLong) {
            // This check also skips the load if the field has been cleared by then.
            if (refreshSubscription != null) {
              loadWatchingUsers();
            }
          }
        });
  }

  /**
   * Clearing the field lets the next onFragmentStarted load again.
   */
  public final void cancelRefresh() {
    if (refreshSubscription != null) {
      refreshSubscription.dispose();
      refreshSubscription = null;
    }
  }

  /**
   * Dispatched when a request fails, carrying the error.
   */
  public static final class LoadErrorEvent implements Event {
    public final Throwable error;

    public LoadErrorEvent(Throwable error) {
      this.error = error;
    }
  }

  /**
   * Dispatched after each successful reply, carrying the whole bundle.
   */
  public static final class WatchingUsersEvent implements Event {
    public final QLiveWatchingUsersBundle bundle;

    public WatchingUsersEvent(QLiveWatchingUsersBundle bundle) {
      this.bundle = bundle;
    }
  }

  public final class UserAdapter extends BaseRecyclerAdapter {
    public ItemClickListener<UserViewHolder> clickListener;

    UserAdapter() {
    }

    /**
     * Positions 0 to 2 keep their own type only when that viewer has spent coins; everything else
     * is 3. Position 1 with 50 coins gives 1, position 0 with 0 coins gives 3, and position 4
     * always gives 3.
     */
    @Override
    public final int getItemViewType(int position) {
      UserInfo userInfo = (UserInfo) getItem(position);
      if (position >= 3 || userInfo == null || userInfo.mExtraInfo == null
          || userInfo.mExtraInfo.mKSCoinSpent <= 0) {
        return 3;
      } else {
        return position;
      }
    }

    /**
     * Types 0 to 2 use live_user and type 3 uses live_normal_user; both layouts need a
     * KwaiImageView with id avatar, and any other type leaves view null and fails at findViewById.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      View view = null;
      switch (viewType) {
        case 0:
        case 1:
        case 2:
          view = UiUtils.inflateView(viewGroup, R.layout.live_user);
          break;
        case 3:
          view = UiUtils.inflateView(viewGroup, R.layout.live_normal_user);
          break;
      }
      KwaiImageView avatarView = (KwaiImageView) view.findViewById(R.id.avatar);
      avatarView.setForegroundDrawable(
          viewGroup.getResources().getDrawable(R.drawable.live_viewer_avatar_fg));
      UserViewHolder holder = new UserViewHolder(view, avatarView);
      return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
      UserViewHolder holder = (UserViewHolder) viewHolder;
      UserInfo userInfo = (UserInfo) this.getItem(position);
      if (userInfo == null) {
        return;
      }
      // Same test as getItemViewType but on holder.getAdapterPosition(); the cast below requires the live_user
      // avatar to be a LivePartnerLiveUserView.
      if (holder.getAdapterPosition() < 3 && userInfo.mExtraInfo != null && userInfo.mExtraInfo.mKSCoinSpent > 0) {
        LivePartnerLiveUserView livePartnerLiveUserView = (LivePartnerLiveUserView) holder.avatarView;
        // Offline styling needs both the presenter's offlineMode and the viewer's own offline
        // flag.
        boolean isOfflineImage = WatchingUsersPresenter.this.offlineMode && userInfo.mExtraInfo.mOffline;
        // Ranks 0, 1 and 2 get the high, medium and low border colours, each with an offline
        // variant.
        if (holder.getAdapterPosition() == 0) {
          if (isOfflineImage) {
            livePartnerLiveUserView.setBorderColor(holder.itemView.getResources().getColor(R.color.live_offline_img_devote_border_high));
          } else {
            livePartnerLiveUserView.setBorderColor(holder.itemView.getResources().getColor(R.color.live_img_devote_border_high));
          }
        } else if (holder.getAdapterPosition() == 1) {
          if (isOfflineImage) {
            livePartnerLiveUserView.setBorderColor(holder.itemView.getResources().getColor(R.color.live_offline_img_devote_border_medium));
          } else {
            livePartnerLiveUserView.setBorderColor(holder.itemView.getResources().getColor(R.color.live_img_devote_border_medium));
          }
        } else if (isOfflineImage) {
          livePartnerLiveUserView.setBorderColor(holder.itemView.getResources().getColor(R.color.live_offline_img_devote_border_low));
        } else {
          livePartnerLiveUserView.setBorderColor(holder.itemView.getResources().getColor(R.color.live_img_devote_border_low));
        }
        // Live avatars restart their animation from now and redraw; offline ones stay still.
        if (isOfflineImage) {
          livePartnerLiveUserView.setAnimationEnabled(false);
        } else {
          livePartnerLiveUserView.setAnimationEnabled(true);
          livePartnerLiveUserView.animStartTime = System.currentTimeMillis();
          livePartnerLiveUserView.invalidate();
        }
        // Fixed to SMALL, so the placeholder comes from getDetailAvatarRes.
        HeadImageSize bigHead = HeadImageSize.SMALL;
        int placeHolderId;
        if (bigHead == HeadImageSize.BIG) {
          placeHolderId = AvatarResHelper.getProfileAvatarRes(userInfo.mSex);
        } else {
          placeHolderId = AvatarResHelper.getDetailAvatarRes(userInfo.mSex);
        }
        livePartnerLiveUserView.setPlaceHolderImage(placeHolderId);
        com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder controllerBuilder = livePartnerLiveUserView.buildPipelineController(null, null, LivePartnerLiveUserView.buildHeadRequests(userInfo, bigHead, isOfflineImage));
        // A null builder leaves the view with no controller.
        livePartnerLiveUserView.setController(controllerBuilder == null ? null : controllerBuilder.build());
      } else {
        // Plain avatars load through bindProfile at the small size.
        holder.avatarView.bindProfile(userInfo, HeadImageSize.SMALL);
      }
      // Reports the position given at bind time, and does nothing while clickListener is null.
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          if (UserAdapter.this.clickListener != null) {
            UserAdapter.this.clickListener.onItemClick(view, position, holder);
          }
        }
      });
    }
  }

   /**
    * Holds the avatar view found in onCreateViewHolder so binding does not look it up again.
    */
   public class UserViewHolder extends RecyclerView.ViewHolder {
    public final KwaiImageView avatarView;

    public UserViewHolder(View view, KwaiImageView kwaiImageView) {
      super(view);
      avatarView = kwaiImageView;
    }
  }
}
