/*
 * Empty callbacks for debug-info events. Subclasses override only the ones they need, and because
 * the hooks are package-private those subclasses must be in this package.
 */
package com.kwai.player.debuginfo;

import com.kwai.player.debuginfo.model.DebugInfo;

public class DebugInfoListener {
    void onText(String data) {
    }

    void onDuration(long duration) {
    }

    void onCount(int count) {
    }

    void onRelease() {
    }

    void onDebugInfo(DebugInfo debugInfo) {

    }

    void onStop() {
    }

    void onStart() {

    }
}
