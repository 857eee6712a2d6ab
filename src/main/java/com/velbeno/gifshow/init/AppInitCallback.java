/*
 * Declares the lifecycle hooks for application attach and create and for home activity create,
 * resume and destroy, which InitModuleManager implements to forward to every module.
 */
package com.velbeno.gifshow.init;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.velbeno.gifshow.HomeActivity;

/**
 * Application and HomeActivity lifecycle callbacks
 *
 */
public interface AppInitCallback {

  void onApplicationAttachBaseContext(Context base);

  void onApplicationCreate(Application app);

  void onHomeActivityCreate(HomeActivity activity, Bundle savedInstanceState);

  void onHomeActivityResume(HomeActivity activity);

  void onHomeActivityDestroy(HomeActivity activity);
}
