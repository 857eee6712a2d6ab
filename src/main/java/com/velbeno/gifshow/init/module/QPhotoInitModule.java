/*
 * Copies the stored units preference into QPhoto's static units type each time the home activity
 * is created.
 */
package com.velbeno.gifshow.init.module;

import android.os.Bundle;

import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.init.AppInitModule;

public class QPhotoInitModule extends AppInitModule {
    @Override
    public final void onHomeActivityCreate(HomeActivity activity, Bundle savedInstanceState) {
        super.onHomeActivityCreate(activity, savedInstanceState);
        // The field is static and shared by every QPhoto, so a preference change takes effect at
        // the next home activity create.
        QPhoto.sUnitsType = AppPreferences.getUnits();
    }
}
