/*
 * Builds option rows. The Builder makes an OptionEntryModel from a SelectOption, a selected flag
 * and a divider resource. The module returns that model, and creates a presenter on first use that
 * it reuses afterwards.
 */
package com.velbeno.gifshow.settings.entry;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.model.SelectOption;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.settings.item.OptionSelectListener;
import com.velbeno.gifshow.settings.item.SettingsItem;

/**
 * Selectable option row. Tapping it reports the option to the OptionSelectListener held in
 * `selectListener`.
 */
public final class OptionModule implements SettingsItem {
    OptionSelectListener selectListener;
    protected OptionEntryModel model;
    public Presenter<OptionEntryModel> presenter;

    public static final class Builder {
        OptionModule module = new OptionModule();

        /**
         * Each call replaces the model, so only the last option set is kept. The title comes from
         * the option's mName, z becomes the selected flag, and i becomes the divider resource,
         * where 0 means no divider.
         */
        public final Builder setOption(SelectOption selectOption, boolean z, int i) {
            this.module.model = new OptionEntryModel();
            this.module.model.title = selectOption.mName;
            this.module.model.option = selectOption;
            this.module.model.selected = z;
            this.module.model.dividerRes = i;
            return this;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.settings_module_option_desc;
    }

    @Override
    public final Object getModel() {
        return this.model;
    }

    @Override
    public final Presenter<OptionEntryModel> createPresenter(BaseRecyclerFragment baseRecyclerFragment) {
        // Created once, with whatever `selectListener` holds at that moment. A null listener makes clicks
        // do nothing.
        if (this.presenter == null) {
            this.presenter = new OptionPresenter(this.selectListener);
        }
        return this.presenter;
    }

    /**
     * Returns the same object as getModel, but typed as an OptionEntryModel.
     */
    public final OptionEntryModel getOptionModel() {
        return this.model;
    }
}
