/*
 * Handles the caption dialog's item choice: for the copy entry it puts the photo's caption on the
 * system clipboard and shows a success toast.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.util.ToastUtil;

final class CopyCaptionDialogListener
  implements DialogInterface.OnClickListener
{
  private final SlidePlayCaptionPresenter presenter;
  
  CopyCaptionDialogListener(SlidePlayCaptionPresenter paramSlidePlayCaptionPresenter)
  {
    this.presenter = paramSlidePlayCaptionPresenter;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    SlidePlayCaptionPresenter localPresenter = this.presenter;
    // Only a click value equal to the copy string resource id triggers the copy; any other value
    // is ignored.
    if (paramInt == R.string.copy) {
      try
      {
        ((ClipboardManager)localPresenter.getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setText(localPresenter.photo.getCaption());
        ToastUtil.notify(R.string.copy_to_clipboard_successfully, new Object[0]);
        return;
      }
      catch (Throwable localThrowable)
      {
        // Any failure in the service lookup or the copy is printed and swallowed, so no toast
        // appears and the callback returns normally.
        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(localThrowable);
      }
    }
  }
}
