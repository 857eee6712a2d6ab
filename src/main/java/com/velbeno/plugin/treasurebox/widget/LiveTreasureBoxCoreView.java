/*
 * Panel that shows the treasure boxes in a grid RecyclerView, with loading and empty tips in
 * mTipsHost. The adapter and the rule and close buttons all call ListenerProxy, which passes each
 * call on to boxListener if one is set and otherwise does nothing. renderBoxes fills the list in
 * full on the first load and applies a DiffUtil diff on later loads.
 */
package com.velbeno.plugin.treasurebox.widget;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.recycler2.ModelAdapter;
import com.velbeno.gifshow.recycler.diff.AdapterUpdateCallback;
import com.velbeno.gifshow.recycler.diff.ModelDiffCallback;
import com.velbeno.gifshow.tips.TipsManager;
import com.velbeno.gifshow.tips.TipsType;
import com.velbeno.plugin.treasurebox.KShellTreasureBoxAdapter;
import com.velbeno.plugin.treasurebox.LiveTreasureBoxModel;
import com.velbeno.plugin.treasurebox.model.TreasureBoxResponse;

import java.util.List;

public class LiveTreasureBoxCoreView extends RelativeLayout {
	@BindView(2131493697)
	public RecyclerView mBoxRecyclerView;
	@BindView(2131493691)
	public View mTipsHost;
	@BindView(2131494688)
	public View mTreasurePanelBgView;
	public KShellTreasureBoxAdapter adapter;
	/**
	 * Holds the first non-null response passed to setFirstExistResponseIfNeeded; later calls leave
	 * it unchanged.
	 */
	public TreasureBoxResponse firstExistResponse;
	private LiveTreasureBoxListener boxListener;
	/**
	 * Created by the field initialiser before the constructor body runs, so the adapter can
	 * receive it while boxListener is still null.
	 */
	private LiveTreasureBoxListener listenerProxy = new ListenerProxy();
	/**
	 * Each orientation's manager is cached here by getLayoutManager.
	 */
	private GridLayoutManager phoneLayoutManager;
	private GridLayoutManager tabletLayoutManager;

	public LiveTreasureBoxCoreView(final Context context) {
		this(context, null);
	}

	public LiveTreasureBoxCoreView(final Context context, final AttributeSet set) {
		this(context, set, 0);
	}

	public LiveTreasureBoxCoreView(final Context context, final AttributeSet set, final int n) {
		super(context, set, n);
		ButterKnife.bind(LayoutInflater.from(context).inflate(R.layout.live_treasurebox_box_popup_view, this, true), this);
		this.mBoxRecyclerView.setLayoutManager(this.getLayoutManager());
		// The adapter gets the proxy rather than boxListener, so setLiveTreasureBoxListener can be
		// called later without rebuilding the adapter.
		this.adapter = new KShellTreasureBoxAdapter(this.listenerProxy);
		this.mBoxRecyclerView.setAdapter(this.adapter);
	}

	public void setLiveTreasureBoxListener(final LiveTreasureBoxListener boxListener) {
		this.boxListener = boxListener;
	}

	@OnClick({2131493689})
	void onBoxRuleClicked() {
		this.listenerProxy.onRuleClicked();
	}

	@OnClick({2131493690})
	void onPendantCloseClicked() {
		this.listenerProxy.onCloseClicked();
	}

	public final void showResetTips() {
		// Hides the loading, loading-failed and empty tips; renderBoxes and showLoadingTips call
		// it first so that at most one tip state shows.
		TipsManager.hideTips(this.mTipsHost, TipsType.LOADING, TipsType.LOADING_FAILED, TipsType.EMPTY);
	}

	public void setFirstExistResponseIfNeeded(final TreasureBoxResponse firstExistResponse) {
		// A null argument leaves the field null, so a later non-null value is still stored.
		if (this.firstExistResponse == null) {
			this.firstExistResponse = firstExistResponse;
		}
	}

	public final void renderBoxes(final TreasureBoxResponse obj) {
		this.showResetTips();
		// A null response or a null box list shows the EMPTY tip; an empty but non-null list takes
		// the normal path and shows no tip.
		if (this.adapter != null && obj != null && obj.boxes != null) {
			// The first load replaces everything and redraws in full, with no diff.
			if (this.adapter.isEmpty()) {
				this.adapter.clear().addAll(obj.boxes);
				this.adapter.notifyDataSetChanged();
			}
			else {
				final ModelAdapter adapter = this.adapter;
				final List<LiveTreasureBoxModel> boxes = obj.boxes;
				// The diff compares the current items with the new list before clear() replaces
				// them, because it needs the old list.
				final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ModelDiffCallback<>(adapter.getItems(), boxes));
				final AdapterUpdateCallback adapterUpdateCallback = new AdapterUpdateCallback(adapter, this.mBoxRecyclerView);
				adapter.clear().addAll(boxes);
				diffResult.dispatchUpdatesTo(adapterUpdateCallback);
				// When the diff inserted rows at the head, the list scrolls back to the top and
				// the flag is reset.
				if (adapterUpdateCallback.insertedAtHead) {
					adapterUpdateCallback.insertedAtHead = false;
					adapterUpdateCallback.scrollToTop(3);
				}
			}
		}
		else {
			TipsManager.showTips(this.mTipsHost, TipsType.EMPTY);
		}
	}

	public GridLayoutManager getLayoutManager() {
		// Landscape uses 3 columns, otherwise 4; each manager is created once and reused. The
		// constructor applies it once, so the grid follows the orientation at construction time.
		if (GifshowApplication.isLandscape()) {
			if (this.tabletLayoutManager == null) {
				this.tabletLayoutManager = new GridLayoutManager(this.mBoxRecyclerView.getContext(), 3);
			}
			return this.tabletLayoutManager;
		}
		if (this.phoneLayoutManager == null) {
			this.phoneLayoutManager = new GridLayoutManager(this.mBoxRecyclerView.getContext(), 4);
		}
		return this.phoneLayoutManager;
	}

	public final void showLoadingTips() {
		this.showResetTips();
		// LOADING appears only over a missing or empty adapter, so a refresh does not cover boxes
		// already shown.
		if (this.adapter == null || this.adapter.isEmpty()) {
			TipsManager.showTips(this.mTipsHost, TipsType.LOADING);
		}
	}

	private final class ListenerProxy implements LiveTreasureBoxListener {
		@Override
		public final void onRuleClicked() {
			if (LiveTreasureBoxCoreView.this.boxListener != null) {
				LiveTreasureBoxCoreView.this.boxListener.onRuleClicked();
			}
		}

		@Override
		public final boolean onTreasureBoxClicked(final LiveTreasureBoxModel liveTreasureBoxModel) {
			// Returns false when no listener is set, meaning the click was not handled.
			return LiveTreasureBoxCoreView.this.boxListener != null && LiveTreasureBoxCoreView.this.boxListener.onTreasureBoxClicked(liveTreasureBoxModel);
		}

		@Override
		public final void onCloseClicked() {
			if (LiveTreasureBoxCoreView.this.boxListener != null) {
				LiveTreasureBoxCoreView.this.boxListener.onCloseClicked();
			}
		}

		@Override
		public final void onBoxShown(final LiveTreasureBoxModel liveTreasureBoxModel) {
			if (LiveTreasureBoxCoreView.this.boxListener != null) {
				LiveTreasureBoxCoreView.this.boxListener.onBoxShown(liveTreasureBoxModel);
			}
		}
	}
}
