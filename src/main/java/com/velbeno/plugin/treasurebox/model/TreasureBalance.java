/*
 * Gson-mapped balance reply carrying the server time and the total kshell count.
 */
package com.velbeno.plugin.treasurebox.model;

import com.google.gson.annotations.SerializedName;

/**
 * 余额
 */

public final class TreasureBalance {
    @SerializedName("serverTime")
    public long serverTime;
    @SerializedName("totalKshell")
    public long totalKshell;
}
