/*
 * When applied, starts the balance request: it fetches from the treasure-box API, unwraps the
 * response with ResponseMapper, sends results to RefreshConsumer and drops errors through
 * EmptyConsumer. The input is ignored and the subscription is returned.
 */
package com.velbeno.plugin.kwaishell;

import com.google.common.base.Function;
import com.velbeno.plugin.live.LiveApiProvider;
import com.velbeno.retrofit.function.ResponseMapper;

final class RefreshFunction implements Function {

  private final String source;
  private final KwaiShellManager manager;

  RefreshFunction(KwaiShellManager manager, String source) {
    this.manager = manager;
    this.source = source;
  }

  @Override
  public final Object apply(Object o) {
    return LiveApiProvider.getTreasureBoxApi().fetchBalance().map(new ResponseMapper()).subscribe(new RefreshConsumer(manager, source), EmptyConsumer.instance);
  }

}
