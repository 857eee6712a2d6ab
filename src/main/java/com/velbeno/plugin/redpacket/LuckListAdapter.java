/*
 * RecyclerView adapter that shows RedPacketLuck entries as rows with avatar, name and coin amount,
 * plus an optional custom view at position 0 (kept in footerView) and an optional message row at
 * the end. Each extra adds one row to the count, so luck rows shift down by one when the top view
 * exists. View type 0 is the top view, 2 is the message and 1 is a luck row, and both create and
 * bind switch on these types.
 */
package com.velbeno.plugin.redpacket;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.UserInfo;
import com.velbeno.gifshow.gamelive.model.RedPacketLuck;
import com.velbeno.gifshow.image.tools.HeadImageSize;

import java.util.List;

public final class LuckListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	View footerView;
	List<RedPacketLuck> lucks;
	String footerMessage;
	private Context context;

	public LuckListAdapter(Context context, List<RedPacketLuck> lucks) {
		this.context = context;
		this.lucks = lucks;
		this.footerMessage = null;
	}

	@Override
	public final int getItemCount() {
		// Example: 3 lucks with a top view and a non-empty message give 5 rows; a null or empty
		// message adds none.
		int size = this.lucks.size();
		if (this.footerView != null) {
			++size;
		}

		if (!TextUtils.isEmpty(this.footerMessage)) {
			++size;
		}

		return size;
	}

	public final void setFooterView(View footerView) {
		if (footerView != null) {
			if (this.footerView != null) {
				// Replacing an existing top view is reported as a removal and then an insertion at
				// 0, and clearing it as a removal only; setting null when none is set reports
				// nothing.
				this.notifyItemRemoved(0);
			}
			this.notifyItemInserted(0);
		} else if (this.footerView != null) {
			this.notifyItemRemoved(0);
		}

		this.footerView = footerView;
	}

	@Override
	public final int getItemViewType(int position) {
		byte viewType;
		// With 5 rows as above, position 0 is type 0, position 4 is type 2 and positions 1 to 3
		// are type 1.
		if (position == 0 && this.footerView != null) {
			viewType = 0;
		} else if (position == this.getItemCount() - 1 && !TextUtils.isEmpty(this.footerMessage)) {
			viewType = 2;
		} else {
			viewType = 1;
		}

		return viewType;
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Type 0 wraps the current footerView directly, which is safe only because type 0 is
		// returned only while that view is non-null.
		return viewType == 0?new RecyclerView.ViewHolder(this.footerView) {
		}:(viewType == 2?new LuckListAdapter.FooterViewHolder(new SnatchRedPacketLuckFooterItemView(this.context)):new LuckListAdapter.ItemViewHolder(new SnatchRedPacketLuckItemView(this.context)));
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder.getItemViewType() == 1) {
			LuckListAdapter.ItemViewHolder contacts = (LuckListAdapter.ItemViewHolder) holder;
			// Shift past the top view when present: with it, adapter position 1 maps to lucks
			// index 0.
			RedPacketLuck item = this.lucks.get(this.footerView != null ? position - 1 : position);
			SnatchRedPacketLuckItemView itemView = contacts.itemView;
			UserInfo user = item.mUser;
			// An entry without a user leaves the row's views as they were.
			if (user != null) {
				itemView.avatarView.bindProfile(user, HeadImageSize.SMALL);
				itemView.nameView.setText(user.mName);
				itemView.kwaiCoinView.setText(GifshowApplication.getAppContext().getString(R.string.kwai_coin_unit, Long.valueOf(item.mDou)));
			}
		} else if (holder.getItemViewType() == 2) {
			LuckListAdapter.FooterViewHolder footer = (LuckListAdapter.FooterViewHolder) holder;
			footer.footerItemView.setMessage(this.footerMessage);
		}

	}

	private static final class FooterViewHolder extends RecyclerView.ViewHolder {
		SnatchRedPacketLuckFooterItemView footerItemView;

		public FooterViewHolder(SnatchRedPacketLuckFooterItemView itemView) {
			super(itemView);
			this.footerItemView = itemView;
		}
	}

	private static final class ItemViewHolder extends RecyclerView.ViewHolder {
		SnatchRedPacketLuckItemView itemView;

		public ItemViewHolder(SnatchRedPacketLuckItemView itemView) {
			super(itemView);
			this.itemView = itemView;
		}
	}
}
