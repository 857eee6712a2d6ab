package com.velbeno.plugin.guess.kcoin.widget;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.fragment.ThemedDialogFragment;
import com.velbeno.gifshow.fragment.callback.SkipPolicy;
import com.velbeno.plugin.guess.kcoin.model.GuessParams;
import com.velbeno.utility.UiUtils;

public abstract class BaseGuessDialog extends ThemedDialogFragment implements SkipPolicy {
    private View contentView;

    Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void onContentViewCreated(View contentView);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.landscape = true;
    }

    /**
     * Sizing is skipped when there is no dialog or window.
     */
    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        Dialog dialog = getDialog();
        Window window = (dialog == null ? null : dialog.getWindow());
        if (window != null) {
            // This local shadows the field set in onCreate(Bundle). Sizing depends only on the owner
            // activity's requested orientation, and an activity with no owner counts as portrait.
            boolean landscape = false;
            if (dialog.getOwnerActivity() != null) {
                switch (dialog.getOwnerActivity().getRequestedOrientation()) {
                    case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                    case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                        landscape = true;
                        break;
                }
            }

            prepareDialogContent();
            setCancelable(false);

            int height;
            // Landscape fixes the width at 300 dp. Portrait sets the height to half the screen
            // width, for example 1080 gives 540. A zero size falls back to MATCH_PARENT width or
            // the window height.
            if (landscape) {
                dialogWidth = UiUtils.dpToPx(GifshowApplication.getAppContext(), 300.0f);
            } else {
                dialogHeight = UiUtils.getScreenWidth(GifshowApplication.getAppContext()) / 2;
            }
            height = wrapContentHeight() ? WindowManager.LayoutParams.WRAP_CONTENT :
                    (dialogHeight != 0 ? dialogHeight :
                            UiUtils.getDisplay(getActivity().getWindow()).getHeight()
                    );
            window.setLayout(!wrapContentWidth() ? (dialogWidth != 0 ? dialogWidth : WindowManager.LayoutParams.MATCH_PARENT)
                    : WindowManager.LayoutParams.WRAP_CONTENT, height);
        }
    }

    /**
     * The view is inflated only once and reused, bound again, on later calls. It is detached from
     * its old parent first because a view can have only one parent.
     */
    @Override
    public final View onCreateView(@android.support.annotation.NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, contentView);
        } else {
            if (contentView.getParent() != null && contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            unbinder = ButterKnife.bind(this, contentView);
        }
        onContentViewCreated(contentView);
        setInteractive(true);
        return contentView;
    }

    @Override
    public final boolean isSkipEnabled() {
        getFragmentManager().beginTransaction().remove(this).commit();

        return false;
    }

    public final void setGuessParams(GuessParams params) {
        Bundle args = new Bundle();
        // Replaces any earlier arguments; the params are stored under "guessparams".
        args.putSerializable("guessparams", params);
        setArguments(args);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        setInteractive(false);
    }

    /** A dialog whose content sets its own height returns true; the window then wraps it. */
    protected boolean wrapContentHeight() {
        return false;
    }

    /** A dialog whose content sets its own width returns true; the window then wraps it. */
    protected boolean wrapContentWidth() {
        return false;
    }
}
