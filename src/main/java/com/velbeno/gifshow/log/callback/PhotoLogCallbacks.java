/*
 * Holds a listener for logging a photo with a package URL and an action code.
 */
package com.velbeno.gifshow.log.callback;

import com.velbeno.gifshow.entity.QPhoto;

public interface PhotoLogCallbacks {
  interface PhotoLogListener {
    void log(QPhoto qPhoto, String pkgUrl, int action);
  }
}
