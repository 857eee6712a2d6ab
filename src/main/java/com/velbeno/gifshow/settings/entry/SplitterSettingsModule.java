/*
 * Settings row made only of the splitter layout. It has no model and uses a plain Presenter with
 * no binding of its own. The same presenter instance is returned for every fragment.
 */
package com.velbeno.gifshow.settings.entry;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.settings.item.SettingsItem;

public final class SplitterSettingsModule implements SettingsItem<Object> {
    private Presenter<Object> presenter = new Presenter<>();

    @Override
    public final int getLayoutId() {
        return R.layout.settings_module_splitter;
    }

    @Override
    public final Presenter<Object> createPresenter(BaseRecyclerFragment baseRecyclerFragment) {
        return this.presenter;
    }

    @Override
    public final Object getModel() {
        return null;
    }
}
