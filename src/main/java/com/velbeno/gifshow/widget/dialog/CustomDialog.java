/*
 * Builds and shows the app's alert dialog from one fixed layout. Builder collects the title,
 * message, custom view, buttons and listeners, and its public params add an extra text, a neutral
 * button and button styles. create reads both into a new CustomDialog on each call. Unset texts
 * hide their views and buttons. Every button runs its listener, if any, and then dismisses the
 * dialog.
 */
package com.velbeno.gifshow.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kwai.android.gzone.R;

/**
 * The app's alert dialog: an optional title and message or a custom view, over a negative and a
 * positive button. A button click runs its listener and then dismisses the dialog.
 */
public class CustomDialog extends Dialog {
    /** The colour resource of a positive button given no colour of its own. */
    public static final int defaultPositiveColor = R.color.dialog_positive_text;

    /** A button listener that only dismisses the dialog. */
    public static final DialogInterface.OnClickListener DISMISS_LISTENER = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    /**
     * The theme resource sets the dialog's window style; Builder passes R.style.Theme_CustomDialog
     * unless it is given another.
     */
    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context mContext;
        private final int mStyle;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private View mView;
        private int mViewPadding;
        private CharSequence mPositiveText;
        /**
         * create applies this colour to the positive button whether or not that button has text.
         */
        private int mPositiveColor = defaultPositiveColor;
        private DialogInterface.OnClickListener mPositiveListener;
        private CharSequence mNegativeText;
        private DialogInterface.OnClickListener mNegativeListener;
        /**
         * Governs both back-key cancel and cancel on a touch outside the dialog.
         */
        private boolean mCancelable = true;
        private DialogInterface.OnCancelListener mOnCancelListener;
        private DialogInterface.OnDismissListener mOnDismissListener;

        public Builder(Context context) {
            this(context, R.style.Theme_CustomDialog);
        }

        public Builder(Context context, int style) {
            mContext = context;
            mStyle = style;
        }

        public Builder setTitle(int titleRes) {
            // getText keeps any styling that is in the resource string.
            return setTitle(mContext.getText(titleRes));
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(int messageRes) {
            return setMessage(mContext.getText(messageRes));
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setView(View view) {
            return setView(view, 0);
        }

        /**
         * Shows the view in place of the message, padded on every side by the given pixels.
         */
        public Builder setView(View view, int padding) {
            mView = view;
            mViewPadding = padding;
            return this;
        }

        public Builder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
            // The overloads that take no colour reset the colour to the default, so calling one
            // after a coloured call drops that colour.
            return setPositiveButton(mContext.getText(textRes), defaultPositiveColor, listener);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return setPositiveButton(text, defaultPositiveColor, listener);
        }

        public Builder setPositiveButton(int textRes, int colorRes, DialogInterface.OnClickListener listener) {
            return setPositiveButton(mContext.getText(textRes), colorRes, listener);
        }

        /**
         * Every positive overload ends here; a null listener still gives a button that only
         * dismisses.
         */
        public Builder setPositiveButton(CharSequence text, int colorRes, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveColor = colorRes;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
            return setNegativeButton(mContext.getText(textRes), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            mOnCancelListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            mOnDismissListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(mContext, mStyle);
            // The layout must hold every id looked up below, because the calls made on a view that
            // is not found would throw.
            dialog.setContentView(R.layout.custom_dialog);
            TextView titleView = (TextView) dialog.findViewById(R.id.title);
            TextView messageView = (TextView) dialog.findViewById(R.id.message);
            FrameLayout customContainer = (FrameLayout) dialog.findViewById(R.id.custom_view_container);
            // setText hides the title, message and extra when they are empty, so an unset field
            // takes no space.
            setText(titleView, mTitle);
            setText(messageView, mMessage);
            setText((TextView) dialog.findViewById(R.id.extra), params.extraText);
            if (mView != null) {
                // A view can have only one parent, so it is detached from any earlier one before
                // being added; this lets the same view go into a dialog made by a later create.
                if (mView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mView.getParent()).removeView(mView);
                }
                // The same padding goes on all four sides; it is 0 when the view came through
                // setView(view).
                customContainer.setPadding(mViewPadding, mViewPadding, mViewPadding, mViewPadding);
                customContainer.addView(mView);
                // The container is made visible only when a custom view was given.
                customContainer.setVisibility(View.VISIBLE);
            }
            TextView positive = (TextView) dialog.findViewById(R.id.positive_button);
            TextView negative = (TextView) dialog.findViewById(R.id.negative_button);
            TextView neutral = (TextView) dialog.findViewById(R.id.neutral_button);
            // Copies the params button into the builder fields, so it wins over setNegativeButton
            // for this create and any later one.
            if (params.negativeText != null) {
                mNegativeText = params.negativeText;
                mNegativeListener = params.negativeListener;
            }
            // The listener receives BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL as which,
            // so one listener can tell the three buttons apart.
            bindButton(dialog, positive, mPositiveText, mPositiveListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, negative, mNegativeText, mNegativeListener, DialogInterface.BUTTON_NEGATIVE);
            bindButton(dialog, neutral, params.neutralText, params.neutralListener, DialogInterface.BUTTON_NEUTRAL);
            // styleButton picks text colour or background by resource type. The params defaults of
            // 0 leave the negative and neutral buttons as the layout styled them.
            styleButton(positive, mPositiveColor);
            styleButton(negative, params.negativeBackground);
            styleButton(neutral, params.neutralBackground);
            dialog.setCancelable(mCancelable);
            // With cancelable false, a touch outside does not cancel the dialog either.
            dialog.setCanceledOnTouchOutside(mCancelable);
            dialog.setOnCancelListener(mOnCancelListener);
            dialog.setOnDismissListener(mOnDismissListener);
            return dialog;
        }

        /**
         * The dialog returned is already showing.
         */
        public CustomDialog show() {
            CustomDialog dialog = create();
            dialog.show();
            return dialog;
        }

        /** A colour resource colours the button's text; any other resource is its background. */
        private void styleButton(TextView button, int resId) {
            // 0 and -1 both mean no style.
            if (resId == 0 || resId == -1) {
                return;
            }
            // getResourceTypeName gives the resource's type, such as "color" for an R.color id or
            // "drawable" for an R.drawable id; only "color" changes the text.
            if ("color".equals(mContext.getResources().getResourceTypeName(resId))) {
                button.setTextColor(mContext.getResources().getColor(resId));
            } else {
                button.setBackgroundResource(resId);
            }
        }

        private static void setText(TextView view, CharSequence text) {
            view.setText(text);
            // Null and the empty string both count as empty and hide the view.
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }

        private static void bindButton(final CustomDialog dialog, TextView button, CharSequence text,
                final DialogInterface.OnClickListener listener, final int which) {
            setText(button, text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss, so it sees the dialog still showing;
                    // dismiss follows whatever the listener does.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                }
            });
        }

        /** Settings callers fill in directly, read by create. */
        public final Params params = new Params();

        /**
         * Plain fields with no setters, read only when create runs.
         */
        public static final class Params {
            /** A second text under the message (may hold spans); hidden when empty. */
            public CharSequence extraText;
            /** A negative button set this way replaces one given to setNegativeButton. */
            public CharSequence negativeText;
            public DialogInterface.OnClickListener negativeListener;
            public int negativeBackground;
            /** A middle button, shown only when it has text. */
            public CharSequence neutralText;
            public DialogInterface.OnClickListener neutralListener;
            public int neutralBackground;
        }
    }
}
