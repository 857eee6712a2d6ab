package com.velbeno.gifshow.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.kwai.android.gzone.R;

/**
 * An activity showing one fragment, made by createFragment, in R.id.fragment_container of its
 * layout; the default layout has a title bar above it.
 */
public abstract class SingleFragmentActivity extends GifshowActivity {
    private Fragment mFragment;
    private GestureDetector mSwipeBackDetector;

    protected abstract Fragment createFragment();

    /**
     * The content layout; it must hold R.id.fragment_container.
     */
    protected int getLayoutId() {
        return R.layout.activity_single_fragment;
    }

    /**
     * True hides the title bar (R.id.title_root) of the layout.
     */
    protected boolean isTitleHidden() {
        return false;
    }

    /**
     * True lets a rightward fling from the left edge close the page like back does.
     */
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    /** Whether the window resizes for the soft keyboard (a screen whose fragment opens it). */
    protected boolean shouldAdjustResize() {
        return false;
    }

    public Fragment getCurrentFragment() {
        return mFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldAdjustResize()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        setContentView(getLayoutId());
        View title = findViewById(R.id.title_root);
        if (title != null && isTitleHidden()) {
            title.setVisibility(View.GONE);
        }
        mFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (mFragment == null) {
            mFragment = createFragment();
            if (mFragment != null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mFragment).commitAllowingStateLoss();
            }
        }
        if (isSwipeBackEnabled()) {
            final float edge = 24 * getResources().getDisplayMetrics().density;
            mSwipeBackDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                    if (down != null && down.getX() <= edge && velocityX > Math.abs(velocityY) * 2) {
                        onBackPressed();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mSwipeBackDetector != null && mSwipeBackDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Creates the fragment again (for pages whose data arrives after onCreate) and shows it in
     * place of the current one.
     */
    public void replaceFragment() {
        mFragment = createFragment();
        if (mFragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mFragment).commitAllowingStateLoss();
        }
    }
}
