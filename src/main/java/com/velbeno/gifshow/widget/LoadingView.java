package com.velbeno.gifshow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kwai.android.gzone.R;

/**
 * A spinner (small or large) with an optional title under it.
 */
public class LoadingView extends FrameLayout {

    public enum LoadingSize {
        SMALL, LARGE
    }

    private ProgressBar mSmallProgress;
    private ProgressBar mLargeProgress;
    private TextView mTitleView;
    private LoadingSize mLoadingSize = LoadingSize.LARGE;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.loading_view, this, true);
        mSmallProgress = (ProgressBar) findViewById(R.id.progress_small);
        mLargeProgress = (ProgressBar) findViewById(R.id.progress_large);
        mTitleView = (TextView) findViewById(R.id.title);
        setLoadingSize(mLoadingSize);
    }

    public void setLoadingSize(LoadingSize loadingSize) {
        mLoadingSize = loadingSize;
        mSmallProgress.setVisibility(loadingSize == LoadingSize.SMALL ? View.VISIBLE : View.GONE);
        mLargeProgress.setVisibility(loadingSize == LoadingSize.LARGE ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows or hides the spinner of the current size, and shows the title only when one is given.
     */
    public void setLoading(boolean loading, CharSequence title) {
        ProgressBar progress = mLoadingSize == LoadingSize.SMALL ? mSmallProgress : mLargeProgress;
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        mTitleView.setText(title);
        mTitleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setIndeterminateDrawableRes(int drawableRes) {
        mSmallProgress.setIndeterminateDrawable(getResources().getDrawable(drawableRes));
        mLargeProgress.setIndeterminateDrawable(getResources().getDrawable(drawableRes));
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    /**
     * Shows a finished state: the title with the icon above it, and no spinner.
     */
    public void setTip(String title, int icon) {
        setLoading(false, title);
        mTitleView.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
    }

    /**
     * The action button under the tip, made on first use and hidden until the caller shows it.
     */
    public Button getButton() {
        if (mButton == null) {
            mButton = new Button(getContext());
            mButton.setVisibility(View.GONE);
            addView(mButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        return mButton;
    }

    private Button mButton;
}
