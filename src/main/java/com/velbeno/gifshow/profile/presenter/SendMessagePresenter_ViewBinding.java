/*
 * Sets the presenter's send message view from the source on construction and clears it on unbind.
 * Unbind throws on a second call, since the stored target is nulled the first time.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class SendMessagePresenter_ViewBinding implements Unbinder {
   private SendMessagePresenter target;

   public SendMessagePresenter_ViewBinding(SendMessagePresenter target, View source) {
      this.target = target;
      target.mSendMsgView = Utils.findRequiredView(source, R.id.send_message, "field 'mSendMsgView'");
   }

   @Override
   public void unbind() {
      SendMessagePresenter target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.mSendMsgView = null;
      }
   }
}
