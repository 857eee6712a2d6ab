/*
 * Binds an EntryModel to a switch row: icon, title, optional description, the switch's checked and
 * enabled states, a divider and the change listener. The icon and title views are null-checked;
 * the other views are looked up without a check. Checked and enabled are boxed, so null leaves
 * that state of the switch untouched.
 */
package com.velbeno.gifshow.settings.entry;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.settings.item.SettingsLaunchResult;
import com.velbeno.gifshow.widget.SlipSwitchButton;

public final class SwitchPresenter extends Presenter<EntryModel> {
    private Boolean checked;
    private Boolean enabled;
    private SlipSwitchButton.OnSwitchChangeListener switchListener;

    public SwitchPresenter(SlipSwitchButton.OnSwitchChangeListener onSwitchChangeListener, Boolean bool, Boolean bool2) {
        this.switchListener = onSwitchChangeListener;
        this.checked = bool;
        this.enabled = bool2;
    }

    public SwitchPresenter() {
    }

    @Override
    protected final void onBind() {
        EntryModel entryModel = this.model;
        TextView textView = (TextView) findViewById(R.id.switch_name_tv);
        ImageView imageView = (ImageView) findViewById(R.id.switch_icon);
        // A resource of 0 hides the icon view.
        if (imageView != null) {
            int iconRes = entryModel.getIconRes();
            if (iconRes != 0) {
                imageView.setImageResource(iconRes);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
        if (textView != null) {
            textView.setText(entryModel.getTitle());
        }
        // The wrapper is set visible explicitly, so a row whose wrapper was hidden on an earlier
        // bind shows it again.
        if (TextUtils.isEmpty(entryModel.description)) {
            findViewById(R.id.entry_desc_wrapper).setVisibility(View.GONE);
        } else {
            findViewById(R.id.entry_desc_wrapper).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.switch_expain_tv)).setText(entryModel.description);
        }
        // The initial checked state is applied only on the first bind.
        if (this.checked != null) {
            ((SlipSwitchButton) findViewById(R.id.switch_btn)).setSwitch(this.checked.booleanValue());
            // Clearing the field lets a rebind keep the state the user switched to, instead of
            // resetting it.
            this.checked = null;
        }
        // Enabled is not cleared, so it is applied again on every bind.
        if (this.enabled != null) {
            findViewById(R.id.switch_btn).setEnabled(this.enabled.booleanValue());
        }
        SettingsLaunchResult settingsLaunchResult = (SettingsLaunchResult) getCallerContext();
        boolean isLast = settingsLaunchResult.page.isTrailingEntry(entryModel);
        // The divider is hidden when no resource is set or when this model is the page's trailing
        // entry.
        if (entryModel.dividerRes == 0 || isLast) {
            findViewById(R.id.entry_splitter).setVisibility(View.GONE);
        } else {
            findViewById(R.id.entry_splitter).setBackgroundResource(entryModel.dividerRes);
            findViewById(R.id.entry_splitter).setVisibility(View.VISIBLE);
        }
        // The listener is attached after the initial state is applied above, so it is not yet
        // registered when setSwitch runs on the first bind. With no listener, the switch keeps
        // whatever listener it already has.
        if (this.switchListener != null) {
            ((SlipSwitchButton) findViewById(R.id.switch_btn)).setOnSwitchChangeListener(null);
            ((SlipSwitchButton) findViewById(R.id.switch_btn)).setOnSwitchChangeListener(this.switchListener);
        }
    }
}
