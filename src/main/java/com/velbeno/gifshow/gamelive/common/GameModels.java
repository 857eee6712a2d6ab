/*
 * Container for Gson-mapped models; GameSummary maps the JSON keys gameId and name onto its
 * fields.
 */
package com.velbeno.gifshow.gamelive.common;

import com.google.gson.annotations.SerializedName;

public final class GameModels {

    /**
     * 轻量级游戏项
     */
    public static final class GameSummary {
        @SerializedName("gameId")
        public String gameId;
        @SerializedName("name")
        public String name;

        private GameSummary() {
        }
    }
}
