package com.velbeno.gifshow.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.parceler.Parcel;

/**
 * A tag page's own data on one photo: what the current user may do with the photo on that page.
 */
@Parcel
public class TagDetailItem implements Serializable {
    private static final long serialVersionUID = 3174927330613627618L;

    @SerializedName("tag")
    public String mTag;

    @SerializedName("permissions")
    public List<String> mPermissions;

    public enum Permission {
        PICK("pick"),
        UNPICK("unpick"),
        TOP("top"),
        UNTOP("untop");

        private final String mPermission;

        Permission(String permission) {
            this.mPermission = permission;
        }

        public String getPermission() {
            return this.mPermission;
        }
    }
}
