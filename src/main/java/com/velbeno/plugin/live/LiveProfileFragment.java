/*
 * Shows a user's profile card as a dialog over a live stream. In portrait it is a bottom sheet and
 * in landscape a panel on the right. onCreateView binds views from the Params it is given, fills
 * the card from the cached UserProfile, then fetches a fresh profile; the response replaces that
 * profile, picks the QUser kept in currentUser and rebuilds the follow button, admin badge,
 * counters and photo-grid header. A ProfilePhotoFeed feeds the grid through PhotoListListener, and
 * ScrollListener asks it for more pages. EventBus follow results and photo removals keep the card
 * and feed in step between onCreateView and onDestroyView.
 */
package com.velbeno.plugin.live;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kuaishou.session.proto.SessionEnvelope;
import com.kuaishou.session.proto.SessionHeader;
import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.activity.UserInfoEditActivity;
import com.velbeno.gifshow.debug.TestEnvConfig;
import com.velbeno.gifshow.entity.PhotoType;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.UserExtraInfo;
import com.velbeno.gifshow.entity.UserProfile;
import com.velbeno.gifshow.events.DetailRemoveEvent;
import com.velbeno.gifshow.fragment.ThemedDialogFragment;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.model.response.UserProfileResponse;
import com.velbeno.gifshow.operations.FollowUserHelper;
import com.velbeno.gifshow.pagelist.PageListener;
import com.velbeno.gifshow.plugin.impl.profile.ProfilePlugin;
import com.velbeno.gifshow.plugin.impl.profile.UserProfileParams;
import com.velbeno.gifshow.recycler.widget.CustomRecyclerView;
import com.velbeno.gifshow.util.AvatarResHelper;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.gifshow.util.ListAlertDialogBuilder;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.util.UserNameFormatter;
import com.velbeno.gifshow.webview.ReportInfo;
import com.velbeno.gifshow.widget.EmojiTextView;
import com.velbeno.gifshow.widget.LoadingView;
import com.velbeno.gifshow.widget.TextSizeCalculator;
import com.velbeno.page.router.ActivityResultCallback;
import com.velbeno.plugin.live.assistant.AssistantManager;
import com.velbeno.gifshow.profile.feed.ProfilePhotoFeed;
import com.velbeno.plugin.live.log.LivePlayLogger;
import com.velbeno.plugin.live.user.event.AssistantTypeChangeEvent;
import com.velbeno.plugin.live.widget.ConstrainLinearLayout;
import com.velbeno.plugin.live.widget.ExpandEmojiTextView;
import com.velbeno.plugin.live.widget.ExpandTextTask;
import com.velbeno.plugin.live.widget.LiveProfileContainerView;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.ConstellationUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.impl.ImplRegistry;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Dialog fragment whose shared state lives in params; most handlers read the current UserProfile
 * from there rather than caching it, so a profile swapped in by loadUserProfile is seen everywhere
 * at once.
 */
public class LiveProfileFragment extends ThemedDialogFragment {
  /**
   * Null until the first profile response arrives; it is then either the photo's own QUser (synced
   * from the profile) or a fresh QUser built from the profile.
   */
  public QUser currentUser;
  /**
   * Receives mention text from atAudience(); nothing is sent when it is null.
   */
  public LiveProfileFragment.InputListener inputListener;
  /**
   * Both the input and the mutable shared state of the card: loadUserProfile replaces its profile,
   * and clickFollowView and the follow-result handler rewrite that profile's follow flags in
   * place.
   */
  public Params params;
  LoadingView loadingView;
  ExpandEmojiTextView descriptionView;
  View headerView;
  @BindView(R.id.overshoot) View mOvershootHelpView;
  @BindView(R.id.vip) ImageView mVipBadge;
  @BindView(R.id.admin_icon) ImageView mAdminIcon;
  @BindView(R.id.display_name) EmojiTextView mUserNameView;
  @BindView(R.id.followers) TextView mFollowersView;
  @BindView(R.id.following) TextView mFollowingView;
  @BindView(R.id.follow_layout) LinearLayout mFollowLayout;
  @BindView(R.id.follow_layout_split) View mFollowLayoutSplit;
  @BindView(R.id.loading_view) View mLoadingView;
  @BindView(R.id.follow) TextView mFollow;
  @BindView(R.id.follow_layout_container) View mFollowContainer;
  @BindView(R.id.profile_settings) TextView mProfileSettings;
  @BindView(R.id.at_audience) TextView mAtAudience;
  @BindView(R.id.homepage) TextView mHomepage;
  @BindView(R.id.live_chat) TextView mLiveChatView;
  @BindView(R.id.more) ImageView mMoreView;
  @BindView(R.id.photo_list) CustomRecyclerView mPhotoListView;
  @BindView(R.id.avatar) KwaiImageView mAvatarView;
  @BindView(R.id.header_wrapper) View mHeaderWrapper;
  @BindView(R.id.dialog_container) LiveProfileContainerView mContainerView;
  public boolean forceRefresh;
  public LivePlayLogger logger;
  public GifshowActivity activity;
  /**
   * Adapter whose photos list is refilled from photoRequest on every successful page load and
   * whose header views are rearranged by setupPhotoListHeader and onPhotosFirstLoaded.
   */
  private LiveProfilePhotoAdapter profileAdapter;
  /**
   * Paged photo source for the shown user; its listener is added in onCreateView and removed in
   * onDestroyView.
   */
  ProfilePhotoFeed photoRequest;
  /**
   * Set before dismiss() in liveChat(), so it already reads true while the dialog is closing.
   */
  boolean chatOpened;
  public LiveProfileFragment.PhotoFilter photoFilter;
  /**
   * The card's own idea of the follow state: flipped optimistically on each click and compared
   * against the profile flags to decide whether a request is needed.
   */
  private boolean following;
  /**
   * Label for the "followed" state, computed by updateFollowButton and reused by showFollowedIcon;
   * it must be set before that method runs or the button gets a null or stale label.
   */
  private String followText;
  private View rootView;
  /**
   * Activity system-UI flags captured in onAttach and written back in onStop, so the landscape
   * card's own flags do not outlive it.
   */
  private int savedSystemUiVisibility;
  /**
   * Guards onPhotosFirstLoaded so that its header removal happens on the first load result only.
   */
  private boolean initialized = false;
  private GestureDetector gestureDetector;
  private LiveProfileFragment.PhotoListListener loadListener;
  private int source;
  private View overlayView;
  private View spacerView;
  private int overlayOffset;
  private int spacerHeight;
  /**
   * Running sum of vertical scroll deltas fed to updateOverlayPosition; it is never reset.
   */
  private int scrollOffset;

  public LiveProfileFragment() {
    // A horizontal right swipe closes the landscape profile.
    this.gestureDetector = new GestureDetector(this.getContext(), new GestureDetector.SimpleOnGestureListener() {
          @Override
          public final boolean onFling(MotionEvent m1, MotionEvent m2, float velocityX, float velocityY) {
            // Thresholds are in pixels. For example, a fling from (200, 300) to (350, 320) moves
            // 150 right and 20 down, so it dismisses in landscape; the same fling in portrait or
            // one that moves 60 vertically does not.
            if(m2.getX() - m1.getX() > 100f && Math.abs(m2.getY() - m1.getY()) < 50f && LiveProfileFragment.this.isLandscape()) {
              LiveProfileFragment.this.dismiss();
            }

            // The default result is returned even after a dismissal, so the detector never reports
            // the fling as consumed.
            return super.onFling(m1, m2, velocityX, velocityY);
          }
        });
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The layout is chosen once here from the current orientation; later isLandscape() checks in
    // other callbacks assume the orientation has not changed since inflation.
    this.rootView = inflater.inflate(this.isLandscape() ? R.layout.live_profile_land : R.layout.live_profile, container, false);
    ButterKnife.bind(this, this.rootView);
    // Params set directly on the field win; otherwise they are read from the fragment arguments
    // under "params". Everything below dereferences params, so one of the two must be present.
    if(this.params == null) {
      this.params = this.getArgument("params", null);
    }

    this.mLiveChatView.setEnabled(this.params.allowLiveChat);
    this.isLandscape();
    ConstrainLinearLayout nameLayout = this.rootView.findViewById(R.id.user_name_area);
    nameLayout.setPlaceHolder(R.id.admin_icon);

    // The id comes from the cached profile passed in, so the card can be drawn before the network
    // profile arrives.
    String userId = this.params.getUserProfile().mProfile.mId;
    this.activity = ((GifshowActivity)this.getActivity());
    this.source = this.activity.getIntent().getIntExtra("source", 0);
    this.mUserNameView.setSingleLine(true);
    // Binds the avatar only after its first real size change, so the image request is made with
    // final dimensions; sizeApplied stops later layout passes from rebinding.
    this.mAvatarView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      boolean sizeApplied;

      @Override
      public final void onLayoutChange(View v1, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if(!this.sizeApplied && (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop)) {
          LiveProfileFragment.this.mAvatarView.setForegroundDrawable(LiveProfileFragment.this.activity.getResources().getDrawable(R.drawable.foreground_avatar));
          LiveProfileFragment.this.mAvatarView.bindProfile(LiveProfileFragment.this.params.getUserProfile().mProfile, HeadImageSize.BIG);
          this.sizeApplied = true;
        }

      }
    });
    // With full-profile access, tapping the avatar acts like the homepage button; without it the
    // homepage button is hidden and the avatar is not clickable.
    if(this.params.isCanOpenFullProfile()) {
      this.mAvatarView.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
          // isAdded() skips a click that lands after the fragment has been detached, when
          // dismiss() and openHomepage() would need a host.
          if(LiveProfileFragment.this.isAdded()) {
            LiveProfileFragment.this.dismiss();
            LiveProfileFragment.this.openHomepage();
            if(LiveProfileFragment.this.logger != null) {
              LiveProfileFragment.this.logger.onClickAvatarAtLiveTips(LiveProfileFragment.this.params.getPhoto(), LiveProfileFragment.this.params.getUserProfile().mProfile.mId);
            }
          }

        }
      });
    }
    else {
      this.mHomepage.setVisibility(View.GONE);
    }

    // Live chat appears only for cards not opened from glasses and without full-profile access,
    // and only when either the preference or the test config enables it; for the user already
    // being chatted with it shows the chatting label and stays disabled.
    if(!this.params.isSourceFromGlasses() && !this.params.isCanOpenFullProfile() && (AppPreferences.isEnableLiveChat() || TestEnvConfig.isEnableLiveChat())) {
      this.mLiveChatView.setVisibility(View.VISIBLE);
      if(this.params.isChattingUser()) {
        this.mLiveChatView.setText(R.string.live_chating);
        this.mLiveChatView.setEnabled(false);
      }
    }
    else {
      this.mLiveChatView.setVisibility(View.GONE);
    }

    // Compares against the signed-in user's id, so a self profile hides the more menu and gives
    // the name view end padding in place of the hidden icon.
    boolean isSelf = userId.equals(GifshowApplication.currentUser.getId());
    if(isSelf) {
      this.mMoreView.setVisibility(View.GONE);
      this.mUserNameView.setPadding(0, 0, this.getResources().getDimensionPixelSize(R.dimen.margin_default), 0);
    }

    // Only "F" picks the "she" label; any other value, including null, picks "he".
    if("F".equals(this.params.getUserProfile().mProfile.mSex)) {
      this.mAtAudience.setText(R.string.at_audience_she);
    }
    else {
      this.mAtAudience.setText(R.string.at_audience_he);
    }

    // A signed-out viewer gets a follow button at once (updateFollowButton shows the not-followed
    // state). A signed-in viewer of another user sees a spinner until the profile response calls
    // updateFollowButton; on their own card the follow area is replaced by the settings button.
    if(!GifshowApplication.currentUser.isLogined()) {
      this.mProfileSettings.setVisibility(View.GONE);
      this.mFollowContainer.setVisibility(View.VISIBLE);
      this.updateFollowButton();
    }
    else {
      if(isSelf) {
        this.mProfileSettings.setVisibility(View.VISIBLE);
        this.mFollowContainer.setVisibility(View.GONE);
      }
      else {
        this.mProfileSettings.setVisibility(View.GONE);
        this.mFollowContainer.setVisibility(View.VISIBLE);
        this.mLoadingView.setVisibility(View.VISIBLE);
      }
    }

    // When the shown user owns the room they are marked as PUSHER both in params and in the cached
    // profile's extra info, creating the extra info if absent, so the badge and follow rules treat
    // them as the streamer before any response.
    if(this.params.getOwnerId() != null && this.params.getOwnerId().equals(userId)) {
      this.params.setTargetUserAssType(LiveApiParams.AssistantType.PUSHER);
      UserProfile profile = this.params.getUserProfile();
      if(profile != null && profile.mProfile != null) {
        UserExtraInfo extraInfo = profile.mProfile.mExtraInfo;
        if(extraInfo == null) {
          extraInfo = new UserExtraInfo();
          profile.mProfile.mExtraInfo = extraInfo;
        }

        extraInfo.mAssistantType = LiveApiParams.AssistantType.PUSHER.ordinal();
      }
    }

    this.updateAdminIcon();
    // Three-column grid. Each cell gets 2dp on every side, so neighbouring photos end up 4dp apart
    // and the outer edges 2dp from the list.
    this.mPhotoListView.setLayoutManager(new GridLayoutManager(this.getContext(), 3));
    int spacing = UiUtils.dpToPx(GifshowApplication.getAppContext(), 2f);
    this.mPhotoListView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(spacing, spacing, spacing, spacing);
      }

      @Override
      public final void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
      }
    });

    this.profileAdapter = new LiveProfilePhotoAdapter(this);
    // Photo taps consult photoFilter when one is set; with no filter the interceptor returns
    // false.
    this.profileAdapter.clickInterceptor = new LiveProfilePhotoAdapter.PhotoClickInterceptor() {
      @Override
      public final boolean intercept(QPhoto photo) {
        return LiveProfileFragment.this.photoFilter == null ? false : LiveProfileFragment.this.photoFilter.shouldShowPhoto(photo);
      }
    };

    // Photos open only when the card may open full profiles.
    this.profileAdapter.clickEnabled = this.params.isCanOpenFullProfile();
    this.mPhotoListView.addOnScrollListener(new ScrollListener());
    this.mPhotoListView.setAdapter(this.profileAdapter);
    // The page URL is passed only when the host is the app's base activity; otherwise an empty
    // string is used.
    this.photoRequest = new ProfilePhotoFeed(this.params.getUserProfile().mProfile.mId, false, this.getActivity() instanceof GifshowActivity ? ((GifshowActivity)this.getActivity()).getPageUrl() : "");
    this.loadListener = new PhotoListListener();
    this.photoRequest.addListener(this.loadListener);
    // A loading view is the first header, so the grid shows progress until setupPhotoListHeader
    // and the first load rearrange the headers.
    this.loadingView = this.createLoadingView();
    this.profileAdapter.addHeaderView(0, this.loadingView);
    // false skips the followers text and writes the following text only when the cached count is
    // not -1, so placeholders from a partial profile are not shown as zero.
    this.updateUserInfo(false);

    // The guard avoids a double-registration error if the view is recreated while still
    // registered; onDestroyView unregisters.
    if(!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    // Issued last, after every view the success handler touches has been bound and configured.
    this.loadUserProfile(userId);
    this.mContainerView.setGestureDetector(this.gestureDetector);

    return this.rootView;
  }

  /**
   * An expTag of null is sent as "_". The result is ignored unless isAdded() returns true.
   */
  @SuppressLint(value = {"unchecked"}) private void loadUserProfile(final String userId) {
    // Captured before the request so the handler can copy its assistant type into the new response
    // and the owner block below can mark it as PUSHER.
    UserProfile originalProfile = this.params.getUserProfile();

    // The ResponseMapper unwraps the API response before the consumers run; the success consumer
    // receives it as an untyped Object and casts it.
    LiveApiProvider.getLiveApi().fetchUserProfile(userId, this.params.getClickType(), this.params.liveStreamId, this.params.getExpTag() == null ? "_" : this.params.getExpTag(),
        this.params.getLogUrl()).map(new ResponseMapper()).subscribe(new Consumer() {
          @Override
          public final void accept(Object result) {
            UserProfileResponse response = (UserProfileResponse)result;
            // Results that arrive after the fragment was removed are dropped, so no view of a
            // detached fragment is touched.
            if(LiveProfileFragment.this.isAdded()) {
              if(originalProfile != null && originalProfile.mProfile != null && originalProfile.mProfile.mExtraInfo != null) {
                // The locally known assistant type overrides the one in the response, because the
                // room-side value (including PUSHER set for the owner) is kept in the cached
                // profile.
                response.mUserProfile.mProfile.mExtraInfo.mAssistantType = originalProfile.mProfile.mExtraInfo.mAssistantType;
              }

              LiveProfileFragment.this.params.setUserProfile(response.mUserProfile);
              LiveProfileFragment.this.params.setTargetUserAssType(LiveApiParams.AssistantType.fromInt(response.mUserProfile.mProfile.getAssistantType()));
              // When the card was opened from this user's own photo, that photo's QUser is reused
              // and refreshed from the profile, so the photo and the card share one follow state;
              // otherwise a new QUser is built.
              if(LiveProfileFragment.this.params.getPhoto() == null || !userId.equals(LiveProfileFragment.this.params.getPhoto().getUser().getId())) {
                LiveProfileFragment.this.currentUser = LiveProfileFragment.this.params.getUserProfile().toQUser();
              }
              else {
                LiveProfileFragment.this.currentUser = LiveProfileFragment.this.params.getPhoto().getUser();
                LiveProfileFragment.this.params.getUserProfile().syncToQUser(LiveProfileFragment.this.currentUser);
              }

              // Order matters: updateFollowButton computes followText before anything else reads
              // it, and setupPhotoListHeader needs the new profile's counts and text.
              LiveProfileFragment.this.updateFollowButton();
              LiveProfileFragment.this.updateAdminIcon();
              LiveProfileFragment.this.updateUserInfo(true);
              LiveProfileFragment.this.setupPhotoListHeader();

              // Notifies others of the assistant type whenever the card was opened from a PUSHER
              // origin, using the origin type rather than the freshly fetched one.
              if(LiveProfileFragment.this.params.getOriginUserAssType() == LiveApiParams.AssistantType.PUSHER) {
                EventBus.getDefault().post(new AssistantTypeChangeEvent(userId, LiveProfileFragment.this.params.getOriginUserAssType().ordinal()));
              }
            }

          }
        }, new Consumer() {
          @Override
          public final void accept(Object error) {
            if(LiveProfileFragment.this.isAdded()) {
              // On failure the follow spinner is hidden but the follow button is not shown, and
              // the cached profile stays in place.
              LiveProfileFragment.this.mLoadingView.setVisibility(View.GONE);
              ExceptionHandler.handleException(GifshowApplication.getAppContext(), (Throwable)error);
            }
          }
        });
    // Runs right after subscribing. Whenever the response comes back after this block, the PUSHER
    // value written to originalProfile here is what the success handler copies into the new
    // profile.
    if(this.params.getOwnerId() != null && this.params.getOwnerId().equals(userId)) {
      this.params.setTargetUserAssType(LiveApiParams.AssistantType.PUSHER);
      if(originalProfile != null && originalProfile.mProfile != null) {
        UserExtraInfo extraInfo = originalProfile.mProfile.mExtraInfo;
        if(extraInfo == null) {
          extraInfo = new UserExtraInfo();
          originalProfile.mProfile.mExtraInfo = extraInfo;
        }

        extraInfo.mAssistantType = LiveApiParams.AssistantType.PUSHER.ordinal();
      }

      this.updateAdminIcon();
    }

  }

  @Override
  public final void onPause() {
    // Landscape only: the root is hidden before the superclass call, and onResume() shows it again.
    if(this.isLandscape() && this.rootView != null) {
      this.rootView.setVisibility(View.INVISIBLE);
    }

    super.onPause();
  }

  @Override
  public final void onResume() {
    // Showing the view again and reapplying the flags after super.onResume() undoes the hiding
    // done in onPause.
    super.onResume();
    if(this.isLandscape() && this.rootView != null) {
      this.rootView.setVisibility(View.VISIBLE);
      int uiOption;
      // A different flag set is used below API 19; any failure from the window or decor view is
      // ignored.
      if(Build.VERSION.SDK_INT >= 19) {
        uiOption = 3846;
      }
      else {
        uiOption = 1799;
      }

      try {
        this.getActivity().getWindow().getDecorView().setSystemUiVisibility(uiOption);
      }
      catch(Exception ee) {
      }
    }
  }

  @Override
  public final void onAttach(Context context) {
    // The saved flags are only captured in landscape, matching the landscape-only restore in
    // onStop.
    super.onAttach(context);
    if(this.isLandscape()) {
      try {
        // Saves the activity's system UI flags in landscape so onStop() can put them back.
        this.savedSystemUiVisibility = this.getActivity().getWindow().getDecorView().getSystemUiVisibility();
      }
      catch(Exception e) {
        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
      }
    }
  }

  @Override
  public final void onStop() {
    if(this.isLandscape()) {
      // Restores whatever onAttach saved; if saving failed the field is still 0.
      int flag = this.savedSystemUiVisibility;
      try {
        this.getActivity().getWindow().getDecorView().setSystemUiVisibility(flag);
      }
      catch(Exception e) {
      }
    }

    // The flags are written back before the superclass stops the fragment.
    super.onStop();
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    Window window;
    // The dialog is read before super.onActivityCreated; when there is no dialog the fragment's
    // views are left as inflated.
    Dialog dialog = this.getDialog();
    super.onActivityCreated(savedInstanceState);
    if(dialog == null) {
      window = null;
    }
    else {
      window = dialog.getWindow();
    }

    if(window != null) {
      // Sizes come from the activity's content view, so this runs after the activity's layout has
      // given it a width.
      int screenWidth = UiUtils.getContentView(this.getActivity().getWindow()).getWidth();
      int activityScreenHeight = UiUtils.getActivityScreenHeight(this.getActivity());
      android.view.ViewGroup.LayoutParams params;
      // Landscape: a full-height panel of fixed width pushed to the right edge. For example, with
      // a 1920px content width and a 600px panel width, translationX is 1320.
      if(this.isLandscape()) {
        params = this.rootView.getLayoutParams();
        params.width = this.getResources().getDimensionPixelSize(R.dimen.live_profile_landscape_width);
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        this.rootView.setLayoutParams(params);
        this.rootView.setTranslationX(screenWidth - params.width);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, activityScreenHeight);
        window.setGravity(Gravity.RIGHT | Gravity.TOP);
        window.setWindowAnimations(R.style.Theme_SlideRightRight);
      }
      else {
        // Portrait: a full-width sheet 312dp tall pinned to the bottom-left, with padding cleared.
        params = this.rootView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = DimenUtils.dpToPx(312f);
        this.rootView.setLayoutParams(params);
        this.rootView.setPadding(0, 0, 0, 0);
        window.setLayout(screenWidth, params.height);
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
      }

      // Touches on the decor view outside rootView dismiss the card and are consumed. In portrait,
      // once an overlay view exists, a touch above the overlay's top also dismisses; everything
      // else falls through to the card's views.
      window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
        @Override
        public final boolean onTouch(View v, MotionEvent event) {
          boolean consumed;
          if(UiUtils.isTouchOutside(LiveProfileFragment.this.rootView, event)) {
            consumed = true;
          }
          else if(LiveProfileFragment.this.isLandscape() || LiveProfileFragment.this.overlayView == null || !(event.getY() < LiveProfileFragment.this.overlayView.getY())) {
            consumed = false;
          }
          else {
            consumed = true;
          }

          if(consumed) {
            LiveProfileFragment.this.dismiss();
          }

          return consumed;
        }
      });
    }

  }

  /**
   * Only ADMIN and SUPER_ADMIN show a badge; any other type, including null, clears the image and
   * hides the icon.
   */
  final void updateAdminIcon() {
    if(this.params.getTargetUserAssType() == LiveApiParams.AssistantType.ADMIN) {
      this.mAdminIcon.setImageResource(R.drawable.live_icon_administrator_normal);
      this.mAdminIcon.setVisibility(View.VISIBLE);
    }
    else if(this.params.getTargetUserAssType() == LiveApiParams.AssistantType.SUPER_ADMIN) {
      this.mAdminIcon.setImageResource(AssistantManager.getAssistantBadgeIcon(false));
      this.mAdminIcon.setVisibility(View.VISIBLE);
    }
    else {
      this.mAdminIcon.setImageResource(0);
      this.mAdminIcon.setVisibility(View.GONE);
    }
  }

  /**
   * Swaps the spinner for the follow button. Signed-out viewers always see the not-followed state.
   * For signed-in viewers the followed label is "applied" when a private user is not yet followed
   * or a public user has a pending request, and "followed" otherwise; the icon follows
   * isFollowingOrFollowRequesting().
   */
  final void updateFollowButton() {
    boolean enabled = true;
    this.mLoadingView.setVisibility(View.GONE);
    this.mFollow.setVisibility(View.VISIBLE);
    if(!GifshowApplication.currentUser.isLogined()) {
      this.showNotFollowedIcon();
    }
    else {
      if(this.params.getUserProfile().mUserSettingOption.isPrivacyUser) {
        if(!this.params.getUserProfile().isFollowing) {
          this.followText = this.getString(R.string.applied);
        }
        else {
          this.followText = this.getString(R.string.followed);
        }
      }
      else if(this.params.getUserProfile().isFollowRequesting) {
        this.followText = this.getString(R.string.applied);
      }
      else {
        this.followText = this.getString(R.string.followed);
      }

      this.following = this.params.getUserProfile().isFollowingOrFollowRequesting();
      if(this.following) {
        this.showFollowedIcon();
      }
      else {
        this.showNotFollowedIcon();
      }

      // enabled is always true, so a PUSHER's button is disabled exactly when they are already
      // followed, preventing an unfollow of the streamer from this card; other users' buttons
      // always stay enabled.
      if(this.params.getTargetUserAssType() == LiveApiParams.AssistantType.PUSHER) {
        this.mFollow.setEnabled(this.following ? false : enabled);
      }
      else {
        this.mFollow.setEnabled(true);
      }
    }

  }

  private void showFollowedIcon() {
    this.mFollow.setCompoundDrawablePadding(DimenUtils.dpToPx(2f));
    Drawable drawable = this.getResources().getDrawable(R.drawable.live_profile_icon_followed);
    // The top bound of 1 shifts the icon down by one pixel relative to the text; the drawable sits
    // at the start of the label.
    drawable.setBounds(0, 1, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    this.mFollow.setCompoundDrawables(drawable, null, null, null);
    // Uses the label last computed by updateFollowButton.
    this.mFollow.setText(this.followText);
  }

  private void showNotFollowedIcon() {
    this.mFollow.setCompoundDrawablePadding(DimenUtils.dpToPx(2f));
    Drawable drawable = this.getResources().getDrawable(R.drawable.live_profile_icon_not_followed);
    // Same one-pixel offset as the followed icon, so the text does not jump when the state
    // changes.
    drawable.setBounds(0, 1, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    this.mFollow.setCompoundDrawables(drawable, null, null, null);
    this.mFollow.setText(R.string.follow);
  }

  /**
   * countChanged controls the followers text: it is rewritten only when true. The following text
   * is rewritten when true or when the count is not -1.
   */
  final void updateUserInfo(boolean countChanged) {
    this.mAvatarView.setForegroundDrawable(this.activity.getResources().getDrawable(R.drawable.foreground_avatar));
    UserProfile userProfile = this.params.getUserProfile();
    this.mAvatarView.bindProfile(userProfile.mProfile, HeadImageSize.BIG);
    // Verified users get a blue or yellow badge; unverified users keep the space with INVISIBLE so
    // the name does not shift.
    if(userProfile.mProfile.isVerified) {
      this.mVipBadge.setVisibility(View.VISIBLE);
      if(userProfile.mProfile.isBlueVerifiedType()) {
        this.mVipBadge.setImageResource(R.drawable.profile_icon_authenticatede_blue_m_normal);
      }
      else {
        this.mVipBadge.setImageResource(R.drawable.profile_icon_authenticatede_yellow_m_normal);
      }
    }
    else {
      this.mVipBadge.setVisibility(View.INVISIBLE);
    }

    this.mUserNameView.setText(UserNameFormatter.format(userProfile.mProfile.mId, userProfile.mProfile.mName));
    long fanCount = userProfile.mOwnerCount.mFan;
    String fansCountText = userProfile.mOwnerCount.mFansCountText;
    // A server-provided fans text wins. Otherwise -1 shows a bare "0"; for example 1 shows the
    // singular label and 2500 shows the formatted count with the plural label. The count is
    // narrowed to int before formatting.
    if (countChanged) {
      String followersText;
      if (StringUtils.isEmpty(fansCountText)) {
        if (fanCount == -1) {
          followersText = "0";
        } else {
          followersText = StringUtils.formatCount((int)fanCount) + " " + getString(fanCount <= 1 ? R.string.single_follower : R.string.follower);
        }
      } else {
        followersText = fansCountText + " " + getString(R.string.follower);
      }
      mFollowersView.setText(followersText);
    }

    long followCount = userProfile.mOwnerCount.mFollow;
    // A count of -1 shows "0" with the singular label, since -1 is at most 1.
    if (countChanged || followCount != -1) {
      mFollowingView.setText(((followCount == -1) ? "0" : StringUtils.formatCount((int) followCount)) + " " +
          getString(followCount <= 1 ? R.string.single_following : R.string.following));
    }

    // Shrinks both counters to one text size so that they fit in a single row.
    this.mFollowLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      @Override
      public final void onLayoutChange(View v1, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Each call adds a fresh listener, and each one removes itself on its first layout pass,
        // so earlier calls' listeners do not pile up once they have run.
        LiveProfileFragment.this.mFollowLayout.removeOnLayoutChangeListener(this);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)LiveProfileFragment.this.mFollowLayoutSplit.getLayoutParams();
        TextSizeCalculator calculator = new TextSizeCalculator();
        // Space left after the divider and its margins. For example, a 300px row with a 1px
        // divider and 8px margins on each side leaves 283px for both counters.
        int availWidth = LiveProfileFragment.this.mFollowLayout.getWidth() - LiveProfileFragment.this.mFollowLayoutSplit.getWidth() - lp.leftMargin - lp.rightMargin;
        CharSequence text = LiveProfileFragment.this.mFollowingView.getText().toString() + " " + LiveProfileFragment.this.mFollowersView.getText().toString();
        float textSize = calculator.calculate(LiveProfileFragment.this.mFollowingView.getPaint(), availWidth, String.valueOf(text));
        // The result is capped by both views' current sizes, so the counters can shrink but never
        // grow; after one shrink the smaller size becomes the new cap.
        textSize = Math.min(textSize, Math.min(LiveProfileFragment.this.mFollowersView.getTextSize(), LiveProfileFragment.this.mFollowingView.getTextSize()));
        LiveProfileFragment.this.mFollowersView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        LiveProfileFragment.this.mFollowingView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
      }
    });
  }

  /**
   * Builds a two-item menu: blacklist, then either report-room for the streamer or the generic
   * report item. The builder is shown before this card is dismissed, and the listeners get this
   * fragment and the activity so they can act after the card is gone.
   */
  @OnClick(value = {R.id.more}) void showMoreOptions() {
    GifshowActivity activity = this.activity;
    ListAlertDialogBuilder builder = new ListAlertDialogBuilder(activity);
    builder.needsWindowLayout = true;
    ArrayList<ListAlertDialogBuilder.Item> items = new ArrayList<>();
    items.add(new ListAlertDialogBuilder.Item(R.string.add_blacklist, R.color.text_color_white));
    if(this.params.getTargetUserAssType() == LiveApiParams.AssistantType.PUSHER) {
      items.add(new ListAlertDialogBuilder.Item(R.string.report_live_room, R.color.text_color_white));
    } else {
      items.add(new ListAlertDialogBuilder.Item(R.string.inform, R.color.text_color_white));
    }

    builder.addItemCollection(items);
    builder.cancelListener = new LiveProfileCancelListener(this);
    builder.clickListener = new LiveProfileClickListener(this, activity);
    builder.show();
    if(this.logger != null) {
      this.logger.onClickMoreAtLiveTips(this.params.getPhoto(), this.params.getUserProfile().mProfile.mId);
    }

    this.dismiss();
    // A top-users refresh for this stream is posted on every path that closes the card through an
    // action.
    this.postTopUsersRequest();
  }

  @OnClick(value = {R.id.live_chat}) void liveChat() {
    this.chatOpened = true;
    this.dismiss();
    this.postTopUsersRequest();
  }

  @OnClick(value = {R.id.follow}) void clickFollowView() {
    // Signed-out viewers are sent to login. The callback reloads the profile only if login
    // succeeded and the cached profile still has a user, which then refreshes the button through
    // the success handler.
    if(!GifshowApplication.currentUser.isLogined()) {
      this.dismiss();
      String loginTip = GifshowApplication.getAppContext().getString(R.string.login_prompt_follow);
      GifshowApplication.currentUser.loginWithPhotoInfo(this.activity.getPageUrl(), "live_profile_follow", this.params.getPhoto(), 40, loginTip,
              this.activity, new ActivityResultCallback() {
        @Override
        public final void onActivityResult(int requestCode, int resultCode, Intent data) {
          if(GifshowApplication.currentUser.isLogined() && LiveProfileFragment.this.params.getUserProfile().mProfile != null) {
            LiveProfileFragment.this.loadUserProfile(LiveProfileFragment.this.params.getUserProfile().mProfile.mId);
          }
        }
      });
    }
    else {
      // The local state flips before any check, so each tap is logged as a follow or an unfollow
      // even if no request is sent.
      this.following = !this.following;
      if(this.following) {
        if (this.logger != null) {
          this.logger.onFollowAtLiveTips(this.params.getPhoto(), this.params.getUserProfile().mProfile.mId);
        }
      } else if (this.logger != null) {
        this.logger.onUnFollowAtLiveTips(this.params.getPhoto(), this.params.getUserProfile().mProfile.mId);
      }

      // A request is made only when the new local state differs from the profile; two quick taps
      // that restore the original state send nothing.
      boolean needsRequest = this.following != this.params.getUserProfile().isFollowingOrFollowRequesting();
      if(needsRequest) {
        // Builds an id of the form userId_streamId_l followed by the live-stream photo type's int
        // value; for example user "42" on stream "s9" gives "42_s9_l" plus that value.
        String photoId = String.format("%s_%s_l%s", this.params.getUserProfile().mProfile.mId, this.params.liveStreamId, String.valueOf(PhotoType.LIVESTREAM.toInt()));
        FollowUserHelper helper = new FollowUserHelper(this.params.getUserProfile().toQUser(), photoId, this.params.getLogUrl(), this.activity.getDefaultPagePath());
        // The profile flags are updated before the request: a private user moves to requesting, a
        // public user to following, and an unfollow clears both. FollowResult events later correct
        // them.
        if(this.following) {
          if(this.params.getUserProfile().mUserSettingOption.isPrivacyUser) {
            this.params.getUserProfile().isFollowing = false;
            this.params.getUserProfile().isFollowRequesting = true;
          }
          else {
            this.params.getUserProfile().isFollowing = true;
            this.params.getUserProfile().isFollowRequesting = false;
          }
        }
        else {
          this.params.getUserProfile().isFollowing = false;
          this.params.getUserProfile().isFollowRequesting = false;
        }

        if(this.following) {
          helper.followUser(true, Functions.emptyConsumer(), null);
        }
        else {
          helper.unfollowUser(true);
        }
      }

    }

  }

  @OnClick(value = {R.id.profile_settings}) void profileSettings() {
    this.dismiss();
    this.startActivity(new Intent(this.activity, UserInfoEditActivity.class));
  }

  @OnClick(value = {R.id.at_audience}) void atAudience() {
    if(!GifshowApplication.currentUser.isLogined()) {
      this.dismiss();
      String loginTip = GifshowApplication.getAppContext().getString(R.string.login_prompt_at);
      GifshowApplication.currentUser.loginWithPhotoInfo(this.activity.getPageUrl(), "live_profile_at", this.params.getPhoto(), 41, loginTip,
              this.activity, new ActivityResultCallback() {
        @Override
        public final void onActivityResult(int requestCode, int resultCode, Intent data) {
          if(GifshowApplication.currentUser.isLogined() && LiveProfileFragment.this.params.getUserProfile().mProfile != null) {
            LiveProfileFragment.this.loadUserProfile(LiveProfileFragment.this.params.getUserProfile().mProfile.mId);
          }
        }
      });
    }
    else {
      this.dismiss();
      if(this.inputListener != null) {
        String mentionText = "@" + this.params.getUserProfile().mProfile.mName + " ";
        this.inputListener.onMentionUser(mentionText);
      }
      this.postTopUsersRequest();
    }
  }

  @OnClick(value = {R.id.homepage}) void homepage() {
      this.dismiss();
      this.openHomepage();
      if (this.logger != null) {
        this.logger.onClickProfileAtLiveTips(this.params.getPhoto(), this.params.getUserProfile().mProfile.mId);
      }
  }

  /**
   * Packs where the profile was opened from into a session envelope: the origin source, the
   * photo's stream and user ids, and a pages pair of the current page (0 when no page is known)
   * and a fixed value. It needs params.getPhoto() to be non-null.
   */
  private void openHomepage() {
    SessionEnvelope env = new SessionEnvelope();
    env.kind = this.params.getProfileOriginSource();
    env.header = new SessionHeader();
    env.header.liveStreamId = this.params.getPhoto().getLiveStreamId();
    env.header.userId = this.params.getPhoto().getUserId();
    int page = 0;
    if (ClientLogger.getCurrentUrlPackage() != null){
      page = ClientLogger.getCurrentUrlPackage().page;
    }
    env.header.pages = new int[]{page, 13};
    ProfilePlugin plugin = ImplRegistry.getInstance(ProfilePlugin.class);
    GifshowActivity activity = this.activity;
    // The profile screen gets a QUser built from the latest cached profile, not currentUser.
    UserProfileParams params = new UserProfileParams(this.params.getUserProfile().toQUser());
    params.contentPackage = env;
    plugin.startUserProfileActivity(activity, params);
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    // Matches the registration in onCreateView; removing the page listener stops later loads from
    // reaching this fragment's views.
    EventBus.getDefault().unregister(this);
    if(this.photoRequest != null) {
      this.photoRequest.removeListener(this.loadListener);
    }

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(FollowUserHelper.FollowResult event) {
    if(event.user.getId().equals(this.params.getUserProfile().mProfile.mId)) {
      if(event.user.getFollowStatus() == QUser.FollowStatus.FOLLOWING) {
        this.params.getUserProfile().isFollowing = true;
      }
      else if(event.user.getFollowStatus() == QUser.FollowStatus.UNFOLLOW) {
        this.params.getUserProfile().isFollowing = false;
      } else if (event.user.getFollowStatus() == QUser.FollowStatus.FOLLOW_REQUESTING) {
        this.params.getUserProfile().isFollowing = false;
        this.params.getUserProfile().isFollowRequesting = true;
      }

      // On success the counters are adjusted locally: for example 10 fans becomes 11 after a
      // follow and 9 after an unfollow, then the text is redrawn with countChanged true.
      if(!event.failed) {
        UserProfile profile = this.params.getUserProfile();
        this.following = profile.isFollowingOrFollowRequesting();
        if(this.following) {
          if(this.params.getTargetUserAssType() == LiveApiParams.AssistantType.PUSHER) {
            this.mFollow.setEnabled(false);
          }

          this.showFollowedIcon();
          ++profile.mOwnerCount.mFan;
          this.updateUserInfo(true);
        }
        else {
          this.showNotFollowedIcon();
          --profile.mOwnerCount.mFan;
          this.updateUserInfo(true);
        }

        // Copies the new status onto every loaded photo by this user whose status differs, so
        // opening one of them shows the same state as the card.
        for (QPhoto photo : (List<QPhoto>) this.photoRequest.getItems()) {
          if ((photo != null) && photo.getUser().getId().equals(event.user.getId()) &&
                  photo.getUser().getFollowStatus() != event.user.getFollowStatus()) {
            photo.getUser().setFollowStatus(event.user.getFollowStatus());
          }
        }

      }

      // A reported error re-enables the button, which undoes the PUSHER disable, and shows the
      // error.
      if(event.error != null) {
        this.mFollow.setEnabled(true);
        ExceptionHandler.handleException(GifshowApplication.getAppContext(), event.error);
      }
    }

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(DetailRemoveEvent event) {
    // Only events of type 6 with a photo are applied; the photo is taken out of both the adapter
    // and the feed so the next page load does not bring it back.
    if (event != null && event.photo != null && event.type == 6) {
      this.profileAdapter.photos.remove(event.photo);
      this.profileAdapter.notifyDataSetChanged();
      this.photoRequest.removeItem(event.photo);
    }
  }

  static final void showBlacklistToast() {
    ToastUtil.notify(R.string.add_to_blacklist_successfully, new Object[0]);
  }

  static final void resetLiveState() {
    AppPreferences.setHasShownSetAliasHint(false);
  }

  /**
   * Landscape gives the loading row full height (-1 is MATCH_PARENT); portrait gives it 100dp.
   */
  private LoadingView createLoadingView() {
    LoadingView loadingView = new LoadingView(this.getContext());
    int height = this.isLandscape() ? -1 : UiUtils.dpToPx(GifshowApplication.getAppContext(), 100f);
    loadingView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    return loadingView;
  }

  private boolean isLandscape() {
    // False while detached, so calls from lifecycle callbacks without an activity take the
    // portrait paths.
    return this.getActivity() != null && UiUtils.isLandscape(this.getActivity());
  }

  /**
   * Null-safe: a missing profile or counts means no public photos.
   */
  private boolean hasPublicPhotos() {
    return this.params.getUserProfile() != null && this.params.getUserProfile().mOwnerCount != null && this.params.getUserProfile().mOwnerCount.mPublicPhoto > 0;
  }

  /**
   * Places the overlay at the bottom of the spacer in the photo list, converted to root-view
   * coordinates. For example, a list top at screen y 500, a spacer height of 1 and an overlay 40px
   * tall give 500 + (1 − 40) + 0 = 461; with the root at 400 the overlay's y becomes 61.
   */
  private void updateOverlayPosition(float scrollDelta) {
    if(this.spacerView != null && this.rootView != null && this.overlayView != null && this.mPhotoListView != null) {
      this.scrollOffset = (int)(this.scrollOffset + scrollDelta);
      int[] photoListLocation = new int[2];
      this.mPhotoListView.getLocationOnScreen(photoListLocation);
      float baseY = this.spacerView.getY();
      // A spacer scrolled above the list is clamped to 0, and once the accumulated scroll passes
      // the overlay offset plus the spacer height the base is forced to 0, so the overlay stays
      // pinned at the top.
      if(baseY <= 0f) {
        baseY = 0f;
      }

      if(this.scrollOffset > this.overlayOffset + this.spacerHeight && baseY != 0f) {
        baseY = 0f;
      }

      float targetY = photoListLocation[1] + (this.spacerHeight - this.overlayView.getHeight()) + baseY;
      int[] rootLocation = new int[2];
      this.rootView.getLocationOnScreen(rootLocation);
      this.overlayView.setY(targetY - rootLocation[1]);
    }

  }

  // Runs once, after the first page of photos (or its failure) arrives.
  private void onPhotosFirstLoaded(int photoCount) {
    // Runs at most once per fragment instance. With no photos the overlay is repositioned and the
    // description gets the full profile text, undoing any truncation from the delayed expand task.
    if(!this.initialized) {
      this.initialized = true;
      if(photoCount <= 0) {
        this.updateOverlayPosition(0f);
        if (this.descriptionView != null && this.params != null &&
                this.params.getUserProfile() != null &&
                this.params.getUserProfile().mProfile != null) {
          this.descriptionView.setText(this.params.getUserProfile().mProfile.mText);
        }
      }

      this.isLandscape();
      // Drops the second header entry, the slot that holds a loading view once the profile header
      // sits first, and notifies only that position.
      this.profileAdapter.headerViews.remove(1);
      this.profileAdapter.notifyItemRemoved(1);
    }
  }

  /**
   * Builds the header from the fetched profile and inserts it above the grid. Photos are requested
   * 100 ms later only when the profile reports public photos; with none the header is added alone
   * and no load starts.
   */
  private void setupPhotoListHeader() {
    View header = null;
    String constellation = null;
    UserProfile userProfile = this.params.getUserProfile();
    if(userProfile != null) {
      header = UiUtils.inflateViewFromContext(this.getContext(), R.layout.live_profile_photo_list_header);
      TextView constellationView = (TextView) header.findViewById(R.id.user_constellation);
      TextView addressView = (TextView) header.findViewById(R.id.user_address);
      ImageView genderView = (ImageView) header.findViewById(R.id.gender);
      ExpandEmojiTextView textView = (ExpandEmojiTextView) header.findViewById(R.id.user_text);
      this.descriptionView = textView;
      // The birthday is treated as seconds and turned into milliseconds; for example "946684800"
      // becomes 946684800000. Missing values fall back to the unknown labels.
      if(!StringUtils.isEmpty(userProfile.mBirthday)) {
        long birthday = Long.valueOf(userProfile.mBirthday) * 1000L;
        constellation = ConstellationUtils.getConstellation(this.getActivity(), birthday);
      }

      constellationView.setText(StringUtils.defaultIfEmpty(constellation,
          GifshowApplication.getAppContext().getString(R.string.unknown_constellation)));
      addressView.setText(StringUtils.defaultIfEmpty(userProfile.mCityName,
          GifshowApplication.getAppContext().getString(R.string.unknown_city)));
      genderView.setImageResource(AvatarResHelper.getLiveAvatarRes(userProfile.mProfile.mSex));
      if(TextUtils.isEmpty(userProfile.mProfile.mText)) {
        textView.setVisibility(View.GONE);
      }
      else {
        textView.setVisibility(View.VISIBLE);
        // With public photos, the description goes through ExpandTextTask, built with 2 and
        // a 12dp width and posted after 50 ms. Without public photos, the full text is set
        // directly.
        if(this.hasPublicPhotos()) {
          String text = userProfile.mProfile.mText;
          int width = DimenUtils.dpToPx(12f);
          textView.postDelayed(new ExpandTextTask(textView, text, 2, width), 50L);
        }
        else {
          textView.setText(userProfile.mProfile.mText);
        }
      }
    }

    // Kept on the field so the header can be inserted into the adapter below.
    this.headerView = header;
    if(this.hasPublicPhotos()) {
      if(!this.isLandscape() && this.isLandscape()) {
        if(this.getContext() != null) {
          this.spacerHeight = 1;
          this.spacerView = new View(this.getContext());
          RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.spacerHeight);
          this.spacerView.setLayoutParams(layoutParams);
          this.profileAdapter.addHeaderView(0, this.spacerView);
          View profileHeader = this.headerView;
          int headerCount;
          if(profileHeader != null) {
            this.profileAdapter.addHeaderView(1, profileHeader);
            headerCount = 2;
          }
          else {
            headerCount = 1;
          }

          this.loadingView = this.createLoadingView();
          if(this.loadingView != null) {
            this.profileAdapter.addHeaderView(2, this.loadingView);
            headerCount++;
          }

          this.profileAdapter.notifyItemRangeInserted(0, headerCount);
          this.mPhotoListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
              super.onScrollStateChanged(recyclerView, newState);
              LiveProfileFragment.this.updateOverlayPosition(0f);
            }

            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
              super.onScrolled(recyclerView, dx, dy);
              LiveProfileFragment.this.updateOverlayPosition(dy);
            }
          });
          this.updateOverlayPosition(0f);
        }
      }
      else if(this.headerView != null) {
        this.profileAdapter.addHeaderView(0, this.headerView);
        this.loadingView = this.createLoadingView();
        this.profileAdapter.addHeaderView(1, this.loadingView);
        this.profileAdapter.notifyDataSetChanged();
      }

      this.mPhotoListView.postDelayed(new Runnable() {
        @Override
        public final void run() {
          // The delay gives the new headers a layout pass before the feed starts loading.
          LiveProfileFragment.this.photoRequest.refreshIfNeeded();
        }
      }, 100L);
    }
    else if(this.headerView != null) {
      this.profileAdapter.addHeaderView(0, this.headerView);
      this.profileAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Tells the room's top-users list to reload for this stream.
   */
  private void postTopUsersRequest() {
    EventBus.getDefault().post(new LiveTopUsersPart.RefreshEvent(this.params.getLiveStreamId()));
  }

  /**
   * Implemented by the room's input area; only onMentionUser is called in this class.
   */
  public interface InputListener {
    void onReport(ReportInfo arg1);

    void onMentionUser(String arg1);
  }

  /**
   * Serializable, so it can travel in the fragment arguments read in onCreateView; each setter
   * returns this so calls can be chained. The fixed serialVersionUID keeps older serialized forms
   * readable while the field set stays compatible.
   */
  public static class Params implements Serializable {
    private static final long serialVersionUID = -1104847647428024885L;
    QPhoto photo;
    String logUrl;
    String ownerId;
    String liveStreamId;
    String expTag;
    /**
     * Replaced by each profile response and edited in place by the follow handlers; everything in
     * the card reads it through getUserProfile().
     */
    UserProfile userProfile;
    /**
     * Assistant type of the user who opened the card; the profile success handler posts an
     * AssistantTypeChangeEvent when it is PUSHER.
     */
    LiveApiParams.AssistantType originUserAssType;
    /**
     * Assistant type of the shown user: forced to PUSHER for the room owner and otherwise taken
     * from the profile response; it drives the badge, the menu items and the follow rules.
     */
    LiveApiParams.AssistantType targetUserAssType;
    boolean canOpenFullProfile;
    boolean allowLiveChat;
    boolean isChattingUser;
    boolean mSourceFromGlasses;
    int clickType;
    int profileOriginSource;

    public Params() {
      super();
    }

    public QPhoto getPhoto() {
      return this.photo;
    }

    public Params setPhoto(QPhoto photo) {
      this.photo = photo;
      return this;
    }

    public String getLogUrl() {
      return this.logUrl;
    }

    public Params setLogUrl(String url) {
      this.logUrl = url;
      return this;
    }

    public String getOwnerId() {
      return this.ownerId;
    }

    public Params setOwnerId(String id) {
      this.ownerId = id;
      return this;
    }

    public String getLiveStreamId() {
      return this.liveStreamId;
    }

    public Params setLiveStreamId(String id) {
      this.liveStreamId = id;
      return this;
    }

    public String getExpTag() {
      return this.expTag;
    }

    public Params setExpTag(String tag) {
      this.expTag = tag;
      return this;
    }

    public UserProfile getUserProfile() {
      return this.userProfile;
    }

    public Params setUserProfile(UserProfile profile) {
      this.userProfile = profile;
      return this;
    }

    public LiveApiParams.AssistantType getOriginUserAssType() {
      return this.originUserAssType;
    }

    public Params setOriginUserAssType(LiveApiParams.AssistantType type) {
      this.originUserAssType = type;
      return this;
    }

    public LiveApiParams.AssistantType getTargetUserAssType() {
      return this.targetUserAssType;
    }

    public Params setTargetUserAssType(LiveApiParams.AssistantType type) {
      this.targetUserAssType = type;
      return this;
    }

    public boolean isCanOpenFullProfile() {
      return this.canOpenFullProfile;
    }

    public Params setCanOpenFullProfile(boolean canOpen) {
      this.canOpenFullProfile = canOpen;
      return this;
    }

    public boolean isAllowLiveChat() {
      return this.allowLiveChat;
    }

    public Params setAllowLiveChat(boolean allow) {
      this.allowLiveChat = allow;
      return this;
    }

    public boolean isChattingUser() {
      return this.isChattingUser;
    }

    public Params setChattingUser(boolean isChattingUser) {
      this.isChattingUser = isChattingUser;
      return this;
    }

    public Params setSourceFromGlasses(boolean fromGlasses) {
      this.mSourceFromGlasses = fromGlasses;
      return this;
    }

    public boolean isSourceFromGlasses() {
      return this.mSourceFromGlasses;
    }

    public int getClickType() {
      return this.clickType;
    }

    public Params setClickType(int clickType) {
      this.clickType = clickType;
      return this;
    }

    public int getProfileOriginSource() {
      return this.profileOriginSource;
    }

    public Params setProfileOriginSource(int type) {
      this.profileOriginSource = type;
      return this;
    }
  }

  /**
   * Bridges feed callbacks into the adapter. Each success replaces the adapter's photos with all
   * feed items, so the grid always mirrors the feed rather than appending pages.
   */
  final class PhotoListListener implements PageListener {
    @Override
    public final void onItemsChanged(boolean fromMemCache) {
    }

    @Override
    public final void onLoadSuccess(boolean hasMore, boolean hasData) {
      // Callbacks that arrive while the host is gone or finishing are ignored.
      if(LiveProfileFragment.this.getActivity() == null || LiveProfileFragment.this.getActivity().isFinishing()) {
        return;
      }
      if(LiveProfileFragment.this.params.isCanOpenFullProfile()) {
        // On the owner's own card, null items and live-stream entries are stripped from the feed.
        // Index and size step back on each removal; for example [a, live, b] removes index 1 and
        // then checks b at the same index.
        if(LiveProfileFragment.this.currentUser.getId().equals(LiveProfileFragment.this.params.getOwnerId())) {
          List photos = LiveProfileFragment.this.photoRequest.getItems();
          if(photos != null) {
            int i = 0;
            int size = photos.size();
            while(i < size) {
              QPhoto photo = (QPhoto) photos.get(i);
              if ((photo == null || photo.isLiveStream()) ? true : false) {
                photos.remove(i);
                LiveProfileFragment.this.photoRequest.removeItem(photo);
                --i;
                --size;
              }
              ++i;
            }
          }
        }
      }
      // The first-load hook runs before the adapter is refilled, so its header removal is notified
      // before the full refresh.
      LiveProfileFragment.this.onPhotosFirstLoaded(LiveProfileFragment.this.photoRequest.getItems().size());
      LiveProfileFragment.this.profileAdapter.photos.clear();
      LiveProfileFragment.this.profileAdapter.photos.addAll(LiveProfileFragment.this.photoRequest.getItems());
      LiveProfileFragment.this.profileAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onLoadError(boolean emptyData, Throwable error) {
      // A failure counts as a first load with zero photos and empties the grid; without an
      // activity nothing is done.
      FragmentActivity activity = LiveProfileFragment.this.getActivity();
      if(activity != null) {
        if(error != null) {
          ExceptionHandler.handleException(activity, error);
        }

        LiveProfileFragment.this.onPhotosFirstLoaded(0);
        LiveProfileFragment.this.profileAdapter.photos.clear();
        LiveProfileFragment.this.profileAdapter.notifyDataSetChanged();
      }

    }

    @Override
    public final void onLoadStart(boolean hasMore, boolean hasData) {
    }
  }

  /**
   * Asks the feed for its next page whenever dragging starts or the list scrolls while the last
   * adapter item is laid out.
   */
  public final class ScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
      // Among state changes, only the start of a drag triggers a check.
      if(newState != RecyclerView.SCROLL_STATE_DRAGGING) {
         return;
      }

      this.loadMoreIfAtEnd(recyclerView);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      this.loadMoreIfAtEnd(recyclerView);
    }

    private void loadMoreIfAtEnd(RecyclerView recyclerView) {
      RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
      // Nothing happens before any child is laid out or while the feed is empty.
      if(layoutManager.getChildCount() > 0) {
        boolean hasPhotos = true;
        if(LiveProfileFragment.this.photoRequest != null && LiveProfileFragment.this.photoRequest.getItems() != null) {
          if (LiveProfileFragment.this.photoRequest.getItems().isEmpty()) {
            hasPhotos = false;
          }

          if(hasPhotos) {
            int totalItemCount = layoutManager.getItemCount();
            // The last attached child stands for the last visible row. For example, with 2 headers
            // and 9 photos there are 11 items, so a load is requested when that child's adapter
            // position is 10.
            View lastView = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
            int lastVisibleAdapterPosition = ((RecyclerView.LayoutParams)lastView.getLayoutParams())
                    .getViewAdapterPosition();
            if(lastVisibleAdapterPosition == totalItemCount - 1) {
              LiveProfileFragment.this.photoRequest.loadNextPage();
            }
          }
        }
      }
    }
  }

  /**
   * Used by the photo click interceptor; its result becomes the interceptor's return value.
   */
  public interface PhotoFilter {
    boolean shouldShowPhoto(QPhoto arg1);
  }

  /**
   * Single optional listener; setting a new one replaces the previous.
   */
  private android.content.DialogInterface.OnDismissListener dismissListener;

  /** Told when the card closes (the room's profile presenter resets its state there). */
  public final void setOnDismissListener(android.content.DialogInterface.OnDismissListener listener) {
    this.dismissListener = listener;
  }

  @Override
  public void onDismiss(android.content.DialogInterface dialog) {
    // The superclass handles the dismissal first, then the listener is told.
    super.onDismiss(dialog);
    if (this.dismissListener != null) {
      this.dismissListener.onDismiss(dialog);
    }
  }
}
