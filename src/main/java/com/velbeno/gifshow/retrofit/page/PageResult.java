package com.velbeno.gifshow.retrofit.page;

public interface PageResult extends Page2 {
}
