/*
 * Describes an app store entry with its label, icon, package name, position, launch intent and
 * kind.
 */
package com.velbeno.gifshow.gamelive.model;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

public class DownloadAppStoreInfo {
    public CharSequence label;
    public Drawable icon;
    public String packageName;
    public int position;
    public Intent intent;
    public Type type;

    /**
     * Two entries are equal when their package names match, whatever the other fields hold, so
     * entries sharing a package collapse into one in sets.
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof DownloadAppStoreInfo) {
            return TextUtils.equals(((DownloadAppStoreInfo) other).packageName, this.packageName);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }

    public enum Type {
        Search,
        Detail,
    }
}
