package com.velbeno.gifshow.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The like button. Liked shows as the selected state; a like made by the user may bounce the
 * button once.
 */
public class LikeView extends FrameLayout {
    private static final long BOUNCE_MS = 150L;

    public LikeView(Context context) {
        super(context);
    }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLiked(boolean liked, boolean animate) {
        boolean changed = isSelected() != liked;
        setSelected(liked);
        if (animate && changed && liked) {
            animate().cancel();
            animate().scaleX(1.2f).scaleY(1.2f).setDuration(BOUNCE_MS)
                    .withEndAction(() -> animate().scaleX(1f).scaleY(1f).setDuration(BOUNCE_MS).start())
                    .start();
        }
    }
}
