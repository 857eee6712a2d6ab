/*
 * Returns the gray or black variant of a drawable by rewriting its full resource name and looking
 * the new name up in the app package. With isGray every "_black" becomes "_gray", otherwise the
 * reverse. A name containing neither maps to itself.
 */
package com.velbeno.gifshow.detail;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.utility.config.Defaults;

public final class ThemedDrawables {

    public static Drawable getThemedDrawable(int drawableId, boolean isGray) {
        Resources resources = GifshowApplication.getAppContext().getResources();
        // 资源类型，如drawable
        String resourceTypeName = resources.getResourceTypeName(drawableId);
        // 首先获取默认资源名称，如icon_share_gray_24
        String resourceName = resources.getResourceName(drawableId);
        // 灰色时则替换_black为_gray
        String resName;
        if (isGray) {
            // Example: icon_share_black_24 with isGray becomes icon_share_gray_24.
            resName = resourceName.replace("_black", "_gray");
        } else {
            resName = resourceName.replace("_gray", "_black");
        }

        //根据资源名称获取真实资源id
        int resId = resources.getIdentifier(resName, resourceTypeName, GifshowApplication.getAppContext().getPackageName());

        Drawable drawable;
        // getIdentifier returns 0 when no resource has that name. When Defaults.enabled this
        // throws; otherwise the original drawable is returned.
        if (resId == 0) {
            if (Defaults.enabled) {
               throw new RuntimeException("Missed resName=" + resName + ", resType=" + resourceTypeName);
            }
            drawable = resources.getDrawable(drawableId);
        } else {
            drawable = resources.getDrawable(resId);
        }
        return drawable;
    }
}
