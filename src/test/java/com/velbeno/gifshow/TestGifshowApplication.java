package com.velbeno.gifshow;

import android.content.Context;
import android.os.Environment;

import com.facebook.soloader.SoLoader;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The manifest's application as the tests run it (robolectric.properties): the JVM has no app
 * library folder, so Fresco's native loader goes into its test mode first, and its shared storage
 * is mounted as on a phone (Robolectric starts with none); then the real start.
 */
public class TestGifshowApplication extends GifshowApplication {

    @Override
    protected void attachBaseContext(Context context) {
        SoLoader.setInTestMode();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        super.attachBaseContext(context);
    }
}
