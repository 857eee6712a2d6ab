/*
 * Forwards a tap on an option row to the presenter's OptionSelectListener, passing the model, its
 * option and the presenter's row view. The listener is read from the presenter at tap time, and a
 * null listener makes the tap do nothing.
 */
package com.velbeno.gifshow.settings.entry;

import android.view.View;

final class OptionClickListener implements View.OnClickListener {
    private final OptionPresenter presenter;
    private final OptionEntryModel model;

    OptionClickListener(OptionPresenter optionPresenter, OptionEntryModel optionEntryModel) {
        this.presenter = optionPresenter;
        this.model = optionEntryModel;
    }

    @Override
    public final void onClick(View view) {
        if (this.presenter.module != null) {
            this.presenter.module.onOptionSelected(this.model, this.model.option, this.presenter.getView());
        }
    }
}
