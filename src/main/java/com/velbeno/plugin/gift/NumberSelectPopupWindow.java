/*
 * Full-screen dimmed popup offering preset gift counts plus an "other" entry that opens a
 * NumberEditDialog. Tapping a preset reports that count to the NumberSelectListener and closes the
 * window. "Other" also closes the window, while the dialog stays up and later reports whatever it
 * confirms. A tap on the backdrop closes both the window and the dialog without choosing. The
 * constructor inflates the content and measures it against the display size.
 */
package com.velbeno.plugin.gift;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.velbeno.utility.TouchUtils;

/**
 * 礼物数选择
 */
public class NumberSelectPopupWindow extends FloatingWindow {

    private NumberEditDialog numberInputPopup;
    @BindView(R.id.number_1314)
    View mNumber1314;
    @BindView(R.id.number_520)
    View mNumber520;
    @BindView(R.id.number_188)
    View mNumber188;
    @BindView(R.id.number_66)
    View mNumber66;
    @BindView(R.id.number_30)
    View mNumber30;
    @BindView(R.id.number_10)
    View mNumber10;
    @BindView(R.id.number_1)
    View mNumber1;
    @BindView(R.id.divider_1314)
    View mDivider1314;
    @BindView(R.id.divider_520)
    View mDivider520;
    @BindView(R.id.divider_188)
    View mDivider188;
    @BindView(R.id.divider_66)
    View mDivider66;
    @BindView(R.id.divider_30)
    View mDivider30;
    @BindView(R.id.divider_10)
    View mDivider10;
    @BindView(R.id.divider_1)
    View mDivider1;
    private final Activity activity;
    private final NumberSelectListener listener;
    View contentView2;
    /**
     * 窗口锚点
     */
    View anchorView;
    /**
     * 当前设置的送的数目
     */
    int currentNumber;

    /**
     * 设置送的数目监听器
     */
    public interface NumberSelectListener {
        /**
         * 选择成功后的回调
         * @param number 用户选择的数量
         */
        void onNumberSelected(int number);
    }

    public NumberSelectPopupWindow(View from, NumberSelectListener listener) {
        // The anchor's context has to be an Activity; the cast fails otherwise.
        activity = (Activity) from.getContext();
        this.listener = listener;
        this.anchorView = from;
        FrameLayout contentView = new FrameLayout(this.activity);
        contentView.setBackgroundResource(R.color.translucent_black);
        // The selector layout sits inside a FrameLayout backdrop, which is what the window shows.
        contentView2 = TouchUtils.inflateView(contentView, R.layout.gift_number_selector);
        ButterKnife.bind(this, contentView2);
        contentView.addView(contentView2);
        this.contentView = contentView;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Measuring at exactly the display's pixel size gives the content its full-screen
        // dimensions before it is shown.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels,
                View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels,
                        View.MeasureSpec.EXACTLY));
        // Clicks that reach the backdrop rather than a number entry close the window.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NumberSelectPopupWindow.this.dismiss();
            }
        });
    }

    /**
     * 弹窗充满屏幕
     */
    @Override
    public final void adjustLayoutParams(WindowManager.LayoutParams params) {
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Clearing FLAG_NOT_FOCUSABLE lets the window take focus, on top of filling the screen.
        params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    }

    private void selectNumber(int number) {
        this.listener.onNumberSelected(number);
    }

    /**
     * 设置单次赠送的数目，点击以后关闭弹窗
     */
    @OnClick({R.id.number_other, R.id.number_1314, R.id.number_520, R.id.number_188, R.id.number_66, R.id.number_30, R.id.number_10, R.id.number_1})
    void onNumberClick(View view) {
        int id = view.getId();

        if (id == R.id.number_other) {
            // The dialog is built once and reused; its confirm callback forwards the typed count
            // to the listener.
            if (this.numberInputPopup == null) {
                this.numberInputPopup = new NumberEditDialog(this.activity);
                this.numberInputPopup.listener = new NumberEditDialog.NumberConfirmListener() {
                    @Override
                    public final void onNumberConfirmed(int number) {
                        NumberSelectPopupWindow.this.selectNumber(number);
                    }
                };
            }
            // currentNumber is passed as the dialog's max count.
            this.numberInputPopup.showWithMaxCount(this.currentNumber);
        } else if (id == R.id.number_1314) {
            this.selectNumber(1314);
        } else if (id == R.id.number_520) {
            this.selectNumber(520);
        } else if (id == R.id.number_188) {
            this.selectNumber(188);
        } else if (id == R.id.number_66) {
            this.selectNumber(66);
        } else if (id == R.id.number_30) {
            this.selectNumber(30);
        } else if (id == R.id.number_10) {
            this.selectNumber(10);
        } else if (id == R.id.number_1) {
            this.selectNumber(1);
        }

        // super.dismiss closes only this window, leaving a dialog opened by "other" on screen.
        super.dismiss();
    }

    @Override
    public final void dismiss() {
        // Unlike the click path, this also closes the number dialog, which is what happens on a
        // backdrop tap.
        super.dismiss();
        if (this.numberInputPopup != null) {
            this.numberInputPopup.dismiss();
        }
    }
}
