/*
 * A horizontal, centered LinearLayout whose children serve as page markers. setPageIndex selects
 * the child at the new index and deselects the previous one. A child that is a SeekBar gets the
 * selected thumb drawable, and that SeekBar is remembered so that a return to page 0 resets its
 * progress and thumb.
 */
package com.velbeno.gifshow.game.detail.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.velbeno.gifshow.game.detail.R;

public class GameDetailPageIndicator extends LinearLayout {

    private Context context;

    private int pageIndicatorSize;

    private int pageIndicatorMargin;

    private int pageIndicatorDrawable;

    private int currentIndex = 0;

    private float selectedScale = 1f;

    private SeekBar seekBar;

    public GameDetailPageIndicator(Context context) {
        this(context, null, 0);
    }

    public GameDetailPageIndicator(Context context, AttributeSet attributes) {
        this(context, attributes, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public GameDetailPageIndicator(Context context, AttributeSet attributes, int defStyle) {
        super(context, attributes, defStyle);

        this.context = context;

        TypedArray attrsArray = context.obtainStyledAttributes(attributes, R.styleable.PageIndicator);

        // Size and margin default to 18 px when the attribute is absent, and the drawable defaults
        // to resource id 0.
        pageIndicatorSize = attrsArray.getDimensionPixelOffset(R.styleable.PageIndicator_pageIndicatorSize, 18);
        pageIndicatorMargin = attrsArray.getDimensionPixelOffset(R.styleable.PageIndicator_pageIndicatorMargin, 18);
        pageIndicatorDrawable = attrsArray.getResourceId(R.styleable.PageIndicator_pageIndicatorDrawable, 0);

        this.setGravity(Gravity.CENTER);
        this.setOrientation(HORIZONTAL);
        attrsArray.recycle();
    }

    public void setPageIndex(int pageIndex) {
        // 校验下标有效性
        if (pageIndex > getChildCount() || pageIndex == currentIndex) {
            return;
        }
        // 回到第一页时重置进度条状态
        if (pageIndex == 0 && seekBar != null) {
            seekBar.setProgress(0);
            seekBar.setThumb(context.getResources()
                    .getDrawable(com.kwai.android.gzone.R.drawable.game_detail_pager_indicator_seekbar_thumb_unselect));
            seekBar.setThumbOffset(0);
        }
        // 空校验
        View selectedIndicator = getChildAt(pageIndex);
        if (selectedIndicator == null) {
            return;
        }
        // With selectedScale at 1f, selected and unselected children keep the same size; what
        // differs is setSelected and, for a SeekBar, its thumb.
        selectedIndicator.setScaleX(selectedScale);
        selectedIndicator.setScaleY(selectedScale);
        selectedIndicator.setSelected(true);
        // 进度条处理
        if (selectedIndicator instanceof SeekBar) {
            seekBar = (SeekBar) selectedIndicator;
            seekBar.setThumb(context.getResources()
                    .getDrawable(com.kwai.android.gzone.R.drawable.game_detail_pager_indicator_seekbar_thumb));
            seekBar.setThumbOffset(0);
        }
        // 空校验
        View unselectedIndicator = getChildAt(currentIndex);
        if (unselectedIndicator == null) {
            return;
        }
        // 点位处理
        unselectedIndicator.setScaleX(1f);
        unselectedIndicator.setScaleY(1f);
        unselectedIndicator.setSelected(false);
        currentIndex = pageIndex;
    }

}
