/*
 * Wraps riddle info as a pendant item of type "riddle". Its id is built from the question and
 * riddle id, and it sorts equal to every other object.
 */
package com.velbeno.plugin.game.riddle.widget.pendant;

import android.support.annotation.NonNull;

import com.velbeno.plugin.game.riddle.RiddleGameUi;
import com.velbeno.plugin.game.riddle.model.RiddleInfo;

public final class RiddlePendantItem extends BasePendantItem<RiddleInfo, RiddleGameUi> {
    private String key;

    public RiddlePendantItem(@NonNull RiddleInfo data) {
        super(data);
        // The key is fixed at construction; for example, question "abc" and riddle id 12 give
        // "riddleabc12".
        this.key = "riddle" + data.question + data.riddleId;
    }

    @Override
    public final String getId() {
        return this.key;
    }

    @Override
    public final String getType() {
        return "riddle";
    }

    @Override
    public final int compareTo(@NonNull Object another) {
        // Always 0, so sorting never changes the order of these items.
        return 0;
    }
}
