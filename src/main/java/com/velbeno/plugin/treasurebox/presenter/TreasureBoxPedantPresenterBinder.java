/*
 * Injects the pendant presenter's live context, pendant view and common model, each looked up by
 * name, and clears them again. No entry is required, so a missing name leaves that field unchanged
 * instead of throwing. The view and model names match those registered by
 * TreasureBoxPresenterProvider, so a pendant presenter can receive the instances held by a
 * TreasureBoxPresenter.
 */
package com.velbeno.plugin.treasurebox.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.plugin.live.mvps.LiveAnchorModel;
import com.velbeno.plugin.treasurebox.widget.LiveTreasureBoxPendantView;

import java.util.HashSet;
import java.util.Set;

public final class TreasureBoxPedantPresenterBinder implements Receiver {
    private final Set<String> injectionKeys = new HashSet<>();
    private final Set<Class> injectionClasses = new HashSet<>();

    @Override // com.smile.gifshow.annotation.registry.Receiver
    public final void acceptWith(Object obj, Object obj2) {
        TreasureBoxPedantPresenter treasureBoxPedantPresenter = (TreasureBoxPedantPresenter) obj;
        Object byName = Annotations.getByName(obj2, "LIVE_BASIC_CONTEXT");
        if (byName != null) {
            treasureBoxPedantPresenter.liveBasicContext = (LiveAnchorModel) byName;
        }
        Object byName2 = Annotations.getByName(obj2, "TREASURE_BOX_PENDANT_VIEW");
        if (byName2 != null) {
            treasureBoxPedantPresenter.pendantView = (LiveTreasureBoxPendantView) byName2;
        }
        Object byName3 = Annotations.getByName(obj2, "TREASURE_BOX_COMMON_MODEL");
        if (byName3 != null) {
            // ChestClickLogger and LoginCheckFunction read commonModel without a null check, so
            // they rely on this assignment having been made.
            treasureBoxPedantPresenter.commonModel = (TreasureBoxCommonModel) byName3;
        }
    }

    /**
     * The three names here match the three lookups in acceptWith.
     */
    public TreasureBoxPedantPresenterBinder() {
        this.injectionKeys.add("LIVE_BASIC_CONTEXT");
        this.injectionKeys.add("TREASURE_BOX_PENDANT_VIEW");
        this.injectionKeys.add("TREASURE_BOX_COMMON_MODEL");
    }

    @Override // com.smile.gifshow.annotation.registry.Receiver
    public final void accept(Object obj) {
        TreasureBoxPedantPresenter treasureBoxPedantPresenter = (TreasureBoxPedantPresenter) obj;
        treasureBoxPedantPresenter.liveBasicContext = null;
        treasureBoxPedantPresenter.pendantView = null;
        treasureBoxPedantPresenter.commonModel = null;
    }
}
