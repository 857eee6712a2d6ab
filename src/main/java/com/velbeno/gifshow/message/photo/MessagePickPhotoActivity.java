/*
 * Runs the message photo picker screen. The grid fragment fills the whole content view, and this
 * activity passes album choices on to it. It lays a fullscreen preview fragment over the grid and
 * returns the picked file paths to the caller as the activity result. The previewShown flag stops
 * a second preview from being stacked until a back press clears it. dismissAlbum hides the album
 * container and removes the album list fragment.
 */
package com.velbeno.gifshow.message.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.activity.record.AlbumListFragment;
import com.velbeno.gifshow.entity.MediaItem;

import java.util.ArrayList;
import java.util.List;

public class MessagePickPhotoActivity extends GifshowActivity implements AlbumListFragment.Callback,
    MessagePickPhotoFragment.PreviewListener, MessagePickPhotoFragment.PickListener {

  private MessagePickPhotoFragment photoFragment;
  private FullscreenPickPhotoFragment previewFragment;
  private boolean previewShown = false;
  /**
   * Created with the activity; onCreate turns off its photo count.
   */
  AlbumListFragment albumListFragment = new AlbumListFragment();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    photoFragment = new MessagePickPhotoFragment();
    // Uses replace into android.R.id.content, so the grid takes the whole window.
    getSupportFragmentManager().beginTransaction().replace(android.R.id.content, photoFragment).commit();
    albumListFragment.showPhotoCount = false;
  }

  @Override
  public final String getPageUrl() {
    return "ks://message/pick_image";
  }

  @Override
  public final void onAlbumSelected(com.velbeno.gifshow.entity.AlbumInfo album) {
    if (photoFragment != null) {
      photoFragment.onAlbumSelected(album);
    }
    dismissAlbum();
  }

  @Override
  public final void dismissAlbum() {
    // Hides the container at once; the fragment removal below commits later and slides out.
    findViewById(R.id.album_container).setVisibility(View.GONE);
    getSupportFragmentManager().beginTransaction()
        .setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom)
        .remove(albumListFragment)
        .commit();
  }

  @Override
  public final void onPhotosPicked(List<MediaItem> photos, int photoFrom) {
    Intent intent = new Intent();
    ArrayList<String> paths = new ArrayList<>();
    for (MediaItem photo : photos) {
      if (photo != null) {
        paths.add(photo.path);
      }
    }
    intent.putExtra("PHOTO_FROM", photoFrom);
    intent.putStringArrayListExtra("SELECTED_MEDIA", paths);
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  @Override
  public final void showPreview(List<MediaItem> photos, List<MediaItem> selectedPhotos, MediaItem initialPhoto) {
    // Set here and cleared only in onBackPressed, so quick repeated taps cannot add the preview
    // twice.
    if (!previewShown) {
      previewShown = true;
      if (previewFragment == null) {
        previewFragment = new FullscreenPickPhotoFragment();
      }
      // Fields are assigned even when an existing fragment is reused, so it always shows the
      // latest lists. selectedPhotos is the adapter's own list, not a copy.
      previewFragment.photos = photos;
      previewFragment.initialPhoto = initialPhoto;
      previewFragment.selectedPhotos = selectedPhotos;
      if (!previewFragment.isAdded()) {
        // The back-stack entry lets the inherited back handling pop the preview.
        getSupportFragmentManager().beginTransaction()
            .setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_right)
            .add(android.R.id.content, previewFragment, "photo_preview")
            .addToBackStack((String) null)
            .commit();
      }
    }
  }

  @Override
  public void onBackPressed() {
    // Removes the preview and redraws the grid and the send button from the shared selectedPhotos
    // list. The inherited back handling below still runs in both cases.
    if (previewFragment != null && previewFragment.isAdded()) {
      getSupportFragmentManager().beginTransaction()
          .setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_right)
          .remove(previewFragment)
          .commit();
      photoFragment.updateSendButton();
      if (photoFragment.adapter != null) {
        photoFragment.adapter.notifyDataSetChanged();
      }
      previewShown = false;
    }
    super.onBackPressed();
  }

  @Override
  public void finish() {
    super.finish();
    // Must come right after finish so the closing animation replaces the default one.
    overridePendingTransition(R.anim.scale_up, R.anim.slide_out_to_bottom);
  }
}
