/*
 * Wires the user-info edit screen's views to the activity's fields and click handlers. The
 * constructor looks up each required view in the source hierarchy, assigns ten typed fields on the
 * target and attaches debounced click listeners. Each clicked view is kept in a field of its own
 * so that unbind can detach it later. unbind must run once, after the constructor: it clears the
 * target's fields, drops the listeners and forgets the views.
 */
package com.velbeno.gifshow.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.KwaiActionBar;

public class UserInfoEditActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that null is what makes a second unbind call fail.
   */
  private UserInfoEditActivity target;

  private View viewIntroText;

  private View viewRightBtn;

  private View viewNicknameLayout;

  private View viewUserIdLayout;

  private View viewAddressLayout;

  private View viewBirthdayLayout;

  private View viewGenderLayout;

  private View viewIntroLayout;

  /**
   * Each lookup throws if the id is absent from source, and the quoted text names the field or
   * method in the error, so the layout must contain every id bound here.
   */
  public UserInfoEditActivity_ViewBinding(final UserInfoEditActivity target, View source) {
    this.target = target;

    View view;
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'mActionBar'", KwaiActionBar.class);
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mNickname'", TextView.class);
    target.mGenderIcon = Utils.findRequiredViewAsType(source, R.id.gender_icon, "field 'mGenderIcon'", ImageView.class);
    target.mGenderTv = Utils.findRequiredViewAsType(source, R.id.gender_tv, "field 'mGenderTv'", TextView.class);
    target.mUserId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'mUserId'", TextView.class);
    // intro_text is both a field and a click target, so it is looked up once untyped, then cast to
    // TextView, and the same view receives the listener.
    view = Utils.findRequiredView(source, R.id.intro_text, "field 'mIntroText' and method 'changeIntroduction'");
    target.mIntroText = Utils.castView(view, R.id.intro_text, "field 'mIntroText'", TextView.class);
    viewIntroText = view;
    // Debouncing listeners ignore clicks that arrive too soon after an accepted one, so a quick
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeIntroduction();
      }
    });
    target.mAddressText = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'mAddressText'", TextView.class);
    target.mBirthdayText = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'mBirthdayText'", TextView.class);
    target.mChangeUserInfo = Utils.findRequiredViewAsType(source, R.id.change_user_info, "field 'mChangeUserInfo'", TextView.class);
    target.mIdText = Utils.findRequiredViewAsType(source, R.id.id_text, "field 'mIdText'", TextView.class);
    // right_btn has no field on the target; the view is kept here only so its listener can be
    // removed later.
    view = Utils.findRequiredView(source, R.id.right_btn, "method 'onRightBtnClicked'");
    viewRightBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRightBtnClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nickname_layout, "method 'changeNickName'");
    viewNicknameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeNickName();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_id_layout, "method 'onUserIdLayoutClicked'");
    viewUserIdLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserIdLayoutClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_layout, "method 'showAddressPicker'");
    viewAddressLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showAddressPicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_layout, "method 'showTimePicker'");
    viewBirthdayLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showTimePicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_layout, "method 'changeSex'");
    viewGenderLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeSex();
      }
    });
    // Tapping either intro_text or the whole intro_layout calls changeIntroduction.
    view = Utils.findRequiredView(source, R.id.intro_layout, "method 'changeIntroduction'");
    viewIntroLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeIntroduction();
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoEditActivity target = this.target;
    // A second call, or any call after the target was cleared, throws instead of touching the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target's fields stops the activity from referring to these views after unbind.
    target.mActionBar = null;
    target.mNickname = null;
    target.mGenderIcon = null;
    target.mGenderTv = null;
    target.mUserId = null;
    target.mIntroText = null;
    target.mAddressText = null;
    target.mBirthdayText = null;
    target.mChangeUserInfo = null;
    target.mIdText = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // inner classes that reference the activity.
    viewIntroText.setOnClickListener(null);
    viewIntroText = null;
    viewRightBtn.setOnClickListener(null);
    viewRightBtn = null;
    viewNicknameLayout.setOnClickListener(null);
    viewNicknameLayout = null;
    viewUserIdLayout.setOnClickListener(null);
    viewUserIdLayout = null;
    viewAddressLayout.setOnClickListener(null);
    viewAddressLayout = null;
    viewBirthdayLayout.setOnClickListener(null);
    viewBirthdayLayout = null;
    viewGenderLayout.setOnClickListener(null);
    viewGenderLayout = null;
    viewIntroLayout.setOnClickListener(null);
    viewIntroLayout = null;
  }
}
