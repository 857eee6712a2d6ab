/*
 * Page-router ActivityResultCallback for QuickLoginFragment. A RESULT_OK result from the launched
 * screen ends the fragment's host activity, so success there also closes this screen.
 */
package com.velbeno.gifshow.login.fragment;

import android.app.Activity;
import android.content.Intent;

import com.velbeno.page.router.ActivityResultCallback;

final class QuickLoginResultListener implements ActivityResultCallback {

    private final QuickLoginFragment fragment;

    QuickLoginResultListener(QuickLoginFragment quickLoginFragment) {
        fragment = quickLoginFragment;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        QuickLoginFragment fragment = this.fragment;
        // Any other code, including RESULT_CANCELED, does nothing.
        // requestCode and data are ignored.
        if (resultCode == Activity.RESULT_OK) {
            fragment.getActivity().finish();
        }
    }
}
