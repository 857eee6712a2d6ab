/*
 * Wraps the message share targets as a single-page result: getItems returns the decoded targets
 * list, and hasMore always reports that there is no further page.
 */
package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.entity.IMShareTarget;
import com.velbeno.gifshow.retrofit.page.PageResult;

import java.io.Serializable;
import java.util.List;

/**
 * The users and groups a photo can be shared to in messages.
 */
public class IMUsersListResponse implements PageResult<IMShareTarget>, Serializable {
    private static final long serialVersionUID = 8849164018826302417L;

    @SerializedName("targets")
    public List<IMShareTarget> mTargets;

    @Override
    public List<IMShareTarget> getItems() {
        // Returns the list as decoded, which is null when the json lacks the targets key.
        return this.mTargets;
    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
