/*
 * Annotation-registry receiver for KwaiTokenDialogPresenter1. acceptWith injects its token info
 * and dialog from the target bag, each looked up by class. accept clears both fields.
 */
package com.velbeno.gifshow.account.kwaitoken;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.plugin.kwaitoken.model.ShareTokenInfo;

/**
 * Binds a KwaiTokenDialogPresenter1: the token info and the dialog it closes, both required (the
 * dialog binds the two together).
 */
public final class KwaiTokenDialogPresenter1Binder implements Receiver {

  @Override
  public final void accept(Object target) {
    KwaiTokenDialog.KwaiTokenDialogPresenter1 t = (KwaiTokenDialog.KwaiTokenDialogPresenter1) target;
    // This undoes acceptWith, leaving the presenter with neither the token info nor the dialog.
    t.tokenInfo = null;
    t.dialog = null;
  }

  @Override
  public final void acceptWith(Object target, Object targetBag) {
    KwaiTokenDialog.KwaiTokenDialogPresenter1 t = (KwaiTokenDialog.KwaiTokenDialogPresenter1) target;
    ShareTokenInfo tokenInfo = Annotations.get(targetBag, ShareTokenInfo.class);
    if (tokenInfo == null)
      throw new IllegalArgumentException("mTokenInfo 不能为空");
    // Token info is assigned before the dialog lookup, so a bag without a dialog throws after
    // tokenInfo is already set.
    t.tokenInfo = tokenInfo;
    KwaiTokenDialog dialog = Annotations.get(targetBag, KwaiTokenDialog.class);
    if (dialog == null)
      throw new IllegalArgumentException("mDialog 不能为空");
    t.dialog = dialog;
  }
}
