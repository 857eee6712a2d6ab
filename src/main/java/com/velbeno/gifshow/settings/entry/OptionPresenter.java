/*
 * Binds an OptionEntryModel to a row with an icon, a title, a divider and a check view. It also
 * installs a click listener for the bound model on each bind. The listener given to the
 * constructor is held in the field module, which OptionClickListener reads.
 */
package com.velbeno.gifshow.settings.entry;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.settings.item.OptionSelectListener;
import com.velbeno.gifshow.settings.item.SettingsLaunchResult;

public final class OptionPresenter extends Presenter<OptionEntryModel> {
    OptionSelectListener module;

    public OptionPresenter(OptionSelectListener optionSelectListener) {
        this.module = optionSelectListener;
    }

    @Override
    protected final void onBind() {
        OptionEntryModel optionEntryModel = this.model;
        TextView textView = (TextView) findViewById(R.id.entry_text);
        ImageView imageView = (ImageView) findViewById(R.id.entry_icon);
        int iconRes = optionEntryModel.getIconRes();
        // A resource of 0 hides the icon view.
        if (iconRes != 0) {
            imageView.setImageResource(iconRes);
        } else {
            imageView.setVisibility(View.GONE);
        }
        textView.setText(optionEntryModel.getTitle());
        SettingsLaunchResult settingsLaunchResult = (SettingsLaunchResult) getCallerContext();
        boolean isLast = settingsLaunchResult.page.isTrailingEntry(optionEntryModel);
        // The divider is hidden when no resource is set or when this model is the page's trailing
        // entry.
        if (optionEntryModel.dividerRes == 0 || isLast) {
            findViewById(R.id.entry_splitter).setVisibility(View.GONE);
        } else {
            findViewById(R.id.entry_splitter).setBackgroundResource(optionEntryModel.dividerRes);
            findViewById(R.id.entry_splitter).setVisibility(View.VISIBLE);
        }
        // The model's selected flag becomes the check view's selected state.
        findViewById(R.id.entry_checkout).setSelected(optionEntryModel.selected);
        // A new listener on each bind keeps the click tied to the model bound now, not to an
        // earlier one.
        getView().setOnClickListener(new OptionClickListener(this, optionEntryModel));
    }
}
