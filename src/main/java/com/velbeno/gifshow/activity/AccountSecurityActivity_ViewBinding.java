/*
 * Binds AccountSecurityActivity's views and click handlers. The constructor looks up each required
 * view in source, stores it in the activity's field, and attaches debouncing click listeners that
 * call unBind, bind or refreshStatus. The clickable views are also kept here, so that unbind can
 * null the activity's fields, remove those listeners and drop its own references. unbind works
 * once per binding.
 */
package com.velbeno.gifshow.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.SlipSwitchButton;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call then throws.
   */
  private AccountSecurityActivity target;
  /**
   * These view references are held only so unbind can detach their click listeners later.
   */
  private View wechatNickNameView;
  private View wechatLoginView;
  private View qqNickNameView;
  private View qqLoginView;
  private View retryButton;

  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target, View source) {
    this.target = target;
    View view;
    // A required lookup fails when the id is missing or the view has the wrong type, and the
    // quoted description names the field in that error.
    target.mProtectAccountSwitch = Utils.findRequiredViewAsType(source, R.id.protect_account_switch, "field 'mProtectAccountSwitch'", SlipSwitchButton.class);
    target.mTrustDeviceTitle = Utils.findRequiredView(source, R.id.trust_device_title, "field 'mTrustDeviceTitle'");
    target.mTrustDeviceList = Utils.findRequiredViewAsType(source, R.id.trust_device_list, "field 'mTrustDeviceList'", RecyclerView.class);
    target.mLoadingFailedPanel = Utils.findRequiredViewAsType(source, R.id.loading_failed_panel, "field 'mLoadingFailedPanel'", LinearLayout.class);
    // One lookup feeds both the field and the click handler, so the field and the click listener
    // always refer to the same view.
    view = Utils.findRequiredView(source, R.id.wechat_nick_name, "field 'mWechatNickName' and method 'unBind'");
    target.mWechatNickName = Utils.castView(view, R.id.wechat_nick_name, "field 'mWechatNickName'", TextView.class);
    this.wechatNickNameView = view;
    // The debouncing listener ignores clicks that arrive too quickly after another, so unBind
    // cannot open two dialogs from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public final void doClick(View clickView) {
        target.unBind(clickView);
        return;
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_login_view, "field 'mWechatBind' and method 'bind'");
    target.mWechatBind = Utils.castView(view, R.id.wechat_login_view, "field 'mWechatBind'", TextView.class);
    this.wechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public final void doClick(View clickView) {
        target.bind(clickView);
        return;
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_nick_name, "field 'mQQNickName' and method 'unBind'");
    target.mQQNickName = Utils.castView(view, R.id.qq_nick_name, "field 'mQQNickName'", TextView.class);
    this.qqNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public final void doClick(View clickView) {
        target.unBind(clickView);
        return;
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_login_view, "field 'mQQBind' and method 'bind'");
    target.mQQBind = Utils.castView(view, R.id.qq_login_view, "field 'mQQBind'", TextView.class);
    this.qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public final void doClick(View clickView) {
        target.bind(clickView);
        return;
      }
    });
    target.mBindLayout = Utils.findRequiredView(source, R.id.bind_third_platform_layout, "field 'mBindLayout'");
    // The retry button has no field in the activity; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.retry_btn, "method 'refreshStatus'");
    this.retryButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public final void doClick(View clickView) {
        target.refreshStatus();
        return;
      }
    });
    return;
  }

  public void unbind() {
    AccountSecurityActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Cleared first, so any later unbind call fails at the null check above.
      this.target = null;
      target.mProtectAccountSwitch = null;
      target.mTrustDeviceTitle = null;
      target.mTrustDeviceList = null;
      target.mLoadingFailedPanel = null;
      target.mWechatNickName = null;
      target.mWechatBind = null;
      target.mQQNickName = null;
      target.mQQBind = null;
      target.mBindLayout = null;
      // Detaching the listeners means the views no longer hold the activity through the anonymous
      // click classes.
      this.wechatNickNameView.setOnClickListener(null);
      this.wechatNickNameView = null;
      this.wechatLoginView.setOnClickListener(null);
      this.wechatLoginView = null;
      this.qqNickNameView.setOnClickListener(null);
      this.qqNickNameView = null;
      this.qqLoginView.setOnClickListener(null);
      this.qqLoginView = null;
      this.retryButton.setOnClickListener(null);
      this.retryButton = null;
      return;
    }
  }
}
