/*
 * Contract for a settings-list row: its layout resource, its model, and a presenter created for a
 * given fragment.
 */
package com.velbeno.gifshow.settings.item;

import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

public interface SettingsItem<T> {
    Presenter<T> createPresenter(BaseRecyclerFragment baseRecyclerFragment);

    int getLayoutId();

    T getModel();
}
