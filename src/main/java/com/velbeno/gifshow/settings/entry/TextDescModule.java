/*
 * Settings row that shows only a description text. The Builder stores the text in a new
 * ImageEntryModel and leaves the image URLs unset. ImagePresenter binds the row, created on the
 * first createPresenter call and reused after that.
 */
package com.velbeno.gifshow.settings.entry;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.settings.item.SettingsItem;

public final class TextDescModule implements SettingsItem {
    protected ImageEntryModel model;
    protected Presenter<ImageEntryModel> presenter;

    public static final class Builder {
        TextDescModule module = new TextDescModule();

        /**
         * Each call replaces the model, so only the last description is kept.
         */
        public final Builder setDescription(String str) {
            this.module.model = new ImageEntryModel();
            this.module.model.description = str;
            return this;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.settings_item_text_desc;
    }

    @Override
    public final Object getModel() {
        return this.model;
    }

    @Override
    public final Presenter<ImageEntryModel> createPresenter(BaseRecyclerFragment baseRecyclerFragment) {
        if (this.presenter == null) {
            this.presenter = new ImagePresenter();
        }
        return this.presenter;
    }
}
