/*
 * Shows device photos in a four-column grid whose first cell opens the camera, and keeps up to 9
 * picks in the adapter's selectedPhotos list. Results go to the host activity through
 * PreviewListener and PickListener. The view is inflated once and kept in rootView; later
 * onCreateView calls only detach it from its old parent. The album comes from an "album" JSON
 * argument or the repository default. Storage permission is requested on each view creation and
 * refreshes the adapter when granted. A camera capture comes back through request code 769 and
 * cameraFile.
 */
package com.velbeno.gifshow.message.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.AlbumRepository;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.adapter.OnItemClickListener;
import com.velbeno.gifshow.entity.MediaItem;
import com.velbeno.gifshow.recycler.decoration.GridSpaceItemDecoration;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.PermissionHelper;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.widget.NpaGridLayoutManager;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MessagePickPhotoFragment extends BaseRecyclerFragment {

  public interface PreviewListener {
    void showPreview(List<MediaItem> photos, List<MediaItem> selectedPhotos, MediaItem initialPhoto);

    void dismissAlbum();
  }

  public interface PickListener {
    void onPhotosPicked(List<MediaItem> photos, int photoFrom);
  }

  @BindView(R.id.appbar)
  LinearLayout mAppBarLayout;
  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;
  @BindView(R.id.left_btn)
  ImageButton mLeftBtn;
  @BindView(R.id.title_tv)
  TextView mTitleTv;
  @BindView(R.id.album_indicator)
  ImageView mAlbumIndicator;
  @BindView(R.id.title_tv_wrapper)
  LinearLayout mTitleTvWrapper;
  @BindView(R.id.right_btn)
  Button mRightBtn;
  PhotoPreviewAdapter adapter;
  /**
   * Read in onActivityResult for request 769; the captured photo must exist there to be reported.
   */
  File cameraFile;
  View rootView;
  PreviewListener previewListener;
  PickListener pickListener;

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // If the host lacks either interface, the cast exception is swallowed. Because a failing first
    // cast skips the second, both listeners stay null, so every use checks for null.
    try {
      previewListener = (PreviewListener) getActivity();
      pickListener = (PickListener) getActivity();
    } catch (RuntimeException e) {
      e.printStackTrace();
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Builds and binds the view only on the first call; the adapter, decoration and listeners
    // below are set up once.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.message_photo_picker,
          container, false);
      ButterKnife.bind(this, rootView);

      mLeftBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (getActivity() != null) {
            getActivity().finish();
          }
        }
      });

      // Three gaps sit between 4 columns. For example, a screen of 1080 with gap 5 gives 1065, and
      // 1065 % 4 = 1, so the gap becomes 6, tableWidth is recomputed as 1062 and each cell is
      // 1062 / 4 = 265.
      int decorateSize = getResources()
          .getDimensionPixelSize(R.dimen.photo_item_space_size);
      int tableWidth = UiUtils.getScreenWidth(getActivity());
      int totalDecorateSize = decorateSize * 3;
      tableWidth -= totalDecorateSize;
      int spanCount = 4;
      //补齐余
      if (tableWidth % spanCount != 0) {
        decorateSize = decorateSize + 1;
        // Takes one pixel off for each of the three gaps, matching the wider decorateSize. Integer
        // division later drops any remainder still left.
        tableWidth -= spanCount - 1;
      }
      mRightBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (pickListener != null) {
            // Passes the adapter's live selection list, and 2 as the photoFrom code.
            pickListener.onPhotosPicked(adapter.selectedPhotos, 2);
          }
        }
      });
      // Stays disabled until updateSendButton sees at least one pick.
      mRightBtn.setEnabled(false);
      GridSpaceItemDecoration itemDecoration = new GridSpaceItemDecoration(decorateSize);
      // Spacing goes only between cells, matching the three gaps taken from the width above.
      itemDecoration.includeEdge = false;
      mRecyclerView.addItemDecoration(itemDecoration);
      mRecyclerView.setLayoutManager(new NpaGridLayoutManager(getActivity(), spanCount));
      adapter = new PhotoPreviewAdapter(getActivity(), mRecyclerView, tableWidth / spanCount,
          new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, RecyclerView.ViewHolder holder) {
              MessagePickPhotoItemViewHolder itemHolder = (MessagePickPhotoItemViewHolder) holder;
              // getAdapterPosition returns a negative value for a holder that is no longer bound,
              // so such clicks are ignored.
              if (getActivity() == null || itemHolder == null || itemHolder.getAdapterPosition() < 0) {
                return;
              }
              // click camera
              if (itemHolder.getAdapterPosition() == 0) {
                // Position 0 is the camera cell. CameraPermissionConsumer gets the permission
                // result, and errors are dropped by the empty consumer.
                PermissionHelper.requestPermission((GifshowActivity) getActivity(), "android.permission.CAMERA")
                    .subscribe(new CameraPermissionConsumer(MessagePickPhotoFragment.this), Functions.emptyConsumer());
                return;
              }

              MediaItem photo = adapter.getItem(itemHolder.getAdapterPosition());
              // click preview photo
              if (v.getId() == R.id.preview_wrapper) {
                // A cell with its disable mask showing does not open the preview.
                if (itemHolder.mDisableMask.getVisibility() != View.VISIBLE) {
                  List<MediaItem> photos = new ArrayList<>();
                  // Copies the list and drops its first entry, the slot behind the camera cell, so
                  // the preview shows only photos.
                  photos.addAll(adapter.photos);
                  if (photos.size() > 0) {
                    photos.remove(0);
                  }
                  if (previewListener != null) {
                    previewListener.showPreview(photos, adapter.selectedPhotos, photo);
                  }
                }
              } else {
                // Tapping toggles the pick. With 9 already picked, a new photo is refused with a
                // toast; removing a pick always works.
                if (!adapter.selectedPhotos.contains(photo)) {
                  if (adapter.selectedPhotos.size() < 9) {
                    adapter.selectedPhotos.add(photo);
                  } else {
                    ToastUtil.info(R.string.select_too_many, 9);
                  }
                } else {
                  adapter.selectedPhotos.remove(photo);
                }
                // Redraws every cell from the updated selection.
                adapter.notifyDataSetChanged();
              }
              // Also runs after preview taps, which leave the selection unchanged.
              updateSendButton();
            }
          });

      mRecyclerView.setHasFixedSize(true);
      mRecyclerView.setAdapter(adapter);

      // A missing argument or an empty string falls back to the repository's default album.
      String albumJsonString = "";
      if (getArguments() != null) {
        albumJsonString = getArguments().getString("album", "");
      }
      com.velbeno.gifshow.entity.AlbumInfo album;
      if (!StringUtils.isEmpty((CharSequence) albumJsonString)) {
        album = new Gson()
            .fromJson(albumJsonString, com.velbeno.gifshow.entity.AlbumInfo.class);
      } else {
        album = AlbumRepository.getInstance().getDefaultAlbum();
      }
      if (adapter != null) {
        adapter.setAlbum(album);
      }
      mTitleTv.setText(album.name);
    } else {
      // A reused view is still attached to its previous container; Android refuses to add a view
      // that already has a parent.
      if (rootView.getParent() != null && rootView.getParent() instanceof ViewGroup) {
        ((ViewGroup) rootView.getParent()).removeView(rootView);
      }
    }

    PermissionHelper.requestPermission((GifshowActivity) getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE")
        .subscribe(new Consumer<com.tbruyelle.rxpermissions2.Permission>() {
          @Override
          public void accept(com.tbruyelle.rxpermissions2.Permission granted) {
            // A denied permission does nothing, so the grid keeps whatever it showed before.
            if (granted.granted) {
              adapter.refresh();
            }
          }
        }, Functions.emptyConsumer());

    return rootView;
  }

  /**
   * Called by the host after an album is picked. It swaps the adapter's album, retitles the
   * screen, resets the send button and reloads the grid.
   */
  void onAlbumSelected(com.velbeno.gifshow.entity.AlbumInfo album) {
    adapter.setAlbum(album);

    mTitleTv.setText(album.name);

    updateSendButton();
    adapter.refresh();
    // The views are bound only after onCreateView. Then it shows both title-bar buttons, turns the
    // indicator back to 0 degrees and asks the host to hide the album list.
    if (mAlbumIndicator != null) {
      UiUtils.setVisibilityWithAnimation(mLeftBtn, 0, true);
      UiUtils.setVisibilityWithAnimation(mRightBtn, 0, true);

      mAlbumIndicator.animate().rotation(0).start();
      if (previewListener != null) {
        previewListener.dismissAlbum();
      }
    }
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      // 769 is the camera request code. A capture is reported only if it succeeded and the file
      // exists on disk.
      case 769:
        if (resultCode == Activity.RESULT_OK && cameraFile != null
            && cameraFile.exists()) {
          List<MediaItem> photos = new ArrayList<>();
          // Only the path is filled in; the other MediaItem fields are zero.
          photos.add(new MediaItem(0, cameraFile.getAbsolutePath(), 0, 0, 0));
          if (pickListener != null) {
            // photoFrom 1 marks a camera capture, where the send button uses 2.
            pickListener.onPhotosPicked(photos, 1);
          }
          getActivity().finish();
        }
        break;
      default:
        break;
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    // The adapter is null until the first onCreateView.
    if (adapter != null) {
      adapter.refresh();
    }
  }

  void updateSendButton() {
    // With 3 picks the label is the send string followed by "(3)"; Locale.US keeps the digits
    // ASCII. With no picks the button is disabled and shows the plain send string.
    if (adapter.selectedPhotos.size() > 0) {
      mRightBtn.setEnabled(true);
      String format = String.format(Locale.US, "%s(%d)",
          getResources().getString(R.string.send),
          adapter.selectedPhotos.size());
      mRightBtn.setText(format);
    } else {
      mRightBtn.setEnabled(false);
      mRightBtn.setText(R.string.send);
    }
  }
}
