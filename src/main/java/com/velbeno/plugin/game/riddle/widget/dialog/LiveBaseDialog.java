/*
 * Provides a shared dialog frame with a title, a close button, a confirm button and two containers
 * where subclasses inflate their own content. The constructor sets the layout, binds the views and
 * then calls the initView hook, so subclasses fill the containers during construction and callers
 * configure the frame through the final setters.
 */
package com.velbeno.plugin.game.riddle.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwai.android.gzone.R;

public class LiveBaseDialog extends Dialog {
    @BindView(R.id.close_btn)
    ImageView mCloseView;
    @BindView(R.id.title_dialog)
    TextView mDialogTitle;
    @BindView(R.id.confirm_btn)
    Button mConfirmButton;
    @BindView(R.id.top_custom_view_container)
    RelativeLayout mTopCustomContentView;
    @BindView(R.id.bottom_custom_view_container)
    RelativeLayout mBottomCustomContentView;
    View.OnClickListener confirmClickListener;
    Context context;

    protected ProgressBar progressBar;

    public LiveBaseDialog(@NonNull Context context) {
        this(context, 0);
    }

    public LiveBaseDialog(@NonNull Context context, int theme) {
        // A theme of 0 selects the default liveBaseDialog style, which is what the one-argument
        // constructor always gets.
        super(context, theme == 0 ? R.style.liveBaseDialog : theme);
        this.context = context;
        // The layout must be set before binding, because the binder looks up each annotated view
        // in the dialog's content and fails if one is missing.
        setContentView(R.layout.riddle_base_dialog_ll);
        ButterKnife.bind(this);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mDialogTitle.getPaint().setFakeBoldText(true);
        // Runs last, after context is stored and views are bound; subclass fields assigned here
        // must be declared without initializers, or those would run afterwards and overwrite the
        // values.
        initView();
    }

    protected void initView() {
    }

    @OnClick(R.id.close_btn)
    public void handleCloseBtnClick() {
        dismiss();
    }

    @OnClick(R.id.confirm_btn)
    public void handleConfirmBtnClick() {
        if (confirmClickListener != null) {
            confirmClickListener.onClick(mConfirmButton);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public final void setConfirmButton(CharSequence text, int background, View.OnClickListener listener) {
        // Empty or null text and a background of 0 keep what the layout already set, while the
        // listener is always replaced, even by null.
        if (!TextUtils.isEmpty(text)) {
            mConfirmButton.setText(text);
        }
        if (background != 0) {
            mConfirmButton.setBackgroundResource(background);
        }
        this.confirmClickListener = listener;
    }

    public final void setDialogTitle(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            mDialogTitle.setText(title);
            mDialogTitle.setVisibility(View.VISIBLE);
        } else {
            mDialogTitle.setVisibility(View.GONE);
        }
    }
    public final void hideCloseButton() {
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        mCloseView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // From here on context is null, so nothing that reads it may run after dismissal.
        context = null;
    }

}
