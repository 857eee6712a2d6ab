package com.velbeno.plugin.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * The glow behind a gift slot's batch count. It takes the width of its target (the slot's content)
 * so the glow spans the text however long the name is.
 */
public class BatchAnimBgView extends ImageView {
    View target;

    public BatchAnimBgView(Context context) {
        super(context);
    }

    public BatchAnimBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTarget(View target) {
        this.target = target;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (target != null && target.getMeasuredWidth() > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(target.getMeasuredWidth(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
