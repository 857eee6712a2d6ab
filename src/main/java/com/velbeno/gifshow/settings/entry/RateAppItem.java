/*
 * Describes the rate-the-app row: an entry model with title and divider, the shared entry layout,
 * and a composite presenter built once. Its own presenter hides the row unless the session is
 * valid and, on click, opens the app's store page through a market details URI built from the
 * package name.
 */
package com.velbeno.gifshow.settings.entry;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.settings.item.SettingsItem;
import com.velbeno.gifshow.util.SessionChecker;

public final class RateAppItem implements SettingsItem {
    protected Presenter<EntryModel> presenter;
    protected EntryModel model = new EntryModel();

    @Override
    public final Object getModel() {
        return this.model;
    }

    /**
     * Unlike the about-us and reminder rows, no icon is set in this model.
     */
    public RateAppItem(GifshowActivity gifshowActivity) {
        this.model.title = gifshowActivity.getString(R.string.rating_me);
        this.model.dividerRes = R.drawable.line_vertical_divider_50;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.settings_module_entry_desc;
    }

    @Override
    public final Presenter<EntryModel> createPresenter(BaseRecyclerFragment baseRecyclerFragment) {
        // Built on the first call and reused; the rate presenter keeps the first fragment it was
        // given.
        if (this.presenter == null) {
            this.presenter = new Presenter<>();
            this.presenter.add(0, new EntryPresenter());
            this.presenter.add(0, new RateAppPresenter(baseRecyclerFragment));
        }
        return this.presenter;
    }

    private final class RateAppPresenter extends Presenter<EntryModel> {
        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // If no app can handle the market URI, ActivityNotFoundException is caught and the
                // click does nothing.
                try {
                    RateAppPresenter.this.adapter.getActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(String.format("market://details?id=%s", GifshowApplication.getAppContext().getPackageName()))));
                } catch (ActivityNotFoundException e) {
                }
            }
        };
        private BaseRecyclerFragment adapter;

        public RateAppPresenter(BaseRecyclerFragment baseRecyclerFragment) {
            this.adapter = baseRecyclerFragment;
        }

        @Override
        protected final void onCreate() {
            super.onCreate();
            // Visibility is decided once, on create, from the session check, not again on each
            // bind.
            getView().setVisibility(SessionChecker.isValid() ? View.VISIBLE : View.GONE);
        }

        @Override
        protected final void onBind() {
            getView().setOnClickListener(this.clickListener);
        }
    }
}
