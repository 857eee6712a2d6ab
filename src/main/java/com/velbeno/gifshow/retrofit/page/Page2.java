package com.velbeno.gifshow.retrofit.page;

import java.util.List;

public interface Page2<MODEL> {
    List<MODEL> getItems();

    boolean hasMore();
}
