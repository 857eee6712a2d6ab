/*
 * A loaded page: its items, and whether more pages follow.
 */
package com.velbeno.gifshow.retrofit.page;

import java.util.List;

public interface PageResponse<MODEL> {
    List<MODEL> getItems();

    boolean hasMore();
}
