/*
 * Supplies the empty state for reminder lists: a layout inflated on first use, with its title
 * taken from a string resource, shown in and hidden from the list's refresh layout. Each time the
 * empty view is shown, a show event is logged.
 */
package com.velbeno.gifshow.reminder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.fragment.NoMoreTipsPresenter;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.utility.TouchUtils;

public final class ReminderEmptyPresenter extends NoMoreTipsPresenter {

    private final Activity activity;
    private View emptyView3;
    private int extra;
    private BaseRecyclerListFragment<?> recyclerFragment;
    private int titleRes;

    public String title;

    /**
     * titleRes is the string resource set on the empty view's title. The activity is read once
     * here and later serves as the context for inflation.
     */
    public ReminderEmptyPresenter(BaseRecyclerListFragment<?> recyclerFragment, int titleRes, int extra) {
        super(recyclerFragment);
        this.titleRes = titleRes;
        this.extra = extra;
        this.recyclerFragment = recyclerFragment;
        this.activity = recyclerFragment.getActivity();
    }

    @Override
    public final void showEmpty() {
        // Inflates on first use, so showEmpty works as the first call.
        ensureEmptyView();
        // The base presenter's clearTips runs before the empty view is placed.
        clearTips();
        refreshLayout.showTipsView(this.emptyView3);
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action = 958;
        ClientLogger.logShowEvent(6, elementPackage, null);
    }

    private void ensureEmptyView() {
        // Inflated and bound once, then reused for every later show and hide.
        if (this.emptyView3 == null) {
            this.emptyView3 = TouchUtils.inflateView(new FrameLayout(this.activity), R.layout.reminder_empty);
            ButterKnife.bind(this, this.emptyView3);
            TextView textView = (TextView) this.emptyView3.findViewById(R.id.title);
            textView.setText(this.titleRes);
        }
    }

    @Override
    public final void hideEmpty() {
        // Also inflates if needed, so hideEmpty works even if showEmpty never ran.
        ensureEmptyView();
        refreshLayout.hideTipsView();
    }
}
