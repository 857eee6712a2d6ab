/*
 * Shows a full-screen dialog with a translucent dark backdrop that holds one inflated guide layout
 * near the top of the screen. The constructor builds everything. It then posts a
 * GuideDialogClickBinder, which after a delay makes a tap on the backdrop dismiss the dialog.
 */
package com.velbeno.gifshow.gamelive.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.utility.ThreadUtils;

public final class GameGuideDialog extends android.support.v7.app.AppCompatDialog {
    LinearLayout contentLayout;
    private View guideView;

    public GameGuideDialog(@android.support.annotation.NonNull GifshowActivity activity, View anchor, int layoutResId) {
        super(activity, R.style.Theme_GuideDialog);
        Window window = getWindow();
        // Clearing the decor background leaves the content layout's 80% black as the only backdrop
        // colour.
        window.getDecorView().setBackgroundDrawable(null);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Matching the parent in both directions lets the backdrop cover the whole screen rather
        // than wrap the guide.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
        this.contentLayout = new LinearLayout(activity);
        this.contentLayout.setBackgroundColor(activity.getResources().getColor(R.color.translucent_80_black));
        setContentView(this.contentLayout);
        ButterKnife.bind(this);
        // Inflating with a null parent ignores the layout params of the XML root, so lp below
        // decides the guide's width and height.
        this.guideView = getLayoutInflater().inflate(layoutResId, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int[] tabLocation = new int[2];
        anchor.getLocationOnScreen(tabLocation);
        // The 10dp right and 58dp top margins set where the guide sits inside the full-screen
        // backdrop.
        lp.rightMargin = DimenUtils.dpToPx(10.0f);
        lp.topMargin = DimenUtils.dpToPx(58.0f);
        this.contentLayout.addView(this.guideView, lp);
        // The dismiss-on-click listener is attached only after 800 ms, so a tap on the backdrop
        // before then does not dismiss through it.
        ThreadUtils.postDelayed(new GuideDialogClickBinder(this), 800L);
    }
}
