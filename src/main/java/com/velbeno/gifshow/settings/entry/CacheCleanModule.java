/*
 * Supplies the settings row that shows the cache size and clears the cache on tap. The constructor
 * makes one presenter, and every createPresenter call returns it. When that presenter is created,
 * it submits a background task that recalculates the cache size and then refreshes the label on
 * the UI thread. Binding also refreshes the label from whatever size is stored at that moment. The
 * task reads the presenter back through get() and skips the refresh when that returns null.
 */
package com.velbeno.gifshow.settings.entry;

import android.view.View;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.kwai.async.AsyncExecutor;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.init.module.CacheSizeCalculateInitModule;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.settings.item.SettingsItem;
import com.velbeno.gifshow.settings.item.SettingsLaunchResult;
import com.velbeno.gifshow.util.WeakRunnable;
import com.velbeno.gifshow.widget.CleanUpView;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.utility.concurrent.SafeRunnable;

public final class CacheCleanModule implements SettingsItem {
    private Presenter<EntryModel> presenter;

    static final class CacheCleanPresenter extends Presenter<EntryModel> {
        /**
         * The listener keeps this presenter and looks up the row's views through it on each tap.
         */
        private View.OnClickListener clickListener = new CacheCleanClickListener(this);
        private BaseRecyclerFragment fragment;

        public CacheCleanPresenter(BaseRecyclerFragment baseRecyclerFragment) {
            this.fragment = baseRecyclerFragment;
        }

        @Override
        protected final void onBind() {
            // The size is refreshed on every bind, not only after the background calculation, so a
            // rebound row shows the latest stored value.
            getView().setOnClickListener(this.clickListener);
            refreshCacheSize();
            SettingsLaunchResult settingsLaunchResult = (SettingsLaunchResult) getCallerContext();
            // The page's trailing entry hides its divider; any other entry shows the fixed
            // vertical divider drawable.
            if (settingsLaunchResult.page.isTrailingEntry(this.model)) {
                findViewById(R.id.entry_splitter).setVisibility(View.GONE);
            } else {
                findViewById(R.id.entry_splitter).setBackgroundResource(R.drawable.line_vertical_divider_50);
                findViewById(R.id.entry_splitter).setVisibility(View.VISIBLE);
            }
        }

        public final void refreshCacheSize() {
            // Sizes under 5 MB show an empty label. Otherwise the float is printed with an MB
            // suffix: 12.5 becomes "12.5MB", and exactly 5 becomes "5.0MB".
            final float h = CacheSizeCalculateInitModule.getCacheSizeInMb();
            final TextView textView = (TextView) findViewById(R.id.cache_size);
            final CleanUpView cleanUpView = (CleanUpView) findViewById(R.id.clean_up);
            if (h < 5.0f) {
                textView.setText("");
            } else {
                textView.setText(h + "MB");
            }
            // Posted so it runs later on the UI thread, after the new text has had a chance to be
            // measured. The icon then takes the label's measured width.
            textView.post(new Runnable() {
                @Override
                public final void run() {
                    cleanUpView.getLayoutParams().width = textView.getMeasuredWidth();
                }
            });
        }

        @Override
        protected final void onDestroy() {
            super.onDestroy();
            ((TextView) findViewById(R.id.cache_size)).animate().cancel();
            CleanUpView cleanUpView = (CleanUpView) findViewById(R.id.clean_up);
            if (cleanUpView.animatorSet != null) {
                cleanUpView.animatorSet.cancel();
            }
        }

        @Override
        protected final void onCreate() {
            super.onCreate();
            // The size calculation runs off the UI thread through AsyncExecutor.
            AsyncExecutor.submit(new CacheCleanTask(this));
        }
    }

    private static final class CacheCleanTask extends WeakRunnable<CacheCleanPresenter> {
        public CacheCleanTask(CacheCleanPresenter cacheCleanPresenter) {
            super(cacheCleanPresenter);
        }

        @Override
        public final void execute() {
            // This runs on the executor's thread; only the label refresh is sent back to the UI
            // thread.
            CacheSizeCalculateInitModule.calculateCacheSize();
            ThreadUtils.runOnUiThread(new SafeRunnable() {
                @Override
                protected final void doRun() {
                    CacheCleanPresenter cacheCleanPresenter = CacheCleanTask.this.get();
                    if (cacheCleanPresenter != null) {
                        cacheCleanPresenter.refreshCacheSize();
                    }
                }
            });
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.settings_module_entry_clean_cache;
    }

    @Override
    public final Object getModel() {
        // No model is supplied for this row; the presenter reads the size from the cache-size
        // module instead.
        return null;
    }

    public CacheCleanModule(BaseRecyclerFragment baseRecyclerFragment) {
        this.presenter = new CacheCleanPresenter(baseRecyclerFragment);
    }

    @Override
    public final Presenter<EntryModel> createPresenter(BaseRecyclerFragment baseRecyclerFragment) {
        // Returns the same presenter each time. The fragment argument is ignored, and the one
        // passed to the constructor is kept.
        return this.presenter;
    }
}
