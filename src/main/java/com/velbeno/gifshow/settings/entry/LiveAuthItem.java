/*
 * Builds one settings row from a fixed icon and title, and gives the list one presenter per item,
 * created on the first call and reused after. The inner presenter puts a click listener on the
 * row. A click starts the live-authority request and keeps a reference to the loading dialog it
 * opens, so the result consumers can close it later through dismissLoading.
 */
package com.velbeno.gifshow.settings.entry;

import android.view.View;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.settings.item.SettingsItem;
import com.velbeno.retrofit.function.ResponseMapper;

/**
 * The "start live" row: a click shows a loading dialog and asks the server for the account's live
 * authority; LiveStreamStatusConsumer opens the push home (or the real-name page) and
 * LiveAuthErrorConsumer reports a failure. Both dismiss the loading dialog.
 */
public final class LiveAuthItem implements SettingsItem {
    /**
     * Created on the first createPresenter call and then kept, so later calls get the same
     * presenter along with the fragment passed the first time.
     */
    protected Presenter<EntryModel> presenter;
    protected EntryModel model = new EntryModel();

    public LiveAuthItem(GifshowActivity gifshowActivity) {
        this.model.iconRes = R.drawable.live_ico_people_live;
        this.model.title = gifshowActivity.getString(R.string.live_start_entry);
    }

    @Override
    public final Object getModel() {
        return this.model;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.settings_module_entry_desc;
    }

    @Override
    public final Presenter<EntryModel> createPresenter(BaseRecyclerFragment baseRecyclerFragment) {
        if (this.presenter == null) {
            this.presenter = new Presenter<>();
            this.presenter.add(0, new EntryPresenter());
            this.presenter.add(0, new LiveAuthPresenter(baseRecyclerFragment));
        }
        return this.presenter;
    }

    final class LiveAuthPresenter extends Presenter<EntryModel> {
        /**
         * This fragment is asked for its activity only when the row is clicked, not when it is
         * bound.
         */
        final BaseRecyclerFragment adapter;
        /**
         * Holds the dialog that is showing now, or null when no dialog is open.
         */
        private ProgressFragment loadingFragment;
        private final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GifshowActivity gifshowActivity = (GifshowActivity) LiveAuthPresenter.this.adapter.getActivity();
                // A fragment with no activity ends the click here, so no dialog opens and no
                // request is sent.
                if (gifshowActivity == null) {
                    return;
                }
                showLoading(gifshowActivity);
                // Each consumer is given this presenter so it can call dismissLoading once the
                // request finishes.
                GifshowApplication.getApiService().liveAuthStatus().map(new ResponseMapper<>())
                    .subscribe(new LiveStreamStatusConsumer(LiveAuthPresenter.this), new LiveAuthErrorConsumer(LiveAuthPresenter.this));
            }
        };

        LiveAuthPresenter(BaseRecyclerFragment baseRecyclerFragment) {
            this.adapter = baseRecyclerFragment;
        }

        @Override
        protected final void onBind() {
            getView().setOnClickListener(this.clickListener);
        }

        final void showLoading(GifshowActivity gifshowActivity) {
            // Closes any earlier dialog first, so a second quick click replaces the dialog instead
            // of leaving one open that nothing can reach.
            dismissLoading();
            this.loadingFragment = new ProgressFragment();
            // The dialog cannot be cancelled by the user, so it stays open until dismissLoading is
            // called.
            this.loadingFragment.setCancelable(false);
            this.loadingFragment.show(gifshowActivity.getSupportFragmentManager(), "loading");
        }

        /** Clears the field after dismissing, so a second call does nothing. */
        final void dismissLoading() {
            if (this.loadingFragment != null) {
                this.loadingFragment.dismiss();
                this.loadingFragment = null;
            }
        }
    }
}
