/*
 * Binds an EntryModel to a row with an icon, a title, an optional subtitle, an optional
 * description and a divider. Each optional part is hidden when its value is 0 or empty. The click
 * listener, when one was given, is set on the whole row on each bind.
 */
package com.velbeno.gifshow.settings.entry;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.settings.item.SettingsLaunchResult;

public class EntryPresenter extends Presenter<EntryModel> {
    private View.OnClickListener clickListener;

    public EntryPresenter(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public EntryPresenter() {
    }

    @Override
    protected void onBind() {
        EntryModel entryModel = this.model;
        TextView textView = (TextView) findViewById(R.id.entry_text);
        ImageView imageView = (ImageView) findViewById(R.id.entry_icon);
        int iconRes = entryModel.getIconRes();
        // A resource of 0 hides the icon view.
        if (iconRes != 0) {
            imageView.setImageResource(iconRes);
        } else {
            imageView.setVisibility(View.GONE);
        }
        textView.setText(entryModel.getTitle());
        String str = entryModel.subtitle;
        // TextUtils.isEmpty treats null and "" alike, so either hides the subtitle.
        if (TextUtils.isEmpty(str)) {
            findViewById(R.id.entry_sub_text).setVisibility(View.GONE);
        } else {
            findViewById(R.id.entry_sub_text).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.entry_sub_text)).setText(str);
        }
        // An empty description hides the whole wrapper, not only the text view.
        if (TextUtils.isEmpty(entryModel.description)) {
            findViewById(R.id.entry_desc_wrapper).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.entry_desc)).setText(entryModel.description);
        }
        SettingsLaunchResult settingsLaunchResult = (SettingsLaunchResult) getCallerContext();
        boolean isLast = settingsLaunchResult.page.isTrailingEntry(entryModel);
        // The divider is hidden when no resource is set or when the page reports this model as its
        // trailing entry.
        if (entryModel.dividerRes == 0 || isLast) {
            findViewById(R.id.entry_splitter).setVisibility(View.GONE);
        } else {
            findViewById(R.id.entry_splitter).setBackgroundResource(entryModel.dividerRes);
            findViewById(R.id.entry_splitter).setVisibility(View.VISIBLE);
        }
        // With no listener, the row's current click listener is left as it is.
        if (this.clickListener != null) {
            getView().setOnClickListener(this.clickListener);
        }
    }
}
