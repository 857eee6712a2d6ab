/*
 * Feeds a fetched TreasureBalance into KwaiShellManager.updateCount. It passes the total, the
 * server time and the source label that started the refresh, and the label shows up in the log.
 */
package com.velbeno.plugin.kwaishell;

import com.velbeno.plugin.treasurebox.model.TreasureBalance;

import io.reactivex.functions.Consumer;

final class RefreshConsumer implements Consumer {

  private final String source;
  private final KwaiShellManager manager;

  RefreshConsumer(KwaiShellManager manager, String source) {
    this.manager = manager;
    this.source = source;
  }

  @Override
  public final void accept(Object o) {
    final TreasureBalance balance = (TreasureBalance) o;
    manager.updateCount(balance.totalKshell, balance.serverTime, source);
  }

}
