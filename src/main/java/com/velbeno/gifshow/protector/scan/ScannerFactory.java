/*
 * Chooses a scanner by id: 3 gives a ListedFileScanner, and every other id, including 2, gives an
 * ObserverScanner over the same config.
 */
package com.velbeno.gifshow.protector.scan;

import com.velbeno.gifshow.protector.config.ProtectorConfig;

public final class ScannerFactory {

  public static FileScanner create(int id, ProtectorConfig config) {
    FileScanner scanner;
    switch (id) {
      case 3:
        scanner = new ListedFileScanner(config);
        break;
      case 2:
        scanner = ObserverScanner.create(config);
        break;
      default:
        scanner = ObserverScanner.create(config);
        break;
    }
    return scanner;
  }
}
