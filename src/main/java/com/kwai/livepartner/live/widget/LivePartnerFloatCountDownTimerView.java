/*
 * Floating window with a single text view, opened near the screen centre, that shows a countdown.
 * show() displays the window and starts a CountDownTimer. Each tick writes leftTime into mTimer,
 * and the finish calls the Callback. mTimer is bound by ButterKnife once the layout is inflated.
 */
package com.kwai.livepartner.live.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.utility.CountDownTimer;
import com.velbeno.utility.UiUtils;

public class LivePartnerFloatCountDownTimerView extends FloatingWindowView {
    /**
     * Static and mutable, so this dp size is shared by every instance and read by getInitPosition.
     */
    public static int viewWidth  = 90;
    public static int viewHeight = 200;
    @BindView(R.id.show) public TextView mTimer;

    Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public LivePartnerFloatCountDownTimerView(Context context) {
        super(context);
    }

    public LivePartnerFloatCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LivePartnerFloatCountDownTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LivePartnerFloatCountDownTimerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override
    protected Point getInitPosition() {
        // Sizes the window to 90x200 dp and returns its top-left corner, so the window is
        // horizontally centred and its centre sits 10 dp above the screen's. With 3 px per dp on a
        // 1080x1920 screen, x = 540 − 135 = 405 and y = 960 − 330 = 630.
        Point point = UiUtils.getRealDisplaySize(GifshowApplication.getAppContext());
        int screenWidth = point.x;
        int screenHeight = point.y;
        layoutParams.width = DimenUtils.dpToPx((float) viewWidth);
        layoutParams.height = DimenUtils.dpToPx((float) viewHeight);
        return new Point(screenWidth / 2 - DimenUtils.dpToPx((float) (viewWidth / 2)), screenHeight / 2 - DimenUtils.dpToPx((float) (viewHeight / 2 + 10)));
    }

    @Override
    public final void show() {
        super.show();
        (new CountDownTimer(3, 1000) {
            @Override
            public final void onTick(int leftTime) {
                LivePartnerFloatCountDownTimerView.this.mTimer.setText(String.valueOf(leftTime));
            }

            @Override
            public final void onFinish() {
                // The callback must be set before the countdown finishes, because it is called
                // without a null check.
                LivePartnerFloatCountDownTimerView.this.callback.onFinish();
            }
        }).start();
    }

    public interface Callback {
        void onFinish();
    }
}
