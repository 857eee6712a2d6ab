/*
 * Shows a failure dialog that cannot be cancelled. Its title, description, detail text and image
 * come from resource ids the caller sets on the fields before the view is built. Each of its two
 * buttons runs an optional listener and then dismisses the dialog. The views are bound when the
 * content is created and unbound in onDestroy.
 */
package com.velbeno.plugin.guess.kcoin;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.plugin.guess.kcoin.widget.BaseGuessDialogFragment;
import com.velbeno.utility.UiUtils;

public class LiveGuessFailedDialogFragment extends BaseGuessDialogFragment {
    int descriptionResId;
    int drawableResId;
    int detailTextResId;
    View.OnClickListener detailClickListener;
    View.OnClickListener closeClickListener;
    /**
     * Set by the bind call in onContentViewCreated; null until then.
     */
    Unbinder unbinder;
    int titleResId;

    @BindView(R.id.title) TextView mTitleView;
    @BindView(R.id.live_guess_description) TextView mDescriptionView;
    @BindView(R.id.guess_show_detail) TextView mShowGuessDetailView;
    @BindView(R.id.live_guess_drawable) View mDrawable;
    @BindView(R.id.close) View mCloseView;

    @Override
    protected final int getLayoutId() {
        return R.layout.live_guess_failed_dialog;
    }

    @Override
    protected final void onContentViewCreated(View view) {
        // This bind call is what fills the @BindView fields below; the returned Unbinder is kept
        // for onDestroy.
        unbinder = ButterKnife.bind(this, view);
        mCloseView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (closeClickListener != null) {
                    closeClickListener.onClick(mCloseView);
                }
                dismissDialog();
            }
        });
        mShowGuessDetailView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (detailClickListener != null) {
                    detailClickListener.onClick(v);
                }
                dismissDialog();
            }
        });
        // The resource ids are applied as set, with no check, so each must name a real resource
        // before the view is built.
        mTitleView.setText(titleResId);
        mDescriptionView.setText(descriptionResId);
        mShowGuessDetailView.setText(detailTextResId);
        mDrawable.setBackgroundResource(drawableResId);
        setupContentLayout();
        setWrapContent(true);
        // Fixes the dialog width at 295 dp, converted to pixels for the current display.
        dialogWidth = UiUtils.dpToPx(GifshowApplication.getAppContext(), 295.0f);
        // Back presses and outside taps do not close the dialog; in this code only the two buttons
        // do.
        setCancelable(false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The unbinder stays null if onContentViewCreated never ran, so unbind is skipped in that
        // case.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
