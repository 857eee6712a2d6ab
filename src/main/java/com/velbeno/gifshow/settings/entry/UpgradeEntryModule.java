/*
 * Settings row that starts an upgrade check. The constructor fills the entry model with the title
 * string, a subtitle of "V" followed by the app version, and a fixed divider. createPresenter
 * builds one parent Presenter, once, holding an EntryPresenter for the shared row layout and an
 * UpgradeEntryPresenter for the click handler, the notify dot and the row's visibility. A tap goes
 * through the shared UserClickListener to reportUserClick.
 */
package com.velbeno.gifshow.settings.entry;

import android.view.View;
import android.widget.TextView;

import com.kwai.android.gzone.BuildConfig;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.settings.item.SettingsItem;
import com.velbeno.gifshow.upgrade.UpgradeManager;
import com.velbeno.gifshow.util.AppSettings;

public final class UpgradeEntryModule implements SettingsItem {
    protected EntryModel entryModel = new EntryModel();
    protected Presenter<EntryModel> presenter;

    static final class UpgradeEntryPresenter extends Presenter<EntryModel> {
        private BaseRecyclerFragment adapter;
        /**
         * The one shared instance from UserClickListener, not a new object for each presenter.
         */
        private View.OnClickListener clickListener = UserClickListener.instance;

        public UpgradeEntryPresenter(BaseRecyclerFragment baseRecyclerFragment) {
            this.adapter = baseRecyclerFragment;
        }

        static final void reportUserClick() {
            // Static, so the stateless UserClickListener can call it without a presenter instance.
            UpgradeManager.Holder.getInstance().checkUpgrade(true, "userClick");
        }

        @Override
        protected final void onBind() {
            // The sibling EntryPresenter is built with no listener and never sets one, so this is
            // the row's only click handler.
            getView().setOnClickListener(this.clickListener);
            // The dot appears at the right end of the title when BuildConfig.VERSION_CODE is less
            // than AppSettings.getMaxDisplayCount(). Otherwise all compound drawables are cleared.
            if (BuildConfig.VERSION_CODE < AppSettings.getMaxDisplayCount()) {
                ((TextView) findViewById(R.id.entry_text)).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_dot_notify), null);
            } else {
                ((TextView) findViewById(R.id.entry_text)).setCompoundDrawables(null, null, null, null);
            }
        }

        @Override
        protected final void onCreate() {
            super.onCreate();
            // The whole row is GONE on Google Play builds and VISIBLE everywhere else.
            getView().setVisibility(GifshowApplication.isGooglePlay() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.settings_module_entry_desc;
    }

    @Override
    public final Object getModel() {
        return this.entryModel;
    }

    public UpgradeEntryModule(GifshowActivity gifshowActivity) {
        this.entryModel.title = gifshowActivity.getString(R.string.check_upgrade);
        EntryModel entryModel = this.entryModel;
        // StringBuilder.append turns a null appVersion into the text "null", giving "Vnull".
        StringBuilder stringBuilder = new StringBuilder("V");
        stringBuilder.append(GifshowApplication.appVersion);
        entryModel.subtitle = stringBuilder.toString();
        this.entryModel.dividerRes = R.drawable.line_vertical_divider_50;
    }

    @Override
    public final Presenter<EntryModel> createPresenter(BaseRecyclerFragment baseRecyclerFragment) {
        if (this.presenter == null) {
            this.presenter = new Presenter<>();
            // Both child presenters are added to one parent, so a single createPresenter result
            // binds the shared row and the upgrade behaviour.
            this.presenter.add(0, new EntryPresenter());
            this.presenter.add(0, new UpgradeEntryPresenter(baseRecyclerFragment));
        }
        return this.presenter;
    }
}
