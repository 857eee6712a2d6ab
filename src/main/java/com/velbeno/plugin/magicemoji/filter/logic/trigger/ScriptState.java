/*
 * Holds a script wrapper, a timer and filter entries given as string maps; applyFilterEntry looks
 * up a filter by the name in its entry.
 */
package com.velbeno.plugin.magicemoji.filter.logic.trigger;

import java.util.List;
import java.util.Map;

import com.velbeno.gifshow.magicemoji.Resettable;
import com.velbeno.plugin.magicemoji.filter.logic.timer.ElapsedTimer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.wysaid.nativePort.CGEScriptManagerWrapper;

public final class ScriptState {
    public CGEScriptManagerWrapper script;
    public ElapsedTimer timer;
    public List<Map<String, String>> entries;

    public final boolean applyFilterEntry(GPUImageFilter target, String filterName) {
        boolean found = false;
        if (this.entries == null) {
            return false;
        }
        for (Map<String, String> entry : this.entries) {
            // The first entry whose name equals filterName ends the search, and filterName must be
            // non-null. With entries [{name=a},{name=b, reset=true}] and the name b, a Resettable
            // target is reset and true is returned.
            found = filterName.equals(entry.get("name"));
            if (found) {
                if ("true".equals(entry.get("reset")) && (target instanceof Resettable)) {
                    ((Resettable) target).reset();
                }
                return found;
            }
        }
        return found;
    }
}
