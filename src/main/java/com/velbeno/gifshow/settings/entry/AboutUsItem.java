/*
 * Describes the about-us row of the settings list: an entry model with icon and title, the shared
 * entry layout, and a composite presenter built once and reused. The composite holds the shared
 * entry presenter and an about-us presenter, which makes the row open the about screen and log the
 * click, and shows a notify view depending on how a memory threshold compares with a stored
 * maximum display count.
 */
package com.velbeno.gifshow.settings.entry;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.settings.AboutUsActivity;
import com.velbeno.gifshow.settings.ClickEventLogger;
import com.velbeno.gifshow.settings.item.SettingsItem;
import com.velbeno.gifshow.util.AppSettings;

public final class AboutUsItem implements SettingsItem {
    protected Presenter<EntryModel> presenter;
    protected EntryModel model = new EntryModel();

    @Override
    public final Object getModel() {
        return this.model;
    }

    public AboutUsItem(GifshowActivity gifshowActivity) {
        this.model.iconRes = R.drawable.live_ico_people_aboutus;
        this.model.title = gifshowActivity.getString(R.string.app_about_us);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.settings_module_entry_desc;
    }

    @Override
    public final Presenter<EntryModel> createPresenter(BaseRecyclerFragment baseRecyclerFragment) {
        // Built lazily on the first call; later calls return the same composite whatever fragment
        // they pass, so the about-us presenter keeps the first fragment.
        if (this.presenter == null) {
            this.presenter = new Presenter<>();
            this.presenter.add(0, new EntryPresenter());
            this.presenter.add(0, new AboutUsPresenter(baseRecyclerFragment));
        }
        return this.presenter;
    }

    private final class AboutUsPresenter extends Presenter<EntryModel> {
        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // When getActivity() returns null, such as after the fragment is detached, the
                // click opens nothing and logs nothing.
                GifshowActivity gifshowActivity = (GifshowActivity) AboutUsPresenter.this.adapter.getActivity();
                if (gifshowActivity != null) {
                    gifshowActivity.startActivity(new Intent(gifshowActivity, AboutUsActivity.class));
                    ClickEventLogger.logClick("enter_about_kwai", 1010);
                }
            }
        };
        private BaseRecyclerFragment adapter;
        private TextView notifyView;

        public AboutUsPresenter(BaseRecyclerFragment baseRecyclerFragment) {
            this.adapter = baseRecyclerFragment;
        }

        @Override
        protected final void onBind() {
            this.notifyView = (TextView) findViewById(R.id.notify);
            getView().setOnClickListener(this.clickListener);
            // The notify view is shown only while memoryThreshold is below the max display count,
            // e.g. 2 against 3 shows it and 3 against 3 hides it.
            if (GifshowApplication.memoryThreshold < AppSettings.getMaxDisplayCount()) {
                this.notifyView.setVisibility(View.VISIBLE);
            } else {
                this.notifyView.setVisibility(View.GONE);
            }
        }
    }
}
