/*
 * Injects live play dependencies into a TreasureBoxPresenter and clears them again. acceptWith
 * copies the attach listeners and basic live context by name, and the caller context by type, from
 * the given source, each only when present. accept resets all three fields to null.
 */
package com.velbeno.plugin.treasurebox.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.plugin.live.mvps.LiveAnchorModel;
import com.velbeno.plugin.live.mvps.LivePlayCallerContext;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class TreasureBoxLivePlayBinder implements Receiver {
    /**
     * Records the two names looked up by acceptWith; filled in the constructor.
     */
    private final Set<String> injectionKeys = new HashSet<>();
    /**
     * Records the one type looked up by acceptWith.
     */
    private final Set<Class> injectionClasses = new HashSet<>();

    @Override // com.smile.gifshow.annotation.registry.Receiver
    public final void acceptWith(Object obj, Object obj2) {
        TreasureBoxPresenter treasureBoxPresenter = (TreasureBoxPresenter) obj;
        Object byName = Annotations.getByName(obj2, "DETAIL_ATTACH_LISTENERS");
        if (byName != null) {
            treasureBoxPresenter.slidePlayListeners = (List) byName;
        }
        Object byName2 = Annotations.getByName(obj2, "LIVE_BASIC_CONTEXT");
        if (byName2 != null) {
            // Fields assigned here stay set even if the caller-context check below throws.
            treasureBoxPresenter.liveBasicContext = (LiveAnchorModel) byName2;
        }
        Object byType = Annotations.get(obj2, LivePlayCallerContext.class);
        // The caller context is the only required entry; without it, acceptWith throws
        // IllegalArgumentException after the optional fields are already copied.
        if (byType != null) {
            treasureBoxPresenter.liveContext = (LivePlayCallerContext) byType;
            return;
        }
        throw new IllegalArgumentException("mLivePlayCallerContext 不能为空");
    }

    public TreasureBoxLivePlayBinder() {
        this.injectionKeys.add("DETAIL_ATTACH_LISTENERS");
        this.injectionKeys.add("LIVE_BASIC_CONTEXT");
        this.injectionClasses.add(LivePlayCallerContext.class);
    }

    @Override // com.smile.gifshow.annotation.registry.Receiver
    public final void accept(Object obj) {
        TreasureBoxPresenter treasureBoxPresenter = (TreasureBoxPresenter) obj;
        treasureBoxPresenter.slidePlayListeners = null;
        treasureBoxPresenter.liveBasicContext = null;
        treasureBoxPresenter.liveContext = null;
    }
}
