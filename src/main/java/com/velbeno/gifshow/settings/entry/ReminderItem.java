/*
 * Describes the reminder row of the settings list: an entry model with icon and title, the shared
 * entry layout, and a composite presenter built once and reused. Its reminder presenter opens the
 * reminder screen on click and shows a notify view whenever the notify manager reports a positive
 * total or new-message count. It stays registered on the default event bus while alive and
 * rechecks the counts on each notify event delivered on the main thread.
 */
package com.velbeno.gifshow.settings.entry;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.notify.NotifyEvent;
import com.velbeno.gifshow.notify.NotifyManager;
import com.velbeno.gifshow.notify.NotifyType;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.reminder.ReminderActivity;
import com.velbeno.gifshow.settings.ClickEventLogger;
import com.velbeno.gifshow.settings.item.SettingsItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class ReminderItem implements SettingsItem {
    protected Presenter<EntryModel> presenter;
    protected EntryModel model = new EntryModel();

    @Override
    public final Object getModel() {
        return this.model;
    }

    public ReminderItem(GifshowActivity gifshowActivity) {
        this.model.iconRes = R.drawable.live_ico_people_news;
        this.model.title = gifshowActivity.getString(R.string.reminder);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.settings_module_entry_desc;
    }

    @Override
    public final Presenter<EntryModel> createPresenter(BaseRecyclerFragment baseRecyclerFragment) {
        // Built lazily once; later calls return the same composite, which keeps the first
        // fragment.
        if (this.presenter == null) {
            this.presenter = new Presenter<>();
            this.presenter.add(0, new EntryPresenter());
            this.presenter.add(0, new ReminderPresenter(baseRecyclerFragment));
        }
        return this.presenter;
    }

    public final class ReminderPresenter extends Presenter<EntryModel> {
        private View arrowView;
        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GifshowActivity gifshowActivity = (GifshowActivity) ReminderPresenter.this.adapter.getActivity();
                if (gifshowActivity != null) {
                    gifshowActivity.startActivity(new Intent(gifshowActivity, ReminderActivity.class));
                    // Logs the same click name and code as the about-us row.
                    ClickEventLogger.logClick("enter_about_kwai", 1010);
                }
            }
        };
        private BaseRecyclerFragment adapter;
        private TextView notifyView;

        public ReminderPresenter(BaseRecyclerFragment baseRecyclerFragment) {
            this.adapter = baseRecyclerFragment;
        }

        @Override
        protected final void onCreate() {
            super.onCreate();
            // Registering here and unregistering in onDestroy tie event delivery to the
            // presenter's life; both must stay paired or the bus keeps holding this presenter.
            EventBus.getDefault().register(this);
        }

        @Override
        protected final void onDestroy() {
            super.onDestroy();
            EventBus.getDefault().unregister(this);
        }

        @Override
        protected final void onBind() {
            getView().setOnClickListener(this.clickListener);
            this.arrowView = findViewById(R.id.entry_arrow);
            this.notifyView = (TextView) findViewById(R.id.notify);
            // The notify view is hidden only when both counts are zero or below, e.g. total 0 with
            // new messages 2 still shows it.
            if (NotifyManager.getInstance().getTotalCount() <= 0 && NotifyManager.getInstance().getCount(NotifyType.NEW_MESSAGE) <= 0) {
                this.notifyView.setVisibility(View.GONE);
            } else {
                this.notifyView.setVisibility(View.VISIBLE);
            }
            // The arrow is set visible on every bind, whatever the counts.
            this.arrowView.setVisibility(View.VISIBLE);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public final void onEventMainThread(NotifyEvent notifyEvent) {
            // The event's content is not read; any non-null event makes the view recheck the same
            // counts as onBind.
            if (notifyEvent != null) {
                if (NotifyManager.getInstance().getTotalCount() <= 0 && NotifyManager.getInstance().getCount(NotifyType.NEW_MESSAGE) <= 0) {
                    this.notifyView.setVisibility(View.GONE);
                } else {
                    this.notifyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
