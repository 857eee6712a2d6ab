/*
 * Receiver for KwaiTokenDialogPresenter2. acceptWith takes a ShareTokenInfo and a KwaiTokenDialog
 * from the target bag by class and throws IllegalArgumentException when either is absent. accept
 * resets both fields to null.
 */
package com.velbeno.gifshow.account.kwaitoken;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.plugin.kwaitoken.model.ShareTokenInfo;

/**
 * Binds a KwaiTokenDialogPresenter2: the token info and the dialog it closes, both required (the
 * dialog binds the two together).
 */
public final class KwaiTokenDialogPresenter2Binder implements Receiver {

  @Override
  public final void accept(Object target) {
    KwaiTokenDialog.KwaiTokenDialogPresenter2 t = (KwaiTokenDialog.KwaiTokenDialogPresenter2) target;
    // This nulls both fields that acceptWith fills.
    t.tokenInfo = null;
    t.dialog = null;
  }

  @Override
  public final void acceptWith(Object target, Object targetBag) {
    KwaiTokenDialog.KwaiTokenDialogPresenter2 t = (KwaiTokenDialog.KwaiTokenDialogPresenter2) target;
    ShareTokenInfo tokenInfo = Annotations.get(targetBag, ShareTokenInfo.class);
    if (tokenInfo == null)
      throw new IllegalArgumentException("mTokenInfo 不能为空");
    // The order matters on failure: a missing dialog throws after tokenInfo has already been
    // written.
    t.tokenInfo = tokenInfo;
    KwaiTokenDialog dialog = Annotations.get(targetBag, KwaiTokenDialog.class);
    if (dialog == null)
      throw new IllegalArgumentException("mDialog 不能为空");
    t.dialog = dialog;
  }
}
