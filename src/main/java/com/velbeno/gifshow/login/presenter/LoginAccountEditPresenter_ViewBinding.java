/*
 * Binds the account-edit presenter's fields to views found under a root view, and sends clicks on
 * four country-code views to selectCountryCode. The constructor fills the target's fields and
 * keeps its own references to every view that was given a click listener. unbind may run only once
 * after that. It clears the target's fields and detaches those listeners, so the views and the
 * presenter no longer refer to each other.
 */
package com.velbeno.gifshow.login.presenter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LoginAccountEditPresenter_ViewBinding implements Unbinder {
  private LoginAccountEditPresenter target;

  /**
   * Held apart from the target's field so unbind can still reach this view to remove its listener
   * after the target's fields are nulled.
   */
  private View countryCodeLayoutView;

  private View countryCodeIvView;

  private View countryCodeTvView;

  private View countryCodeArrowView;

  public LoginAccountEditPresenter_ViewBinding(final LoginAccountEditPresenter target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, and the quoted text names the
    // field in that error.
    target.mLoginNameLayout = Utils.findRequiredView(source, R.id.login_name_line, "field 'mLoginNameLayout'");
    view = Utils.findRequiredView(source, R.id.country_code_layout, "field 'mCountryCodeLayout' and method 'selectCountryCode'");
    target.mCountryCodeLayout = view;
    countryCodeLayoutView = view;
    // Butter Knife's debouncing listener ignores further clicks until the current one has been
    // posted through, so a burst of taps on any of the four views calls selectCountryCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectCountryCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.country_code_iv, "field 'mCountryCodeIv' and method 'selectCountryCode'");
    // castView checks that the view already found is an ImageView and throws with the field name
    // if it is not. The uncast view is the one that gets the click listener.
    target.mCountryCodeIv = Utils.castView(view, R.id.country_code_iv, "field 'mCountryCodeIv'", ImageView.class);
    countryCodeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectCountryCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.country_code_tv, "field 'mCountryCodeTv' and method 'selectCountryCode'");
    target.mCountryCodeTv = Utils.castView(view, R.id.country_code_tv, "field 'mCountryCodeTv'", TextView.class);
    countryCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectCountryCode();
      }
    });
    target.mLoginEditDivider = Utils.findRequiredView(source, R.id.login_edit_divider, "field 'mLoginEditDivider'");
    target.mLoginNameEdit = Utils.findRequiredViewAsType(source, R.id.login_name_et, "field 'mLoginNameEdit'", EditText.class);
    target.mLoginNameClearView = Utils.findRequiredView(source, R.id.login_name_clear_layout, "field 'mLoginNameClearView'");
    target.mLoginNextView = Utils.findRequiredView(source, R.id.next_view, "field 'mLoginNextView'");
    // The arrow is only a click target with no presenter field, so this binding holds the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.country_code_arrow, "method 'selectCountryCode'");
    countryCodeArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectCountryCode();
      }
    });
  }

  @Override
  public void unbind() {
    LoginAccountEditPresenter target = this.target;
    // A second unbind call throws here instead of touching views that the first call already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginNameLayout = null;
    target.mCountryCodeLayout = null;
    target.mCountryCodeIv = null;
    target.mCountryCodeTv = null;
    target.mLoginEditDivider = null;
    target.mLoginNameEdit = null;
    target.mLoginNameClearView = null;
    target.mLoginNextView = null;

    // Listeners are detached after the target's fields are nulled. This works because the views
    // are reached through this binding's own references, not through the target.
    countryCodeLayoutView.setOnClickListener(null);
    countryCodeLayoutView = null;
    countryCodeIvView.setOnClickListener(null);
    countryCodeIvView = null;
    countryCodeTvView.setOnClickListener(null);
    countryCodeTvView = null;
    countryCodeArrowView.setOnClickListener(null);
    countryCodeArrowView = null;
  }
}
