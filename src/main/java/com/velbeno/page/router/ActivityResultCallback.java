/*
 * Result callback plus a launcher interface; ActivityInterceptor hands the listener to a Context
 * that implements the launcher.
 */
package com.velbeno.page.router;

import android.content.Intent;

public interface ActivityResultCallback {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface ActivityResultLauncher {

        void startForResult(Intent intent, int requestCode, ActivityResultCallback callback);
    }
}
