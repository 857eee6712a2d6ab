/*
 * Registry-driven injector for LiveTreasureBoxPresenter. acceptWith looks up three named objects
 * in its second argument and assigns them as the anchor model, pendant view and common model. A
 * field stays as it was when its lookup returns null, while accept sets all three to null.
 */
package com.velbeno.plugin.treasurebox.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.plugin.live.mvps.LiveAnchorModel;
import com.velbeno.plugin.treasurebox.widget.LiveTreasureBoxPendantView;

import java.util.HashSet;
import java.util.Set;

public final class TreasureBoxInjector implements Receiver {
    @Override
    public final void accept(Object t) {
        // Unchecked cast: any other presenter type throws ClassCastException.
        LiveTreasureBoxPresenter presenter = (LiveTreasureBoxPresenter) t;
        presenter.liveBoxContext = null;
        presenter.pendantView = null;
        presenter.treasureState = null;
    }

    @Override
    public final void acceptWith(Object o1, Object o2) {
        LiveTreasureBoxPresenter presenter = (LiveTreasureBoxPresenter) o1;
        // Keys must match the names the objects were provided under; a wrong object type under a
        // key fails at the cast.
        Object LIVE_BASIC_CONTEXT = Annotations.getByName(o2, "LIVE_BASIC_CONTEXT");
        if (LIVE_BASIC_CONTEXT != null) {
            presenter.liveBoxContext = (LiveAnchorModel)LIVE_BASIC_CONTEXT;
        }
        Object TREASURE_BOX_PENDANT_VIEW = Annotations.getByName(o2, "TREASURE_BOX_PENDANT_VIEW");
        if (TREASURE_BOX_PENDANT_VIEW != null) {
            presenter.pendantView = (LiveTreasureBoxPendantView)TREASURE_BOX_PENDANT_VIEW;
        }
        Object TREASURE_BOX_COMMON_MODEL = Annotations.getByName(o2, "TREASURE_BOX_COMMON_MODEL");
        if (TREASURE_BOX_COMMON_MODEL != null) {
            presenter.treasureState = (TreasureBoxCommonModel)TREASURE_BOX_COMMON_MODEL;
        }
    }

    /**
     * Holds the three lookup keys, filled by the constructor.
     */
    private final Set<String> injectKeys = new HashSet<>();

    private final Set<Class> injectTypes = new HashSet<>();

    public TreasureBoxInjector() {
        injectKeys.add("LIVE_BASIC_CONTEXT");
        injectKeys.add("TREASURE_BOX_PENDANT_VIEW");
        injectKeys.add("TREASURE_BOX_COMMON_MODEL");
    }
}
