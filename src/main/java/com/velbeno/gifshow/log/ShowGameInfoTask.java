/*
 * Runs through RealShowLogger.post to turn one QGameInfo into a type 9 ShowLog and store it as a
 * RealShow row. The row is flagged delayed when the save policy is DELAY. Any failure prints its
 * stack trace, and the record is dropped.
 */
package com.velbeno.gifshow.log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.log.realshow.RealShowProto;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.log.policy.LogPolicy;
import com.velbeno.gifshow.log.realtime.RealShow;

final class ShowGameInfoTask implements Runnable {

  private final RealShowLogger logger;
  private final QGameInfo gameInfo;

  ShowGameInfoTask(RealShowLogger logger, QGameInfo gameInfo) {
    this.logger = logger;
    this.gameInfo = gameInfo;
  }

  @Override
  public void run() {
    final RealShowLogger logger = this.logger;
    final QGameInfo gameInfo = this.gameInfo;
    final RealShowProto.ShowLog actionLog = new RealShowProto.ShowLog();
    try {
      actionLog.type = 9;
      actionLog.gameId = gameInfo.mGameId;
      
      // Positions are stored 0-based and sent 1-based, so 0 becomes 1. A position of -1 leaves the
      // field unset.
      if (gameInfo.getPosition() != -1) {
        actionLog.position = gameInfo.getPosition() + 1;
      }
      actionLog.expTag = gameInfo.mExpTag;
      
      long listSeq = 0L;
      try {
        // A null or non-numeric id makes Long.valueOf throw, leaving listSeq at 0.
        listSeq = Long.valueOf(gameInfo.mListLoadSequenceID);
      } catch (Exception e) {
        // 非数字时保持0
      }
      logger.realShowDao.insert(new RealShow(null,
          listSeq,
          MessageNano.toByteArray(actionLog),
          logger.logPolicy.getSavePolicy() == LogPolicy.Save.DELAY));

    } catch (Exception e) {
      ThrowableExtension.printStackTrace(e);
    }
  }
}
