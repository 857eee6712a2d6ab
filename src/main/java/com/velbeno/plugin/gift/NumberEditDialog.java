/*
 * Full-width dialog docked at the bottom that reads a gift count from the keyboard.
 * showWithMaxCount shows it, stores the upper bound, places the window and opens the keyboard. The
 * confirm button and the Enter key both call submit, which checks the text against that bound,
 * passes the count to the listener and closes the dialog. dismiss clears focus and hides the
 * keyboard before closing.
 */
package com.velbeno.plugin.gift;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.utility.UiUtils;

/**
 * 用于弹出一个键盘让用户输入数字。
 * <p>
 * 请使用 {@link #showWithMaxCount} 方法代替 {@link #show()} 方法。
 * </p>
 */
public final class NumberEditDialog extends AppCompatDialog {
    /**
     * Set by the owner. When it is null, a valid entry still clears the field and closes the
     * dialog.
     */
    NumberConfirmListener listener;

    private EditText numberEditText;
    /**
     * Upper bound checked in submit; it stays zero until showWithMaxCount runs.
     */
    private int maxCount;
    private View confirmButton;

    public NumberEditDialog(Context context) {
        super(context, R.style.NumberEditDialogTheme);
        // 点击外部空白处,关闭对话框
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.number_edit_dialog);
        this.numberEditText = (EditText) findViewById(R.id.number_text);
        this.confirmButton = findViewById(R.id.confirm_button);
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                submit();
            }
        });
        if (GifshowApplication.isMainProcess() && GifshowApplication.isLandscape()) {
            confirmButton.setTranslationX(-UiUtils.getStatusBarHeight(getContext()));
        } else {
            confirmButton.setTranslationX(0);
        }
    }

    /**
     * 显示对话框，请使用这个方法代替 {@link #show()}.
     */
    public final void showWithMaxCount(int maxCount) {
        super.show();
        this.maxCount = maxCount;
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // Clearing FLAG_DIM_BEHIND leaves the screen behind the dialog undimmed.
        lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽度
        // Uses the display width in pixels, so the window spans the screen.
        lp.width = d.getWidth(); // 宽度充满屏幕
        window.setAttributes(lp);
        numberEditText.requestFocus();
        UiUtils.showKeyboard(numberEditText.getContext(), numberEditText, true);
        numberEditText.setHint(getContext().getString(R.string.batch_gift_max_count, maxCount));
    }

    @Override
    public final void dismiss() {
        numberEditText.clearFocus();
        UiUtils.hideKeyboardFromWindow(getWindow());
        super.dismiss();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Every Enter event, key-down and key-up alike, calls submit and is consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            submit();
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    private void submit() {
        String numberText = numberEditText.getText().toString();
        int count;
        // Empty text does nothing and leaves the dialog open.
        if (!TextUtils.isEmpty(numberText)) {
            try {
                count = Integer.parseInt(numberText);
            } catch (NumberFormatException e) {
                // Text that does not parse as an int, such as "99999999999", is ignored and the
                // dialog stays open.
                ThrowableExtension.printStackTrace(e);
                return;
            }
            // With a maximum of 99, entering 150 shows the limit toast and keeps the dialog open,
            // while 0 or a negative value is confirmed as 1.
            if (count > maxCount) {
                // 数量不能大于键盘输入前限制的最大数量。
                ToastUtil.alert(getContext().getString(R.string.gift_number_exceed, maxCount));
                return;
            } else {
                if (count <= 0) {
                    count = 1;
                }
            }
        } else {
            return;
        }
        if (listener != null) {
            listener.onNumberConfirmed(count);
        }
        // Clearing before dismiss means the next showing starts with an empty field.
        numberEditText.setText("");
        dismiss();
    }

    public interface NumberConfirmListener {
        void onNumberConfirmed(int number);
    }
}
