/*
 * Settings row that shows an image with a description, backed by an ImageEntryModel. Its
 * ImagePresenter is created on the first createPresenter call and reused after that, whatever
 * fragment is passed.
 */
package com.velbeno.gifshow.settings.entry;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.settings.item.SettingsItem;

public final class ImageDescModule implements SettingsItem {
    protected ImageEntryModel model;
    protected Presenter<ImageEntryModel> presenter;

    @Override
    public final int getLayoutId() {
        return R.layout.settings_item_image_desc;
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
