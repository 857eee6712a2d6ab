/*
 * On each emission, marks the shared common model as loading and records a chest click event
 * through the client logger. The event carries the current box's position when there is one, plus
 * a value built from that box; the emitted item itself is ignored.
 */
package com.velbeno.plugin.treasurebox.presenter;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.plugin.treasurebox.LiveTreasureBoxModel;
import com.velbeno.plugin.treasurebox.TreasureBoxLogUtils;

import io.reactivex.functions.Consumer;

final class ChestClickLogger implements Consumer {
    private final TreasureBoxPedantPresenter outerPresenter;

    ChestClickLogger(TreasureBoxPedantPresenter outer) {
        this.outerPresenter = outer;
    }

    @Override
    public final void accept(Object obj) {
        TreasureBoxPedantPresenter outer = this.outerPresenter;
        LiveTreasureBoxModel liveTreasureBoxModel = outer.currentBox;
        // Pushes true on loadingSubject before logging; TreasureBoxCommonModel.hidePendant pushes
        // false on the same subject.
        outer.commonModel.loadingSubject.onNext(true);
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action = 30235;
        // currentBox may be null, and then index keeps its default; buildBoxValue still receives
        // the null box.
        if (liveTreasureBoxModel != null) {
            elementPackage.index = liveTreasureBoxModel.getPosition();
        }
        elementPackage.name = "CLICK_CHEST";
        elementPackage.value = TreasureBoxLogUtils.buildBoxValue(liveTreasureBoxModel);
        ClientLogger.logClickEvent(1, elementPackage, TreasureBoxLogUtils.buildLogPackage());
    }
}
