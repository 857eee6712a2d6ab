package com.velbeno.plugin.treasurebox.widget;

import com.velbeno.plugin.treasurebox.LiveTreasureBoxModel;

/**
 * User actions on the box panel: a box tapped (true when it starts opening, so the cell
 * redraws), a box shown, the rule link and the close button.
 */
public interface LiveTreasureBoxListener {
    boolean onTreasureBoxClicked(LiveTreasureBoxModel model);

    void onBoxShown(LiveTreasureBoxModel model);

    void onRuleClicked();

    void onCloseClicked();
}
