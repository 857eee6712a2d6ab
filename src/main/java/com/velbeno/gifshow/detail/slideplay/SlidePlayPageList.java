package com.velbeno.gifshow.detail.slideplay;

import com.velbeno.gifshow.entity.QPhoto;

import java.util.List;

/**
 * A page list whose items are not all slide-play pages: the detail fetcher asks it which of its
 * items to slide through.
 */
public interface SlidePlayPageList {
   List<QPhoto> filterItems(List<?> items);
}
