/*
 * Builds and shows a cancellable dialog from page params: a title, a message and up to three
 * buttons. Each button gets its text, a background from its color type and a listener that runs
 * that button's actions. A button that is absent from the params is never set on the builder.
 */
package com.velbeno.gifshow.webview;

import android.content.DialogInterface;

import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.widget.dialog.CustomDialog;
import com.velbeno.gifshow.webview.jsmodel.ui.JsDialogParams;

import java.io.Serializable;

final class ShowDialogHandler extends WebJsHandler<JsDialogParams> {

    final WebViewJsBridge bridge;

    ShowDialogHandler(WebViewJsBridge bridge, WebViewActivity activity) {
        super(activity);
        this.bridge = bridge;
    }

    @Override
    public final void handle(JsDialogParams param) {
        JsDialogParams params = param;
        CustomDialog.Builder builder = DialogHelper.createBuilder(this.bridge.activity);
        builder.setTitle(params.mTitle).setMessage(params.mContent);
        builder.setCancelable(true);
        // Negative and neutral buttons are written straight into the builder's params fields. For
        // both, a missing color type falls back to NEUTRAL.
        if (params.mNegativeButton != null) {
            JsDialogParams.ColorType colorType = params.mNegativeButton.mColorType;
            if (colorType == null) {
                colorType = JsDialogParams.ColorType.NEUTRAL;
            }
            String text = params.mNegativeButton.mText;
            int background = colorType.mBackground;
            // Each listener holds the whole params object but, when clicked, reads only its own
            // button's actions.
            DialogInterface.OnClickListener listener = new NegativeButtonClickListener(this, params);
            builder.params.negativeText = text;
            builder.params.negativeBackground = background;
            builder.params.negativeListener = listener;
        }
        if (params.mNeutralButton != null) {
            JsDialogParams.ColorType colorType = params.mNeutralButton.mColorType;
            if (colorType == null) {
                colorType = JsDialogParams.ColorType.NEUTRAL;
            }
            String text = params.mNeutralButton.mText;
            int background = colorType.mBackground;
            DialogInterface.OnClickListener listener = new NeutralButtonClickListener(this, params);
            builder.params.neutralText = text;
            builder.params.neutralBackground = background;
            builder.params.neutralListener = listener;
        }
        // The positive button goes through setPositiveButton and defaults to the POSITIVE color
        // type instead.
        if (params.mPositiveButton != null) {
            JsDialogParams.ColorType colorType = params.mPositiveButton.mColorType;
            if (colorType == null) {
                colorType = JsDialogParams.ColorType.POSITIVE;
            }
            builder.setPositiveButton(params.mPositiveButton.mText, colorType.mBackground, new PositiveButtonClickListener(this, params));
        }
        // The page hears back only through the button listeners; this method sends no result
        // itself.
        builder.show();
    }
}
