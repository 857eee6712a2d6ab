/*
 * Binds the user profile header: the follower count, the user text and the avatar. While bound, it
 * keeps a profile-change listener registered on the caller context and holds a follow-related
 * disposable. onUnbind releases both. Tapping or long-pressing the avatar opens a menu for the
 * user. Only a tap also logs the action, and only when an activity is present.
 */
package com.velbeno.gifshow.profile.presenter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.profile.ProfileCallerContext;
import com.velbeno.gifshow.profile.ProfileParam;
import com.velbeno.gifshow.profile.listener.ProfileChangeListener;
import com.velbeno.gifshow.profile.log.ProfileLogger;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.gifshow.util.ListAlertDialogBuilder;
import com.velbeno.utility.StringUtils;

import io.reactivex.disposables.Disposable;

public class UserProfileHeaderPresenter extends PresenterV2 {
  @BindView(R.id.followers_number)
  TextView mFollowerView;
  @BindView(R.id.user_text)
  TextView mUserText;
  @BindView(R.id.user_text_wrapper)
  ViewGroup mUserTextLayout;
  BaseRecyclerFragment fragment;
  ProfileParam profileParam;
  QUser user;
  ProfileCallerContext callerContext;
  /**
   * Created once per presenter, so the same instance can be removed from the caller context's
   * listener list in onUnbind.
   */
  private final ProfileChangeListener profileChangeListener = new UserProfileHeaderListener(this);
  /**
   * Holds the subscription built in onBind, so it can be released when the view is rebound or
   * unbound.
   */
  private Disposable followDisposable;

  @Override
  protected final void onBind() {
    super.onBind();
    // Registration here is paired with removal in onUnbind. Binding twice without unbinding would
    // add the listener twice, if the list allows duplicates.
    this.callerContext.profileChangeListeners.add(this.profileChangeListener);
    if (this.followDisposable != null) {
      this.followDisposable.dispose();
    }
    // The previous subscription is released before a new one is built, so a rebind never leaves
    // two subscriptions running.
    this.followDisposable = DisposableHelper.disposeAndThen(this.followDisposable, new UserProfileHeaderLifecycleFunction(this));
  }

  @Override
  protected final void onUnbind() {
    super.onUnbind();
    DisposableHelper.dispose(this.followDisposable);
    this.callerContext.profileChangeListeners.remove(this.profileChangeListener);
  }

  /**
   * Prefers the server-supplied text. When that is empty, it formats the raw count instead.
   */
  final void setFollowerText(int count, String followerText) {
    StringBuilder builder = new StringBuilder();
    if (!StringUtils.isEmpty(followerText)) {
      builder.append(followerText);
    } else {
      // Negative counts are clamped to 0 before formatting, so -5 displays as the formatted value
      // of 0.
      builder.append(StringUtils.formatCount(Math.max(0, count)));
    }

    this.mFollowerView.setText(builder);
  }

  @OnClick({R.id.avatar})
  void onClickAvatar() {
    // The tap opens the menu and logs the action only when an activity is present. The long press
    // opens the menu without this check or logging.
    if (this.getActivity() != null) {
      showAvatarMenu();
      // The log uses this.user.getId(), so it requires user to be non-null here.
      ProfileLogger.logProfileAction("profile_avatar", this.user.getId(), 0, 810);
    }

  }

  @OnLongClick({R.id.avatar})
  boolean onLongClickAvatar() {
    showAvatarMenu();
    // Returning true consumes the long press, so no click follows it.
    return true;
  }

  private void showAvatarMenu() {
    // The menu needs a user with a non-empty id; otherwise nothing is shown.
    if (this.user != null && !TextUtils.isEmpty(this.user.getId())) {
      ListAlertDialogBuilder builder = new ListAlertDialogBuilder(this.getActivity());
      String idItem;
      // Shows the Kwai id with its localised label when one exists. Otherwise it falls back to
      // "ID:" followed by the numeric user id.
      if (!StringUtils.isEmpty(this.user.getKwaiId())) {
        idItem = this.getResources().getString(R.string.kwai_identity) + '\uff1a' + this.user.getKwaiId();
      } else {
        idItem = "ID:" + this.user.getId();
      }

      ListAlertDialogBuilder.Item idLabel =
          new ListAlertDialogBuilder.Item(idItem, this.getResources().getString(R.string.click_to_copy), R.string.click_to_copy);
      builder.addItem(idLabel);
      builder.addItem(new ListAlertDialogBuilder.Item(R.string.profile_full_screen));
      // The block row's label reflects the current state: unblock for a blocked user, otherwise
      // add to blacklist.
      builder.addItem(new ListAlertDialogBuilder.Item(this.user.isBlocked() ? R.string.unblock : R.string.add_blacklist));
      // the alias row that the avatar's alias hint (AliasHintPresenter) and the menu's listener name
      if (AppPreferences.isEnableRelationAlias()) {
        // The alias row appears only when relation aliases are enabled in preferences, so the item
        // order varies with that setting.
        builder.addItem(new ListAlertDialogBuilder.Item(R.string.setting_alias_profile_action));
      }
      builder.addItem(new ListAlertDialogBuilder.Item(R.string.report, R.color.list_item_red));
      // Selections are handled by UserAvatarMenuListener, created for this presenter.
      builder.clickListener = new UserAvatarMenuListener(this);
      builder.show();
    }

  }
}
