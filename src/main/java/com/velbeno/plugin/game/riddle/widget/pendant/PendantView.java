/*
 * A pendant as the container sees it: the view to add, the animations for showing and hiding it,
 * and binding it to an item.
 */
package com.velbeno.plugin.game.riddle.widget.pendant;

import android.animation.AnimatorSet;
import android.view.View;

public interface PendantView<T extends PendantItem> {

    View getRealView();

    AnimatorSet getDisplayAnimation();

    AnimatorSet getDisappearAnimation();

    void bind(T data);

}
