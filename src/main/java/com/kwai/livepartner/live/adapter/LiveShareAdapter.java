package com.kwai.livepartner.live.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velbeno.gifshow.account.SharePlatformGridItem;
import com.velbeno.gifshow.recycler.widget.BaseRecyclerAdapter;
import com.velbeno.gifshow.util.DimenUtils;

/**
 * The share platforms offered before a live starts, one icon each. A tap selects that platform
 * (the live is shared there once it starts); tapping the selected one again selects none.
 */
public class LiveShareAdapter extends BaseRecyclerAdapter<SharePlatformGridItem, LiveShareAdapter.ShareViewHolder> {
    /** The selected platform's position, -1 for none. */
    public int selectedPosition = -1;

    static final class ShareViewHolder extends RecyclerView.ViewHolder {
        final ImageView mIconView;

        ShareViewHolder(ImageView itemView) {
            super(itemView);
            mIconView = itemView;
        }
    }

    @Override
    public SharePlatformGridItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView icon = new ImageView(parent.getContext());
        int size = DimenUtils.dpToPx(36.0F);
        icon.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new ShareViewHolder(icon);
    }

    @Override
    public void onBindViewHolder(final ShareViewHolder holder, int position) {
        SharePlatformGridItem item = getItem(position);
        if (item.mIconId > 0) {
            holder.mIconView.setImageResource(item.mIconId);
        }
        holder.mIconView.setContentDescription(item.mText);
        holder.mIconView.setSelected(position == selectedPosition);
        holder.mIconView.setOnClickListener(v -> {
            int clicked = holder.getAdapterPosition();
            selectedPosition = clicked == selectedPosition ? -1 : clicked;
            notifyDataSetChanged();
        });
    }
}
