/*
 * Binds SelectedFragment's search field and search icon from the given root view, and nulls both
 * on unbind.
 */
package com.velbeno.gifshow.message.group;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class SelectedFragment_ViewBinding
  implements Unbinder
{
  private SelectedFragment target;

  public SelectedFragment_ViewBinding(SelectedFragment selectedFragment, View paramView)
  {
    this.target = selectedFragment;
    // findRequiredViewAsType fails when the view is absent or of another type, naming the field in
    // the error.
    selectedFragment.mEtFind = Utils.findRequiredViewAsType(paramView, R.id.find, "field 'mEtFind'", EditText.class);
    selectedFragment.mfindIcon = Utils.findRequiredViewAsType(paramView, R.id.find_icon, "field 'mfindIcon'", ImageView.class);
  }

  @Override
  public void unbind()
  {
    SelectedFragment localSelectedFragment = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (localSelectedFragment == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    localSelectedFragment.mEtFind = null;
    localSelectedFragment.mfindIcon = null;
  }
}
