/*
 * setAlbum picks the album and refresh reloads its photos on an IO thread, replacing the cell list
 * on the main thread. selectedPhotos is kept here and edited by the host, which maps positions
 * back through getItem. The preview and select areas of a cell both report to one listener, which
 * has to tell them apart by the clicked view. Selection order gives each selected cell its number.
 */
package com.velbeno.gifshow.message.photo;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.kwai.async.AsyncSchedulers;
import com.velbeno.gifshow.AlbumRepository;
import com.velbeno.gifshow.adapter.OnItemClickListener;
import com.velbeno.gifshow.entity.AlbumInfo;
import com.velbeno.gifshow.entity.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;

/**
 * The message photo picker's grid: the camera cell first, then the album's photos, each with a
 * select button; photos beyond the nine-photo cap are masked.
 */
final class PhotoPreviewAdapter extends RecyclerView.Adapter<MessagePickPhotoItemViewHolder> {
  /**
   * Once this many photos are selected, every unselected photo gets the mask.
   */
  private static final int MAX_SELECTED = 9;

  /** The cells' photos; the first entry (null) stands for the camera cell. */
  final List<MediaItem> photos = new ArrayList<>();
  /**
   * Order matters: a photo's index here plus one is the number on its button.
   */
  final List<MediaItem> selectedPhotos = new ArrayList<>();
  private final Activity mActivity;
  private final RecyclerView mRecyclerView;
  private final int mCellSize;
  private final OnItemClickListener mListener;
  private AlbumInfo mAlbum;

  PhotoPreviewAdapter(Activity activity, RecyclerView recyclerView, int cellSize, OnItemClickListener listener) {
    mActivity = activity;
    mRecyclerView = recyclerView;
    mCellSize = cellSize;
    mListener = listener;
    // Position 0 is the camera cell even before any album loads, so the count starts at 1.
    photos.add(null);
  }

  void setAlbum(AlbumInfo album) {
    mAlbum = album;
  }

  /** Reads the album's photos off the main thread and shows them. */
  void refresh() {
    final AlbumInfo album = mAlbum;
    // The album was captured above, so a setAlbum during the load doesn't change which album is
    // read; load errors are dropped and the previous cells stay.
    Observable.fromCallable(() -> AlbumRepository.getInstance().getPhotos(album))
        .subscribeOn(AsyncSchedulers.IO)
        .observeOn(AsyncSchedulers.MAIN)
        .subscribe(items -> {
          photos.clear();
          // The camera placeholder goes back first, so every photo's position is its repository
          // index plus one.
          photos.add(null);
          photos.addAll(items);
          // Drops selections that are no longer in the album, by MediaItem equality.
          selectedPhotos.retainAll(items);
          notifyDataSetChanged();
        }, Functions.emptyConsumer());
  }

  MediaItem getItem(int position) {
    // Position 0 returns null just like an out-of-range position, so callers tell the camera cell
    // apart by its position.
    return position >= 0 && position < photos.size() ? photos.get(position) : null;
  }

  @Override
  public int getItemCount() {
    return photos.size();
  }

  @Override
  public MessagePickPhotoItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(mActivity).inflate(R.layout.message_pick_photo_item, parent, false);
    view.setLayoutParams(new RecyclerView.LayoutParams(mCellSize, mCellSize));
    final MessagePickPhotoItemViewHolder holder = new MessagePickPhotoItemViewHolder(view);
    // Both areas share this listener; the position is read at click time.
    View.OnClickListener click = v -> mListener.onItemClick(v, holder.getAdapterPosition(), holder);
    holder.mPreviewWrapper.setOnClickListener(click);
    holder.mSelectWrapper.setOnClickListener(click);
    return holder;
  }

  @Override
  public void onBindViewHolder(MessagePickPhotoItemViewHolder holder, int position) {
    MediaItem photo = photos.get(position);
    // The camera cell hides the select area and mask so a recycled photo cell doesn't keep them.
    if (photo == null) {
      holder.mPreview.bindResId(R.drawable.album_img_takephoto_xxxl_default);
      holder.mSelectWrapper.setVisibility(View.GONE);
      holder.mDisableMask.setVisibility(View.GONE);
      return;
    }
    holder.mPreview.bindUri(Uri.fromFile(new File(photo.path)), mCellSize, mCellSize);
    holder.mSelectWrapper.setVisibility(View.VISIBLE);
    boolean selected = selectedPhotos.contains(photo);
    // The button may be absent from the layout; then only the select area and mask are updated.
    if (holder.mSelectBtn != null) {
      holder.mSelectBtn.setSelected(selected);
      // E.g. the third photo picked shows 3.
      holder.mSelectBtn.setText(selected ? String.valueOf(selectedPhotos.indexOf(photo) + 1) : "");
    }
    // With 9 selected every unselected photo is masked, while selected photos never are.
    holder.mDisableMask.setVisibility(!selected && selectedPhotos.size() >= MAX_SELECTED ? View.VISIBLE : View.GONE);
  }
}
