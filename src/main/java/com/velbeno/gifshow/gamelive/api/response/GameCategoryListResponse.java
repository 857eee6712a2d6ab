/*
 * Game categories read from the "category" key and exposed through PageResult as one page.
 */
package com.velbeno.gifshow.gamelive.api.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.gamelive.model.QGameCategory;
import com.velbeno.gifshow.retrofit.page.PageResult;

import java.util.List;

public final class GameCategoryListResponse implements PageResult<QGameCategory> {

    @SerializedName("category")
    List<QGameCategory> mCategories;

    @Override
    public final List<QGameCategory> getItems() {
        return mCategories;
    }

    /**
     * Always false, so a pager stops after this first response and the category list is treated as
     * complete.
     */
    @Override
    public final boolean hasMore() {
        return false;
    }
}
