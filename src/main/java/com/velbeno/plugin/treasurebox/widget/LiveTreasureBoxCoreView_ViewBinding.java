/*
 * Binds LiveTreasureBoxCoreView's recycler view, tips host and panel background by id, and sends
 * debounced taps on the rule and close views to onBoxRuleClicked and onPendantCloseClicked; unbind
 * undoes this and may run only once.
 */
package com.velbeno.plugin.treasurebox.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LiveTreasureBoxCoreView_ViewBinding implements Unbinder {
	private LiveTreasureBoxCoreView target;
	/**
	 * Holds the rule view itself, not a listener, so unbind can remove its click listener.
	 */
	private View ruleClickListener;
	private View pendantCloseClickListener;

	public LiveTreasureBoxCoreView_ViewBinding(final LiveTreasureBoxCoreView target, final View view) {
		this.target = target;
		target.mBoxRecyclerView = Utils.findRequiredViewAsType(view, R.id.kshell_recycler_view, "field 'mBoxRecyclerView'", RecyclerView.class);
		target.mTipsHost = Utils.findRequiredView(view, R.id.kshell_box_tips_host, "field 'mTipsHost'");
		target.mTreasurePanelBgView = Utils.findRequiredView(view, R.id.treasure_panel_bg_view, "field 'mTreasurePanelBgView'");
		final View requiredView = Utils.findRequiredView(view, R.id.kshell_box_info, "method 'onBoxRuleClicked'");
		this.ruleClickListener = requiredView;
		requiredView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(final View view) {
				target.onBoxRuleClicked();
			}
		});
		final View requiredView2 = Utils.findRequiredView(view, R.id.kshell_box_pedant_close, "method 'onPendantCloseClicked'");
		this.pendantCloseClickListener = requiredView2;
		requiredView2.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(final View view) {
				target.onPendantCloseClicked();
			}
		});
	}

	@Override
	public void unbind() {
		final LiveTreasureBoxCoreView target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// target is cleared first, so a repeated unbind throws at the check above.
		this.target = null;
		target.mBoxRecyclerView = null;
		target.mTipsHost = null;
		target.mTreasurePanelBgView = null;
		this.ruleClickListener.setOnClickListener(null);
		this.ruleClickListener = null;
		this.pendantCloseClickListener.setOnClickListener(null);
		this.pendantCloseClickListener = null;
	}
}
