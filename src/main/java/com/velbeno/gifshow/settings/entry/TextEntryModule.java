/*
 * Builds plain entry rows. The Builder fills an EntryModel with an icon, title and divider, and
 * stores an optional click listener. createPresenter hands that listener to an EntryPresenter the
 * first time it runs, and returns the same presenter on later calls. A listener set after that
 * first call is not used.
 */
package com.velbeno.gifshow.settings.entry;

import android.view.View;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.settings.item.SettingsItem;

public class TextEntryModule implements SettingsItem {
    View.OnClickListener clickListener;
    protected EntryModel model;
    protected Presenter<EntryModel> presenter;

    public static final class Builder {
        public TextEntryModule module = new TextEntryModule();

        /**
         * Subtitle and description are null, so EntryPresenter hides both. An iconRes or
         * dividerRes of 0 hides the icon or the divider.
         */
        public final Builder setEntry(int iconRes, String title, int dividerRes) {
            this.module.model = new EntryModel();
            this.module.model.iconRes = iconRes;
            this.module.model.title = title;
            this.module.model.subtitle = null;
            this.module.model.description = null;
            this.module.model.dividerRes = dividerRes;
            return this;
        }

        /**
         * A null listener leaves the row's click behaviour as it is.
         */
        public final Builder setClickListener(View.OnClickListener clickListener) {
            this.module.clickListener = clickListener;
            return this;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.settings_module_entry_desc;
    }

    @Override
    public final Object getModel() {
        return this.model;
    }

    @Override
    public final Presenter<EntryModel> createPresenter(BaseRecyclerFragment baseRecyclerFragment) {
        if (this.presenter == null) {
            this.clickListener = this.clickListener;
            // The presenter keeps the listener value captured here.
            this.presenter = new EntryPresenter(this.clickListener);
        }
        return this.presenter;
    }
}
