/*
 * Builds switch rows. The Builder sets the title, divider, change listener and initial checked
 * value, and createPresenter hands these to a SwitchPresenter on first use. Values changed after
 * that first call never reach the presenter. The enabled field is passed too; the Builder has no
 * setter for it, so it stays null unless set from within this package.
 */
package com.velbeno.gifshow.settings.entry;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.settings.item.SettingsItem;
import com.velbeno.gifshow.widget.SlipSwitchButton;

public class SwitchModule implements SettingsItem {
    /**
     * Boxed so that null can mean not set; the presenter skips null values.
     */
    Boolean checked;
    Boolean enabled;
    protected EntryModel model;
    protected Presenter<EntryModel> presenter;
    SlipSwitchButton.OnSwitchChangeListener switchListener;

    public static final class Builder {
        public SwitchModule module = new SwitchModule();

        public final Builder setEntry(String str, int i) {
            this.module.model = new EntryModel();
            // Rows built here have no icon, subtitle or description. A divider resource i of 0
            // hides the divider.
            this.module.model.iconRes = 0;
            this.module.model.title = str;
            this.module.model.subtitle = null;
            this.module.model.description = null;
            this.module.model.dividerRes = i;
            return this;
        }

        public final Builder setSwitchListener(SlipSwitchButton.OnSwitchChangeListener onSwitchChangeListener) {
            this.module.switchListener = onSwitchChangeListener;
            return this;
        }

        public final Builder setChecked(boolean z) {
            this.module.checked = Boolean.valueOf(z);
            return this;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.setting_slip_switch_layout;
    }

    @Override
    public final Object getModel() {
        return this.model;
    }

    @Override
    public Presenter<EntryModel> createPresenter(BaseRecyclerFragment baseRecyclerFragment) {
        if (this.presenter == null) {
            SlipSwitchButton.OnSwitchChangeListener onSwitchChangeListener = this.switchListener;
            Boolean bool = this.checked;
            this.switchListener = onSwitchChangeListener;
            this.checked = bool;
            // Created once; later calls return the same presenter.
            this.presenter = new SwitchPresenter(this.switchListener, this.checked, this.enabled);
        }
        return this.presenter;
    }
}
