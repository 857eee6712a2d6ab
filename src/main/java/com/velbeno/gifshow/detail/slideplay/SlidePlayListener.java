/*
 * Callbacks for a page that starts or stops playing, or slides in or out.
 */
package com.velbeno.gifshow.detail.slideplay;

public interface SlidePlayListener {
   void onPlayStart();

   void onPlayStop();

   void onSlideIn();

   void onSlideOut();
}
