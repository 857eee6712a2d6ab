package com.velbeno.gifshow.log.period;

import java.util.List;

/**
 * Decides which items a page's period logger reports and sends them.
 */
public interface PeriodLogCallback<MODEL> {
  /** Whether a shown item is reported in this period. */
  boolean shouldLog(MODEL item);

  /** Sends the items shown since the last report, in list order. */
  void logItems(List<MODEL> items);
}
