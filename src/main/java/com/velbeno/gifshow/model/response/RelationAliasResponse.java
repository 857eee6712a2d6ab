/*
 * Gson-mapped list of per-user aliases plus the time they were last modified; each entry pairs a
 * user id string with its alias.
 */
package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RelationAliasResponse implements Serializable {

    private static final long serialVersionUID = 4514218663331310735L;
    /**
     * Primitive long, so it reads as 0 rather than null when the key is absent.
     */
    @SerializedName("relationAliasModifyTime")
    public long mRelationAliasModifyTime;
    @SerializedName("relationAlias")
    public List<UserAliasInfo> mRelationAliasList;

    public static class UserAliasInfo implements Serializable {

        private static final long serialVersionUID = 2158739837124115117L;

        @SerializedName("userId")
        public String mUserId;
        @SerializedName("alias")
        public String mAlias;
    }
}
