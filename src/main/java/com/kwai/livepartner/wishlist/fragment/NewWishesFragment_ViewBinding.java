/*
 * ButterKnife binding for NewWishesFragment. The constructor finds each annotated view in the
 * inflated source and assigns it to the fragment's field, failing if a required view is missing or
 * has the wrong type. unbind clears those fields and works only once.
 */
package com.kwai.livepartner.wishlist.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.gifshow.widget.LoadingView;

public class NewWishesFragment_ViewBinding implements Unbinder {
  private NewWishesFragment target;

  public NewWishesFragment_ViewBinding(NewWishesFragment target, View source) {
    this.target = target;

    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
    target.mWishesContent = Utils.findRequiredViewAsType(source, R.id.wishes_content, "field 'mWishesContent'", LinearLayout.class);
    target.mWishesDescription = Utils.findRequiredViewAsType(source, R.id.wishes_description, "field 'mWishesDescription'", TextView.class);
    target.mKwaiActionBar = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'mKwaiActionBar'", KwaiActionBar.class);
    // Bound as a plain View, so no type check applies to it.
    target.mPopupTitleRoot = Utils.findRequiredView(source, R.id.popup_title_root, "field 'mPopupTitleRoot'");
  }

  @Override
  public void unbind() {
    NewWishesFragment target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingView = null;
    target.mWishesContent = null;
    target.mWishesDescription = null;
    target.mKwaiActionBar = null;
    target.mPopupTitleRoot = null;
  }
}
