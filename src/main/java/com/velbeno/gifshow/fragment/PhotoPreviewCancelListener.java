/*
 * Click handler for the cancel control of a PhotoPreviewFragment.
 */
package com.velbeno.gifshow.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Closes the preview with result 0 (RESULT_CANCELED) and an empty intent, only while isAdded() is true.
 */
final class PhotoPreviewCancelListener
        implements View.OnClickListener
{
    private final PhotoPreviewFragment fragment;

    PhotoPreviewCancelListener(PhotoPreviewFragment paramPhotoPreviewFragment)
    {
        this.fragment = paramPhotoPreviewFragment;
    }

    @Override
    public final void onClick(View paramView)
    {
        PhotoPreviewFragment localPhotoPreviewFragment = this.fragment;
        // A detached fragment has no activity to finish, so the click is ignored then.
        if (localPhotoPreviewFragment.isAdded())
        {
            Intent localIntent = new Intent();
            // Setting the result before finish lets the caller see the cancellation; the intent
            // carries no extras.
            localPhotoPreviewFragment.getActivity().setResult(Activity.RESULT_CANCELED, localIntent);
            localPhotoPreviewFragment.getActivity().finish();
        }
    }
}
