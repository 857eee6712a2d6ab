/*
 * Shows a half-screen profile card for a viewer and lets the host toggle the admin, super-admin
 * and blocked states or kick the user. fillArguments packs the profile, stream id, owner, role
 * ordinal and flags into the fragment arguments. onCreateView reads them back, sizes the dialog by
 * orientation and marks each action view from the flags. It draws the profile once from the
 * arguments and again from a fresh server profile. Each action logs a click and fires a request
 * whose success shows a toast and posts an EventBus event, then dismisses the dialog without
 * waiting for the result.
 */
package com.kwai.livepartner.live.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.api.LivePushApi;
import com.kwai.livepartner.live.event.ErrorMessageEvent;
import com.kwai.livepartner.live.event.LiveIdEvent;
import com.kwai.livepartner.live.event.StreamUrlEvent;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.UserProfile;
import com.velbeno.gifshow.fragment.ThemedDialogFragment;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.model.response.UserProfileResponse;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.util.AvatarResHelper;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.widget.TextSizeCalculator;
import com.velbeno.plugin.live.LiveApiParams;
import com.velbeno.plugin.live.user.event.AddAdminEvent;
import com.velbeno.plugin.live.user.event.AddSuperAdminEvent;
import com.velbeno.plugin.live.user.event.AdminRemoveEvent;
import com.velbeno.plugin.live.user.event.RemoveSuperAdminEvent;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class LivePartnerProfileFragment extends ThemedDialogFragment {

  @BindView(R.id.avatar)
  KwaiImageView mAvatarView;

  @BindView(R.id.gender)
  ImageView mGenderView;

  @BindView(R.id.name)
  TextView mUserNameView;

  @BindView(R.id.text)
  TextView mUserDescriptionView;

  @BindView(R.id.location)
  TextView mLocation;

  @BindView(R.id.followers)
  TextView mFollowersView;

  @BindView(R.id.following)
  TextView mFollowingView;

  @BindView(R.id.follow_layout)
  LinearLayout mFollowLayout;

  @BindView(R.id.text_scroll_view)
  ScrollView mUserTextScrollView;

  @BindView(R.id.follow_layout_split)
  View mFollowLayoutSplit;

  @BindView(R.id.overshoot_help)
  View mOvershootHelpView;

  @BindView(R.id.admin)
  View mManageAdminWrapperView;

  @BindView(R.id.live_admin)
  TextView mManageAdminView;

  @BindView(R.id.kickout)
  View mKickUserWrapperView;

  @BindView(R.id.block_user)
  View mBlockuserWrapperView;

  @BindView(R.id.super_admin)
  View mManageSuperAdminWrapperView;

  UserProfile userProfile;
  boolean blocked;

  boolean kicked;

  String owner;
  String liveStreamId;
  LiveApiParams.AssistantType assistantType;
  private String logUrl;

  /**
   * Must run before the view is created, because onCreateView reads these keys back. assistantType
   * must be non-null, since its ordinal is stored.
   */
  public final void fillArguments(String logUrl, String owner, String liveStreamId, String sourceComment, UserProfile userProfile,
      LiveApiParams.AssistantType assistantType, boolean blocked, boolean kicked) {
    Bundle bundle = new Bundle();

    bundle.putString("host", null);

    bundle.putString("log_url", logUrl);

    bundle.putString("owner", owner);

    bundle.putString("liveStreamId", liveStreamId);

    bundle.putString("KEY_SOURCE_COMMENT", sourceComment);

    bundle.putSerializable("user", userProfile);

    // Stored as an ordinal and turned back into the enum with AssistantType.fromInt in
    // onCreateView.
    bundle.putInt("target_user_type", assistantType.ordinal());

    bundle.putBoolean("blocked", blocked);

    bundle.putBoolean("kicked", kicked);

    bundle.putBoolean("can_open_full_profile", false);

    bundle.putBoolean("allow_live_chat", false);

    setArguments(bundle);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.live_partner_profile, container, false);

    ButterKnife.bind(this, v);
    landscape = true;
    // In landscape the dialog width is half the content view's width, for example 1920 px gives
    // 960. In portrait the height is half the screen height, for example 2340 px gives 1170 after
    // the int cast.
    if (GifshowApplication.isLandscape()) {
      prepareDialogContent();
      dialogWidth = UiUtils.getContentView(getActivity().getWindow()).getWidth() / 2;
      setFullScreen(false);
    } else {
      setFullScreen(false);
      dialogHeight = (int) (UiUtils.getScreenHeight(getActivity()) * 0.5);
      prepareDialogContent();
    }

    final Bundle args = getArguments();
    // A missing user argument makes the mProfile access below throw, so a prior fillArguments call
    // is a precondition.
    userProfile = (UserProfile) args.getSerializable("user");
    logUrl = args.getString("log_url");
    owner = args.getString("owner");
    assistantType = LiveApiParams.AssistantType.fromInt(args.getInt("target_user_type"));
    blocked = args.getBoolean("blocked");
    kicked = args.getBoolean("kicked");
    liveStreamId = args.getString("liveStreamId");
    String userId = userProfile.mProfile.mId;
    // Binds the avatar on the first layout pass that changes the view's size. Passes with an equal
    // size are skipped, and done stops any later rebinding from this listener.
    mAvatarView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      boolean done = false;

      @Override
      public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (done) return;
        if ((right - left) == (oldRight - oldLeft) && (bottom - top) == (oldBottom - oldTop)) return;
        mAvatarView.setForegroundDrawable(getActivity().getResources().getDrawable(R.drawable.foreground_avatar));
        mAvatarView.bindProfile(userProfile.mProfile, HeadImageSize.BIG);
        done = true;
      }
    });
    mGenderView.setImageResource(AvatarResHelper.getLiveAvatarRes(userProfile.mProfile.mSex));
    // The selected state mirrors the role and flags read above; the click handlers branch on the
    // same fields, not on the selection.
    if (assistantType == LiveApiParams.AssistantType.SUPER_ADMIN) {
      mManageSuperAdminWrapperView.setSelected(true);
    } else {
      mManageSuperAdminWrapperView.setSelected(false);
    }
    if (assistantType == LiveApiParams.AssistantType.ADMIN) {
      mManageAdminWrapperView.setSelected(true);
    } else {
      mManageAdminWrapperView.setSelected(false);
    }
    if (blocked) {
      mBlockuserWrapperView.setSelected(true);
    } else {
      mBlockuserWrapperView.setSelected(false);
    }
    // A user who is already kicked cannot be kicked again from this dialog.
    if (kicked) {
      mKickUserWrapperView.setSelected(true);
      mKickUserWrapperView.setEnabled(false);
    } else {
      mKickUserWrapperView.setSelected(false);
      mKickUserWrapperView.setEnabled(true);
    }
    mUserNameView.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.margin_default), 0);
    // The first draw uses the argument profile with animate false, so unknown counts of -1 keep
    // the layout's default text.
    updateProfileViews(false);
    HashMap<String, String> params = new HashMap<>();
    params.put("user", userId);
    // Fetches a fresh profile, and the result replaces userProfile and redraws with animate true.
    // Errors go to an empty consumer, which leaves the argument profile on screen.
    LivePushApi.getLivePartnerService().getUserProfile(userId, liveStreamId, 3).map(new ResponseMapper<UserProfileResponse>())
        .subscribe(new Consumer<UserProfileResponse>() {
          @Override
          public void accept(UserProfileResponse response) throws Exception {
            // Skips the redraw once the fragment is no longer attached to an activity.
            if (getActivity() == null) {
              return;
            }
            userProfile = response.mUserProfile;
            updateProfileViews(true);
          }
        }, Functions.emptyConsumer());
    return v;
  }

  /**
   * Fills the name, text, city and count views from userProfile, then shrinks the count text to
   * fit one row. It runs twice per view creation, and each call adds its own one-shot layout
   * listener.
   */
  void updateProfileViews(boolean animate) {
    mAvatarView.setForegroundDrawable(getActivity().getResources().getDrawable(R.drawable.foreground_avatar));
    mAvatarView.bindProfile(userProfile.mProfile, HeadImageSize.BIG);
    mUserNameView.setText(userProfile.mProfile.mName);
    mUserDescriptionView.setText(userProfile.mProfile.mText);
    // An empty city leaves whatever the location view already shows.
    if (!StringUtils.isEmpty((CharSequence) userProfile.mCityName)) {
      mLocation.setText(userProfile.mCityName);
    }
    long fans = userProfile.mOwnerCount.mFan;
    // With animate false an unknown count is left alone, and with animate true it shows as "0".
    // Known counts of 0 or 1 get the singular label, for example 1 gives "1 " plus single_follower
    // and 5 gives "5 " plus follower.
    if (animate || fans != -1) {
      String text;
      if (fans == -1) {
        text = "0";
      } else {
        text = String.valueOf(fans) + " " + getString(fans <= 1 ? R.string.single_follower : R.string.follower);
      }
      mFollowersView.setText(text);
    }

    long follows = userProfile.mOwnerCount.mFollow;
    if (animate || follows != -1) {
      // Unlike the followers branch, -1 still gets a label here: "0 " plus single_following, since
      // -1 is not above 1. The count is cast to int before printing.
      String text = (follows == -1 ? "0" : String.valueOf((int) follows)) + " "
          + getString(follows <= 1 ? R.string.single_following : R.string.following);
      mFollowingView.setText(text);
    }

    mFollowLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      @Override
      public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removes itself first, so the sizing runs once per call of updateProfileViews.
        mFollowLayout.removeOnLayoutChangeListener(this);
        LinearLayout.LayoutParams splitParams = (LinearLayout.LayoutParams) mFollowLayoutSplit.getLayoutParams();
        // The space left for text is the row width minus the split view and its margins, for
        // example 600 - 2 - 8 - 8 = 582 px.
        int width = mFollowLayout.getWidth() - mFollowLayoutSplit.getWidth() - splitParams.leftMargin - splitParams.rightMargin;
        TextSizeCalculator calculator = new TextSizeCalculator();
        float newTextSize = calculator.calculate(mFollowingView.getPaint(), width, mFollowingView.getText().toString() + " "
            + mFollowersView.getText().toString());
        // Takes the smaller of the calculated size and both current sizes, so the text only ever
        // shrinks, and both views end up with the same pixel size.
        newTextSize = Math.min(newTextSize, Math.min(mFollowersView.getTextSize(), mFollowingView.getTextSize()));
        mFollowersView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
        mFollowingView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
      }
    });
  }

  @OnClick({ R.id.admin })
  void manageAdmin() {
    ClientEvent.ElementPackage element = ClientLogger.buildElementPackage("name", 0, mManageAdminWrapperView);
    ClientLogger.logClickEvent("", element);
    // The role field decides the request: an admin is removed, and anyone else is added as admin.
    // The field is only updated after a successful add.
    if (assistantType == LiveApiParams.AssistantType.ADMIN) {
      LivePushApi.getLivePartnerService().deleteAssistant(userProfile.mProfile.mId, liveStreamId).map(new ResponseMapper<>())
          .subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object model) throws Exception {
              ToastUtil.notifyNativeToast(
                  String.format(GifshowApplication.getAppContext().getString(R.string.live_partner_remove_admin_success), userProfile.mProfile.mName));
              EventBus.getDefault().post(new AdminRemoveEvent(userProfile.mProfile.mId, false));
            }
          }, new ErrorDialogConsumer(getActivity()));
    } else {
      LivePushApi.getLivePartnerService().addAssistant(userProfile.mProfile.mId, LiveApiParams.AssistantType.ADMIN.ordinal(), liveStreamId)
          .map(new ResponseMapper<>()).subscribe(new Consumer<Object>() {
        @Override
        public void accept(Object model) throws Exception {
          ToastUtil.notifyNativeToast(
              String.format(GifshowApplication.getAppContext().getString(R.string.live_partner_add_admin_success), userProfile.mProfile.mName));
          assistantType = LiveApiParams.AssistantType.ADMIN;
          mManageAdminView.setText(R.string.live_admin);
          EventBus.getDefault().post(new AddAdminEvent(userProfile.mProfile.mId));
        }
      }, new ErrorDialogConsumer(getActivity()));
    }
    // Runs right after subscribing, so the dialog closes before the request finishes.
    // ErrorDialogConsumer shows any failure on the activity.
    dismiss();
  }

  @OnClick({ R.id.super_admin })
  void manageSuperAdmin() {
    ClientEvent.ElementPackage element = ClientLogger.buildElementPackage("name", 0, mManageSuperAdminWrapperView);
    ClientLogger.logClickEvent("", element);
    // Same toggle as manageAdmin but for the super-admin role, so a current admin is promoted
    // rather than removed.
    if (assistantType == LiveApiParams.AssistantType.SUPER_ADMIN) {
      LivePushApi.getLivePartnerService().deleteAssistant(userProfile.mProfile.mId, liveStreamId).map(new ResponseMapper<>())
          .subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object model) throws Exception {
              ToastUtil.notifyNativeToast(String.format(GifshowApplication.getAppContext().getString(R.string.live_partner_remove_super_admin_success),
                  userProfile.mProfile.mName));
              EventBus.getDefault().post(new RemoveSuperAdminEvent(userProfile.mProfile.mId));
            }
          }, new ErrorDialogConsumer(getActivity()));
    } else {
      LivePushApi.getLivePartnerService().addAssistant(userProfile.mProfile.mId, LiveApiParams.AssistantType.SUPER_ADMIN.ordinal(), liveStreamId)
          .map(new ResponseMapper<>()).subscribe(new Consumer<Object>() {
        @Override
        public void accept(Object model) throws Exception {
          ToastUtil.notifyNativeToast(
              String.format(GifshowApplication.getAppContext().getString(R.string.live_partner_add_super_admin_success), userProfile.mProfile.mName));
          assistantType = LiveApiParams.AssistantType.SUPER_ADMIN;
          EventBus.getDefault().post(new AddSuperAdminEvent(userProfile.mProfile.mId));
        }
      }, new ErrorDialogConsumer(getActivity()));
    }
    dismiss();
  }

  @OnClick({ R.id.kickout })
  void kickUser() {
    ClientEvent.ElementPackage element = ClientLogger.buildElementPackage("name", 0, mKickUserWrapperView);
    ClientLogger.logClickEvent("", element);
    // kickUser takes its success and error consumers directly rather than returning an observable
    // to subscribe to.
    LivePushApi.kickUser(liveStreamId, userProfile.mProfile.mId, new Consumer<Object>() {
      @Override
      public void accept(Object o) throws Exception {
        ToastUtil.notifyNativeToast(String.format(GifshowApplication.getAppContext().getString(R.string.live_kickout_success), userProfile.mProfile.mName));
        EventBus.getDefault().post(new ErrorMessageEvent(userProfile.mProfile.mId));
      }
    }, new ErrorDialogConsumer(getActivity()));
    dismiss();
  }

  @OnClick({ R.id.block_user })
  void toggleBlock() {
    ClientEvent.ElementPackage element = ClientLogger.buildElementPackage("name", 0, mBlockuserWrapperView);
    ClientLogger.logClickEvent("", element);
    // Branches on the blocked flag: unblocking posts a StreamUrlEvent, while blocking sets blocked
    // and posts a LiveIdEvent.
    if (blocked) {
      LivePushApi.getLivePartnerService().unblockUser(owner, userProfile.mProfile.mId).map(new ResponseMapper<>())
          .subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object model) throws Exception {
              ToastUtil.notifyNativeToast(
                  String.format(GifshowApplication.getAppContext().getString(R.string.toast_cancel_block_user_success), userProfile.mProfile.mName));
              EventBus.getDefault().post(new StreamUrlEvent(userProfile.mProfile.mId));
            }
          }, new ErrorDialogConsumer(getActivity()));
    } else {
      LivePushApi.getLivePartnerService().blockUser(owner, userProfile.mProfile.mId).map(new ResponseMapper<>())
          .subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object model) throws Exception {
              blocked = true;
              ToastUtil.notifyNativeToast(
                  String.format(GifshowApplication.getAppContext().getString(R.string.toast_block_user_success), userProfile.mProfile.mName));
              EventBus.getDefault().post(new LiveIdEvent(userProfile.mProfile.mId));
            }
          }, new ErrorDialogConsumer(getActivity()));
      // Blocking also kicks the user from the stream. This request is sent at once, alongside the
      // block request, not after it succeeds.
      LivePushApi.kickUser(liveStreamId, userProfile.mProfile.mId, new Consumer<Object>() {
        @Override
        public void accept(Object o) throws Exception {
          EventBus.getDefault().post(new ErrorMessageEvent(userProfile.mProfile.mId));
        }
      }, new ErrorDialogConsumer(getActivity()));
    }
    // Closes the dialog immediately, as the other actions do.
    dismiss();
  }

}
