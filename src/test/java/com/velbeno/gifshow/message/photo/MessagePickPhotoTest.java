/*
 * Tests the message photo picker against a fake MediaStore: two PNG files are written to a
 * temporary folder and listed as rows of AlbumCacheTest's provider, which is registered under the
 * MediaStore authority. The activity is built and set up directly, and the test waits until its
 * fragment's adapter holds the camera cell plus the two photos. The test selects the cells by
 * adapter position, presses send, and checks the activity's result intent.
 */
package com.velbeno.gifshow.message.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.AlbumCacheTest;
import com.velbeno.gifshow.login.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * Picking photos for a message from the app's start: the picker lists the device's photos after
 * its camera cell; two picked and sent come back to the chat as the picker's result.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagePickPhotoTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void twoPickedPhotosComeBackToTheChat() throws Exception {
    File first = photo("a.png");
    File second = photo("b.png");
    // The rows list is static and shared with other tests, so it is cleared before this test's two
    // rows are added.
    AlbumCacheTest.MediaStoreProvider.rows.clear();
    AlbumCacheTest.MediaStoreProvider.rows.add(new Object[] {1L, first.getAbsolutePath(), 200L, 200L});
    AlbumCacheTest.MediaStoreProvider.rows.add(new Object[] {2L, second.getAbsolutePath(), 100L, 100L});
    // The provider is registered under MediaStore's authority, so the picker's media queries reach
    // these rows.
    Robolectric.setupContentProvider(AlbumCacheTest.MediaStoreProvider.class, MediaStore.AUTHORITY);
    // Storage permissions are granted before the activity is built, so the picker does not stop at
    // a permission request.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE);

    MessagePickPhotoActivity activity = Robolectric.buildActivity(MessagePickPhotoActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), MessagePickPhotoActivity.class)).setup().get();
    MessagePickPhotoFragment picker = (MessagePickPhotoFragment) activity.getSupportFragmentManager()
        .findFragmentById(android.R.id.content);
    // A count of 3 means cell 0 is the camera and the photos sit at positions 1 and 2.
    Screens.await("the photos listed", () -> picker.adapter != null && picker.adapter.getItemCount() == 3);
    RecyclerView grid = picker.mRecyclerView;

    // Positions 1 and 2 skip the camera cell, so the picks are the first and second files in row
    // order.
    select(grid, 1);
    select(grid, 2);
    activity.findViewById(R.id.right_btn).performClick();

    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    Intent result = shadowOf(activity).getResultIntent();
    // The default is 0, so reading 2 proves the activity set this extra.
    assertEquals(2, result.getIntExtra("PHOTO_FROM", 0));
    // The list order matches the order of the picks: first, then second.
    assertEquals(Arrays.asList(first.getAbsolutePath(), second.getAbsolutePath()),
        result.getStringArrayListExtra("SELECTED_MEDIA"));
  }

  /** Taps the select button of the grid's cell (laid out first: a pick redraws the grid). */
  private static void select(RecyclerView grid, int position) {
    // Exact 1080x1920 specs force a real measure and layout. A view holder not laid out is not
    // found by position, so the cast below would receive null.
    grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    // Layout runs again on every call, because a pick redraws the grid and the earlier holders may
    // be stale.
    grid.layout(0, 0, 1080, 1920);
    MessagePickPhotoItemViewHolder cell = (MessagePickPhotoItemViewHolder) grid.findViewHolderForAdapterPosition(position);
    cell.mSelectWrapper.performClick();
  }

  private File photo(String name) throws Exception {
    File photo = folder.newFile(name);
    try (FileOutputStream out = new FileOutputStream(photo)) {
      // PNG compression is lossless, so the quality argument of 100 has no effect. The 64x64
      // bitmap just gives the picker a decodable file.
      Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return photo;
  }
}
