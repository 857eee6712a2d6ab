/*
 * Drives LoaderListAdapter's loader callbacks by hand on the test thread. An anonymous adapter's
 * scan builds two file names from the "album" argument. The test seeds a stale entry, then runs
 * create, load and finish, and checks both the list and how many times the listener was told. A
 * final reset shows the list is emptied without a further call to the listener.
 */
package com.velbeno.gifshow.adapter;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The media picker's lists (photos, videos, albums) are filled by LoaderListAdapter: the loader it
 * creates runs the adapter's scan with the loader's arguments, and each finished load replaces
 * the whole list before the picker's listener is told.
 */
@RunWith(RobolectricTestRunner.class)
public class LoaderListAdapterTest {

  @Test
  public void eachLoadReplacesTheListAndReachesTheListener() {
    final List<Collection<String>> told = new ArrayList<>();
    // The scan turns "DCIM" into DCIM/1.jpg and DCIM/2.jpg. getView is never reached in this test
    // and just returns convertView.
    LoaderListAdapter<String> adapter = new LoaderListAdapter<String>(RuntimeEnvironment.getApplication()) {
      @Override
      protected Collection<String> loadInBackground(AsyncTaskLoader<Collection<String>> loader, Bundle args) {
        return Arrays.asList(args.getString("album") + "/1.jpg", args.getString("album") + "/2.jpg");
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
      }
    };
    adapter.listener = new LoaderListAdapter.DataListener<String>() {
      @Override
      public void onResult(Collection<String> items) {
        told.add(items);
      }
    };
    // If the load appended instead of replacing, items would hold three entries here and the first
    // assertion would fail.
    adapter.add("stale.jpg");

    Bundle args = new Bundle();
    args.putString("album", "DCIM");
    Loader<Collection<String>> loader = adapter.onCreateLoader(0, args);
    // loadInBackground is called directly, so no loader manager or background thread runs. The
    // cast is needed because onCreateLoader returns the plain Loader type.
    Collection<String> scanned = ((AsyncTaskLoader<Collection<String>>) loader).loadInBackground();
    adapter.onLoadFinished(loader, scanned);

    assertEquals(Arrays.asList("DCIM/1.jpg", "DCIM/2.jpg"), adapter.items);
    assertEquals(1, told.size());

    // After the reset the count stays at one, so a reset empties the adapter without telling the
    // listener.
    adapter.onLoaderReset(loader);
    assertEquals(0, adapter.getCount());
    assertEquals(1, told.size());
  }
}
