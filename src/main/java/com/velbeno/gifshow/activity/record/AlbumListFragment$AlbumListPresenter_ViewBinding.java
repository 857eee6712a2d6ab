/*
 * Connects an album row's views to its AlbumListPresenter: the constructor finds the label, photo
 * count and icon views in the row and stores them in the presenter's fields, and sends clicks on
 * the item root to selectAlbum through a debouncing listener. unbind undoes all of this and may
 * run only once; a second call throws IllegalStateException.
 */
package com.velbeno.gifshow.activity.record;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class AlbumListFragment$AlbumListPresenter_ViewBinding implements Unbinder {
  private AlbumListFragment.AlbumListPresenter target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View itemRootView;

  public AlbumListFragment$AlbumListPresenter_ViewBinding(
      final AlbumListFragment.AlbumListPresenter target, View source) {
    this.target = target;

    target.mLabelView = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabelView'", TextView.class);
    target.mPhotoCountView = Utils.findRequiredViewAsType(source, R.id.photo_count, "field 'mPhotoCountView'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mImageView'", KwaiImageView.class);
    // The lookup throws if the row layout has no item_root view, so binding such a layout fails at
    // once.
    itemRootView = Utils.findRequiredView(source, R.id.item_root, "method 'selectAlbum'");
    itemRootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAlbum();
      }
    });
  }

  @Override
  public void unbind() {
    AlbumListFragment.AlbumListPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabelView = null;
    target.mPhotoCountView = null;
    target.mImageView = null;

    itemRootView.setOnClickListener(null);
    itemRootView = null;
  }
}
