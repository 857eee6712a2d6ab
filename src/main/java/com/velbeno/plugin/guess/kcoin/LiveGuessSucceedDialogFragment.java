/*
 * Shows the won-prize dialog: the coin amount from the "prize" argument, a singular or plural
 * suffix, and close and winner-list actions. When the activity requests landscape, it lowers the
 * content height and tightens the icon and description margins before binding views. Views are
 * bound in onContentViewCreated and unbound in onDestroyView. The dialog is not cancelable, so
 * only the two controls dismiss it.
 */
package com.velbeno.plugin.guess.kcoin;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.DebouncedClickListener;
import com.velbeno.plugin.guess.kcoin.widget.BaseGuessDialogFragment;
import com.velbeno.utility.UiUtils;

public class LiveGuessSucceedDialogFragment extends BaseGuessDialogFragment {
    @BindView(R.id.kwai_coin_text_view)
    TextView mKwaiCoinTextView;
    @BindView(R.id.kwai_coin_suffix_view)
    TextView mKwaiCoinSuffixTextView;
    @BindView(R.id.close_view)
    View mCloseView;
    @BindView(R.id.see_winner_list_view)
    TextView mSeeWinnerListView;
    /**
     * Keeps its current value, zero unless set earlier, when no "prize" argument is given.
     */
    long coinAmount;
    ClientContent.PhotoPackage photoPackage;
    ClientContent.LiveQuizPackage liveQuizPackage;
    /**
     * Optional; it runs after the show event is logged and before the dialog dismisses.
     */
    View.OnClickListener winnerListClickListener;
    Unbinder unbinder;

    @Override
    protected final int getLayoutId() {
        return R.layout.live_guess_succeed_dialog;
    }

    @Override
    protected final void onContentViewCreated(View contentView) {
        // With no activity, the orientation is -1, which counts as portrait and skips the
        // landscape adjustments.
        int orientation = getActivity() == null ? -1 : getActivity().getRequestedOrientation();
        // Only these two requested orientations count as landscape; reverse or unspecified
        // landscape keep the portrait layout.
        boolean isLandscape = orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        if (isLandscape) {
            // The cast assumes the content view sits in a FrameLayout parent; the icon and
            // description must sit in RelativeLayouts.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            layoutParams.height = UiUtils.dpToPx(getContext(), 340.0f);
            contentView.setLayoutParams(layoutParams);
            View iconView = contentView.findViewById(R.id.icon);
            RelativeLayout.LayoutParams iconLayoutParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
            iconLayoutParams.setMargins(0, UiUtils.dpToPx(getContext(), 5.0f), 0, 0);
            iconView.setLayoutParams(iconLayoutParams);
            TextView description = (TextView) contentView.findViewById(R.id.description);
            RelativeLayout.LayoutParams descriptionLayoutParams = (RelativeLayout.LayoutParams) description.getLayoutParams();
            descriptionLayoutParams.setMargins(UiUtils.dpToPx(getContext(), 27.0f), UiUtils.dpToPx(getContext(), 10.0f),
                    UiUtils.dpToPx(getContext(), 27.0f), 0);
            description.setLayoutParams(descriptionLayoutParams);
        }
        Object prize = getArguments().get("prize");
        // The argument must be a boxed Long; any other type throws ClassCastException.
        coinAmount = prize == null ? coinAmount : (Long) prize;
        // Binding happens after the landscape block, which finds its views with findViewById and
        // does not need the bound fields.
        unbinder = ButterKnife.bind(LiveGuessSucceedDialogFragment.this, contentView);
        mKwaiCoinTextView.setText(String.valueOf(coinAmount));
        // For example, 2 uses the plural string, while 1 and 0 use the singular one.
        mKwaiCoinSuffixTextView.setText(coinAmount > 1 ?
                R.string.live_guess_kwai_coins : R.string.live_guess_kwai_coin);
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Debounced, so a double tap doesn't log twice or call the callback twice.
        mSeeWinnerListView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View v) {
                GuessLogger.logShowEvent(photoPackage, liveQuizPackage, "success");
                if (winnerListClickListener != null) {
                    winnerListClickListener.onClick(v);
                }
                dismiss();
            }
        });
        setCancelable(false);
    }


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if the view is destroyed before onContentViewCreated binds it.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


}
