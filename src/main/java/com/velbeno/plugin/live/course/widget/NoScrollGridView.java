/*
 * GridView that measures to the full height of all its rows, so it never scrolls, and that can
 * turn off touch handling through setClickable; its measuring flag tells CourseRateAdapter to skip
 * binding until layout.
 */
package com.velbeno.plugin.live.course.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class NoScrollGridView extends GridView{

    private boolean touchEnabled = true;

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setClickable(boolean clickable) {
        // Does not call the superclass; it only decides whether touches are handled.
        touchEnabled = clickable;
    }

    // onMeasure 之后、onLayout 之前为 true
    public boolean measuring;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuring = true;
        // 按最大高度测量，展开全部条目
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // A huge AT_MOST height lets the grid take the height of every row instead of the parent's
        // limit.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        measuring = false;
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With touch off, every event is intercepted and then left unconsumed by onTouchEvent, so
        // neither the grid nor its items react.
        return !touchEnabled || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return touchEnabled && super.onTouchEvent(ev);
    }
}
