/*
 * Ties a live room's wish list to its on-screen float view and to its create, detail and profile
 * dialogs. Server messages arrive as EventBus events on the main thread. A list message replaces
 * the cached wishes and refreshes the float view once the gift list is loaded. A closed message
 * clears the wishes and dismisses open dialogs, but only when wishes are cached. Clicking a float
 * item opens the detail dialog, the create dialog calls back into onSubmit to post the chosen
 * gifts, and the constructor registers with the default bus, so release must be called to
 * unregister.
 */
package com.kwai.livepartner.wishlist;

import android.content.DialogInterface;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.api.LivePushApi;
import com.kwai.livepartner.live.fragment.LivePartnerProfileFragment;
import com.kwai.livepartner.live.room.RoomManager;
import com.kwai.livepartner.wishlist.fragment.NewWishesCreateFragment;
import com.kwai.livepartner.wishlist.fragment.NewWishesDetailFragment;
import com.kwai.livepartner.wishlist.model.NewChoseGiftInfo;
import com.kwai.livepartner.wishlist.model.NewWish;
import com.kwai.livepartner.wishlist.model.NewWishSponsor;
import com.kwai.livepartner.wishlist.model.NewWishesListInfo;
import com.kwai.livepartner.wishlist.model.SCWishListMessage;
import com.kwai.livepartner.wishlist.model.response.WishesListStartResponse;
import com.kwai.livepartner.wishlist.widget.WishesFloatView;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.entity.UserProfile;
import com.velbeno.gifshow.events.LoginEvent;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.widget.dialog.CustomDialog;
import com.velbeno.plugin.live.LiveApiParams;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.StringUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the listener for both the create and detail fragments; the fields that hold this
 * manager in those fragments are set each time a fragment is built.
 */
public final class WishesManager
    implements NewWishesCreateFragment.WishesCreateListener,
        NewWishesDetailFragment.OnSponsorSelectedListener {
  /**
   * Taken from the sendByCaster constructor argument and passed unchanged to every create fragment
   * built here.
   */
  boolean creatorMode;
  GifshowActivity activity;
  NewWishesCreateFragment createFragment;
  private NewWishesDetailFragment detailFragment;
  private String currentUserId;
  /**
   * Public; within this class it is only ever reset to null, by clearWishes.
   */
  public NewWishesListInfo wishesInfo;
  public WishesFloatView floatView;
  /**
   * Created by the first list message and reused after that: later messages clear and refill the
   * same list object, which refreshFloatView hands to the float view.
   */
  public List<NewWish> wishes;
  /**
   * Set from a list message or from a successful create response, and nulled by clearWishes; null
   * or empty is passed to fragments as an empty string.
   */
  String wishListId;
  /**
   * Whether this is empty decides the page value and the logged label in openCreateFragment.
   */
  String identity;

  public WishesManager(
      GifshowActivity activity, WishesFloatView floatView, String identity, boolean sendByCaster) {
    this.activity = activity;
    this.identity = identity;
    // Captured once. The LoginEvent handler compares against this value, and it is never
    // updated afterwards.
    this.currentUserId = GifshowApplication.currentUser.getId();
    creatorMode = sendByCaster;
    // From here on, the subscriber methods below receive events until release unregisters this
    // instance; without release the bus keeps referencing it.
    org.greenrobot.eventbus.EventBus.getDefault().register(this);
    this.floatView = floatView;
    // The float view may be null, and every use of it in this class checks for that first.
    if (this.floatView != null) {
      this.floatView.setOnWishClickListener(
          new WishesFloatView.OnWishClickListener() {
            @Override
            public final void onWishClick(int position) {
              // A click on a float item opens the detail dialog for the wish at that position.
              openDetail(position);
            }
          });
    }
  }

  /**
   * Logs a click, then shows a fresh create dialog and keeps it in createFragment so the submit
   * callback and dismissFragments can reach it.
   */
  public final void openCreateFragment() {
    String identity = this.identity;
    ClientEvent.UrlPackage up = new ClientEvent.UrlPackage();
    // The page value depends only on whether identity is empty.
    if (StringUtils.isEmpty((CharSequence) identity)) {
      up.page = 214;
    } else {
      up.page = 216;
    }
    ClientEvent.ElementPackage ep = new ClientEvent.ElementPackage();
    ep.action = 1525;
    ClientContent.PhotoPackage pp = new ClientContent.PhotoPackage();
    pp.type = 2;
    // An empty identity is replaced by a fixed default label, both here and as the logged name
    // below.
    pp.identity = StringUtils.isEmpty((CharSequence) identity) ? "心愿单" : identity;
    ClientContent.ContentPackage cp = new ClientContent.ContentPackage();
    cp.photoPackage = pp;
    ClientLogger.logClickEvent(up, StringUtils.isEmpty((CharSequence) identity) ? "心愿单" : identity, ep, cp);

    // Null or empty ids and identity are normalised to empty strings before they reach the
    // fragment.
    createFragment =
        NewWishesCreateFragment.newInstance(
            StringUtils.isEmpty((CharSequence) wishListId) ? "" : wishListId,
            StringUtils.isEmpty((CharSequence) identity) ? "" : identity,
            creatorMode);
    // The listener is set before show so that the dialog's callbacks reach this manager.
    createFragment.listener = this;
    createFragment.show(activity.getSupportFragmentManager(), "wishes_create");
  }

  /**
   * Logs a click and shows the detail dialog for the wish at position; it is also called again
   * when a sponsor profile opened from that dialog is dismissed.
   */
  public final void openDetail(int position) {
    String identity = this.identity;
    String wishListId = this.wishListId;
    ClientEvent.UrlPackage up = new ClientEvent.UrlPackage();
    up.page = 216;
    ClientEvent.ElementPackage ep = new ClientEvent.ElementPackage();
    ep.action = 1475;
    ClientContent.PhotoPackage pp = new ClientContent.PhotoPackage();
    pp.type = 2;
    pp.identity = identity;
    ClientContent.ContentPackage cp = new ClientContent.ContentPackage();
    cp.photoPackage = pp;
    ClientLogger.logClickEvent(up, wishListId, ep, cp);

    detailFragment =
        NewWishesDetailFragment.newInstance(
            position,
            StringUtils.isEmpty((CharSequence) this.wishListId) ? "" : this.wishListId,
            StringUtils.isEmpty((CharSequence) this.identity) ? "" : this.identity);
    // Sponsor choices made in the detail dialog come back through onSponsorSelected.
    detailFragment.sponsorListener = this;
    detailFragment.show(activity.getSupportFragmentManager(), "wishes_detail");
  }

  @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
  public final void onEventMainThread(WishListMessageEvent event) {
    // These loads are only started, not awaited; when the gifts finish loading, the
    // GiftsLoadedEvent handler refreshes the float view.
    if (CollectionUtils.isEmpty(WishGiftStore.getInstance().getGifts())) {
      WishGiftStore.getInstance().loadNewWishesGifts();
    }
    if (WishGiftStore.getInstance().getWishesConfig() == null) {
      WishGiftStore.getInstance().loadNewWishesConfig();
    }
    // The list is cleared even when the message carries no wishes, but in that case wishListId and
    // the float view are left as they were.
    if (this.wishes == null) {
      this.wishes = new ArrayList<>();
    } else {
      this.wishes.clear();
    }
    if (event != null && event.message != null && !CollectionUtils.isEmpty(event.message.wishesList)) {
      WishesManager.this.wishListId = event.message.wishListId;
      this.wishes.addAll(event.message.wishesList);
      // If the gift list is not loaded yet, this call does nothing, and the GiftsLoadedEvent
      // handler repeats the refresh later.
      refreshFloatView();
    }
  }

  @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
  public final void onEventMainThread(WishListClosedEvent event) {
    // A close is acted on only when wishes are cached; with nothing cached, open dialogs are left
    // alone.
    if (!CollectionUtils.isEmpty(WishesManager.this.wishes)) {
      clearWishes();
      dismissFragments();
    }
  }

  @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
  public final void onEventMainThread(WishGiftStore.GiftsLoadedEvent event) {
    // Completes the deferred refresh for wishes that arrived before the gift list did.
    refreshFloatView();
  }

  @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
  public final void onEventMainThread(WishGiftStore.GiftsLoadFailedEvent event) {
    // Passes the load error to the activity's exception handling.
    ExceptionHandler.handleException(this.activity, event.error);
  }

  @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
  public final void onEventMainThread(LoginEvent event) {
    // A login by the same user keeps the wishes; only a different user id clears them.
    if (!GifshowApplication.currentUser.getId().equals(WishesManager.this.currentUserId)) {
      clearWishes();
    }
  }

  /**
   * Carries a list message to its handler, which tolerates a null event or message.
   */
  public static final class WishListMessageEvent {
    public SCWishListMessage message;

    public WishListMessageEvent(SCWishListMessage message) {
      this.message = message;
    }
  }

  private void refreshFloatView() {
    // Three things are needed before the view is touched: a view, a loaded gift list and at least
    // one cached wish.
    if (floatView != null
        && !CollectionUtils.isEmpty(WishGiftStore.getInstance().getGifts())
        && !CollectionUtils.isEmpty(this.wishes)) {
      // The show event is logged only when the float view goes from holding no wishes to holding
      // some, not on every update.
      if (!floatView.hasWishes()) {
        WishGiftLogger.logWishShow(WishesManager.this.identity);
      }
      floatView.setWishes(this.wishes);
    }
  }

  public static final class WishListClosedEvent {
    LiveStreamMessages.SCWishListClosed closedMessage;

    public WishListClosedEvent(LiveStreamMessages.SCWishListClosed closedMessage) {
      this.closedMessage = closedMessage;
    }
  }

  public static final class EmptyMarker {}

  @Override
  public final void onSubmit(final List<NewChoseGiftInfo> list) {
    if (CollectionUtils.isEmpty(list)) {
      DialogHelper.showDialog(
          activity,
          activity.getString(R.string.prompt),
          activity.getString(R.string.no_wish_create_prompt),
          R.string.confirm,
          R.string.cancel,
          CustomDialog.defaultPositiveColor,
          (dialog, which) -> {});
      return;
    }

    // The create request is sent only from this dialog's click listener, not directly by onSubmit.
    DialogHelper.showDialog(
        activity,
        activity.getString(R.string.prompt),
        activity.getString(R.string.wish_create_prompt),
        R.string.confirm,
        R.string.cancel,
        CustomDialog.defaultPositiveColor,
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // The chosen gifts are serialised to JSON with a fresh Gson instance and sent in the
            // request.
            LivePushApi.getWishlistService()
                .createWishList(true, new com.google.gson.Gson().toJson(list))
                .map(new ResponseMapper<WishesListStartResponse>())
                .subscribe(
                    new Consumer<WishesListStartResponse>() {
                      @Override
                      public void accept(WishesListStartResponse response) {
                        DebugLog.debug(
                            "WishesManager", "createNewWishes", ApiGsonConfig.typeAdaptedGson.toJson(response));
                        if (response != null) {
                          // The new id is stored so that later create and detail dialogs receive
                          // it.
                          wishListId = response.wishListId;
                          ToastUtil.notify(R.string.wishes_create_success);
                          if (createFragment != null) {
                            createFragment.dismiss();
                          }

                          // A provisional list is built locally from the submitted gifts so the
                          // float view shows them without waiting for a list message.
                          if (floatView != null
                              && !CollectionUtils.isEmpty(list)
                              && !CollectionUtils.isEmpty(WishGiftStore.getInstance().getGifts())) {
                            List<NewWish> wishes = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                              NewWish wish = new NewWish();
                              // The image URL comes from the gift cache, looked up by gift id; for
                              // example, a choice with targetCnt 5 becomes a wish shown as 0 of 5.
                              wish.giftUrl =
                                  WishGiftStore.getInstance()
                                      .findGift(list.get(i).giftId)
                                      .mImageUrl;
                              wish.currentCount = 0;
                              wish.expectCount = list.get(i).targetCnt;
                              wish.displayCurrentCount = "0";
                              wish.displayExpectCount = String.valueOf(list.get(i).targetCnt);
                              wishes.add(wish);
                            }
                            // Unlike refreshFloatView, this path logs the show event without
                            // checking the view's previous state, and the local list shadows the
                            // cached wishes field, which stays unchanged.
                            if (!CollectionUtils.isEmpty(wishes)) {
                              WishGiftLogger.logWishShow(WishesManager.this.identity);
                              floatView.setWishes(wishes);
                            }
                          }
                        }
                      }
                    },
                    new ErrorDialogConsumer() {
                      @Override
                      public void handleError(Throwable throwable) {
                        // The base error handling runs first, then the failure is written to the
                        // debug log.
                        super.handleError(throwable);
                        DebugLog.error("WishesManager", throwable, "createNewWishes");
                      }
                    });
          }
        });
  }

  @Override
  public final void onWishesEdited(final List<NewWish> wishes) {
    DialogHelper.showDialog(
        activity,
        activity.getString(R.string.prompt),
        activity.getString(R.string.wish_create_cancel_prompt),
        R.string.confirm,
        R.string.cancel,
        CustomDialog.defaultPositiveColor,
        (dialog, which) -> {},
        (dialog, which) -> {
          if (createFragment != null) {
            createFragment = null;
          }
          createFragment =
              NewWishesCreateFragment.newInstance(
                  StringUtils.isEmpty((CharSequence) wishListId) ? "" : wishListId,
                  StringUtils.isEmpty((CharSequence) identity) ? "" : identity,
                  creatorMode);
          createFragment.listener = WishesManager.this;
          // initialWishes is set before show so that the new dialog starts from the edited list.
          createFragment.initialWishes = wishes;
          createFragment.show(activity.getSupportFragmentManager(), "wishes_create");
        });
  }

  @Override
  public final void onReset() {
    clearWishes();
  }

  @Override
  public final void onSponsorSelected(NewWishSponsor sponsor, int position) {
    UserProfile userProfile = new UserProfile();
    userProfile.mProfile = sponsor.sponsor;

    LivePartnerProfileFragment f = new LivePartnerProfileFragment();
    f.fillArguments(
        null,
        GifshowApplication.currentUser.getId(),
        identity,
        null,
        userProfile,
        LiveApiParams.AssistantType.fromInt(sponsor.assistantType),
        RoomManager.SingletonHolder.getInstance().isBlocked(userProfile),
        RoomManager.SingletonHolder.getInstance().isKicked(userProfile));
    f.setOnDismissListener(
        new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialog) {
            openDetail(position);
          }
        });
    f.show(activity.getSupportFragmentManager(), "profile");
  }

  /**
   * After this call no more events reach this instance, and open create and detail dialogs are
   * dismissed; the cached wishes are not cleared.
   */
  public final void release() {
    org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    dismissFragments();
  }

  /**
   * Resets the id and the info, and empties the cached list while keeping the same list object.
   * The float view's adapter and its own list are emptied directly rather than through setWishes.
   */
  private void clearWishes() {
    wishesInfo = null;
    wishListId = null;
    if (!CollectionUtils.isEmpty(wishes)) {
      wishes.clear();
    }
    if (floatView != null) {
      WishesFloatView floatView = this.floatView;
      if (floatView.adapter != null) {
        floatView.adapter.clear();
      }
      if (floatView.wishes != null) {
        floatView.wishes.clear();
      }
    }
  }

  private void dismissFragments() {
    // Only fragments still referenced and for which isAdded() holds are dismissed.
    if (createFragment != null && createFragment.isAdded()) {
      createFragment.dismiss();
    }
    if (detailFragment != null && detailFragment.isAdded()) {
      detailFragment.dismiss();
    }
  }
}
