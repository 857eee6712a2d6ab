/*
 * setItems copies the caller's list into mItems, so later changes to that list don't reach the
 * pager until setItems is called again; getItem and indexOf let the host map between pager
 * positions and media items.
 */
package com.velbeno.gifshow.message.photo;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.adapter.OnItemClickListener;
import com.velbeno.gifshow.entity.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The full-screen photo pager's pages: one photo each; a tap on a page goes to the listener. */
final class PhotoAdapter extends RecyclerView.Adapter<FullscreenPhotoViewHolder> {
  private final OnItemClickListener mListener;
  private final Activity mActivity;
  private final List<MediaItem> mItems = new ArrayList<>();

  PhotoAdapter(OnItemClickListener listener, Activity activity) {
    mListener = listener;
    mActivity = activity;
  }

  void setItems(List<MediaItem> items) {
    mItems.clear();
    // A null list empties the pager rather than failing.
    if (items != null) {
      mItems.addAll(items);
    }
    notifyDataSetChanged();
  }

  Object getItem(int position) {
    // Out-of-range positions such as -1 or the size give null instead of throwing.
    return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
  }

  /**
   * Relies on MediaItem equality; gives -1 when the item is absent.
   */
  int indexOf(MediaItem item) {
    return mItems.indexOf(item);
  }

  @Override
  public int getItemCount() {
    return mItems.size();
  }

  @Override
  public FullscreenPhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(mActivity).inflate(R.layout.fullscreen_photo_item, parent, false);
    final FullscreenPhotoViewHolder holder = new FullscreenPhotoViewHolder(view);
    // The position is read at click time, so it follows later data changes, and it can be
    // RecyclerView.NO_POSITION (-1) during a layout pass.
    view.setOnClickListener(v -> mListener.onItemClick(v, holder.getAdapterPosition(), holder));
    return holder;
  }

  @Override
  public void onBindViewHolder(FullscreenPhotoViewHolder holder, int position) {
    // Views are recycled, so a failure label left from an earlier page is hidden on every bind.
    holder.mTvDownloadFailed.setVisibility(View.GONE);
    // Decoded as a square of the screen width, e.g. 1080 by 1080 on a 1080-pixel-wide display.
    int width = mActivity.getResources().getDisplayMetrics().widthPixels;
    holder.mPreview.bindUri(Uri.fromFile(new File(mItems.get(position).path)), width, width);
  }
}
