/*
 * Close button that inflates its own layout into itself, binds the close icon, and swaps that
 * icon's background between a normal and a pressed drawable as its pressed state changes.
 */
package com.velbeno.plugin.guess.kcoin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.utility.TouchUtils;

public class LiveGuessAlertCloseView extends RelativeLayout {
    @BindView(2131493105)
    View closeIcon;

    public LiveGuessAlertCloseView(Context context) {
        super(context);
        initView();
    }

    public LiveGuessAlertCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LiveGuessAlertCloseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public LiveGuessAlertCloseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Each constructor calls this. Inflation has to come before bind, because bind looks for the
     * icon among the inflated children.
     */
    private void initView() {
        TouchUtils.inflateViewWithAttach(this, R.layout.live_guess_close_view, true);
        ButterKnife.bind(this);
        closeIcon.setBackgroundResource(R.drawable.live_guess_icon_closepanel_black_normals);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // The framework sets pressed state on touch, and the icon follows it here.
        closeIcon.setBackgroundResource(pressed ? R.drawable.live_guess_icon_closepanel_black_pressed
                : R.drawable.live_guess_icon_closepanel_black_normals);
    }
}
