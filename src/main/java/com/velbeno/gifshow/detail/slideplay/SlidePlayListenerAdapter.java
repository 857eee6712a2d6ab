/*
 * No-op implementation of SlidePlayListener, so subclasses override only the callbacks they need.
 */
package com.velbeno.gifshow.detail.slideplay;

public class SlidePlayListenerAdapter implements SlidePlayListener {
   @Override
   public void onPlayStart() {
   }

   @Override
   public void onPlayStop() {
   }

   @Override
   public void onSlideIn() {
   }

   @Override
   public void onSlideOut() {
   }
}
