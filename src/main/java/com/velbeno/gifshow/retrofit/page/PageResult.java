package com.velbeno.gifshow.retrofit.page;

public interface PageResult<MODEL> extends Page2<MODEL> {
}
