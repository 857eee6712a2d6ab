/*
 * Gson-mapped wrapper for the menu entries found under the JSON key list; the list stays null if
 * that key is missing.
 */
package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.entity.MenuInfo;

import java.io.Serializable;
import java.util.List;

public class ReportMenuResponse implements Serializable {
    private static final long serialVersionUID = 4168279791058722839L;

    @SerializedName("list")
    public List<MenuInfo> mMenuInfoList;
}
