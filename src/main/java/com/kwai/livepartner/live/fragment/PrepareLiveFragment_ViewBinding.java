/*
 * Binds PrepareLiveFragment's view fields and click handlers to an inflated layout and releases
 * them on unbind. Five clickable views route debounced clicks to fragment methods: cover preview,
 * start live, background options, game chooser and finishing the activity. The clickable views are
 * kept in fields so unbind can remove their listeners, which hold the fragment. Construct the
 * binding after inflation and call unbind exactly once.
 */
package com.kwai.livepartner.live.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.gifshow.widget.SlipSwitchButton;

public class PrepareLiveFragment_ViewBinding implements Unbinder {
    private PrepareLiveFragment target;
    /**
     * The five view fields exist only so unbind can detach listeners; each holds the same view
     * object assigned to the matching fragment field, except the left button, which has no
     * fragment field.
     */
    private View coverView;
    private View startLiveView;
    private View changeCoverView;
    private View chooseGameView;
    private View leftButtonView;

    public PrepareLiveFragment_ViewBinding(final PrepareLiveFragment target, View source) {
        this.target = target;

        // Every lookup is required, so a layout missing any of these ids fails here, and the error
        // text names the field or method that needed it.
        target.mShareLayout = Utils.findRequiredView(source, R.id.share_layout, "field 'mShareLayout'");
        target.mShareList = Utils.findRequiredViewAsType(source, R.id.share_list, "field 'mShareList'", RecyclerView.class);

        // The view is looked up once and then cast, so the same object serves both as the
        // mCoverImage field and as the click target.
        View coverView = Utils.findRequiredView(source, R.id.cover_iv, "field 'mCoverImage' and method 'previewCover'");
        target.mCoverImage = Utils.castView(coverView, R.id.cover_iv, "field 'mCoverImage'", ImageView.class);
        this.coverView = coverView;
        // DebouncingOnClickListener drops clicks that arrive while an earlier debounced click is
        // still pending, so rapid taps do not run previewCover repeatedly.
        coverView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.previewCover();
            }
        });

        View startLiveView = Utils.findRequiredView(source, R.id.start_live_btn, "field 'mStartLiveBtn' and method 'startLive'");
        target.mStartLiveBtn = Utils.castView(startLiveView, R.id.start_live_btn, "field 'mStartLiveBtn'", TextView.class);
        this.startLiveView = startLiveView;
        // Debounced like the cover, so a double tap does not call startLive twice.
        startLiveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.startLive();
            }
        });

        target.mLocation = Utils.findRequiredViewAsType(source, R.id.live_partner_location, "field 'mLocation'", TextView.class);
        target.mLocationSwitch = Utils.findRequiredViewAsType(source, R.id.location_switch, "field 'mLocationSwitch'", SlipSwitchButton.class);
        // Title editor, location label and switch are bound as plain fields with no handlers here;
        // the fragment wires any behaviour on them itself.
        target.mLiveTitleEditor = Utils.findRequiredViewAsType(source, R.id.live_partner_title_editor, "field 'mLiveTitleEditor'", EditText.class);

        View changeCoverView = Utils.findRequiredView(source, R.id.change_cover, "field 'mChangeCover' and method 'showBackgroundOptions'");
        target.mChangeCover = Utils.castView(changeCoverView, R.id.change_cover, "field 'mChangeCover'", TextView.class);
        this.changeCoverView = changeCoverView;
        // Tapping the change-cover text opens the background options through the fragment.
        changeCoverView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.showBackgroundOptions();
            }
        });

        target.mDummyView = Utils.findRequiredView(source, R.id.dummy_view, "field 'mDummyView'");
        target.mResolutionRadioGroup = Utils.findRequiredViewAsType(source, R.id.live_partner_resolution_group, "field 'mResolutionRadioGroup'", RadioGroup.class);

        View chooseGameView = Utils.findRequiredView(source, R.id.choose_game_wrapper, "field 'mChooseGameWrapper' and method 'startChooseGameActivity'");
        target.mChooseGameWrapper = Utils.castView(chooseGameView, R.id.choose_game_wrapper, "field 'mChooseGameWrapper'", ViewGroup.class);
        this.chooseGameView = chooseGameView;
        // The whole wrapper group is the click target, so taps anywhere inside it open the game
        // chooser.
        chooseGameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.startChooseGameActivity();
            }
        });

        target.mGameLabel = Utils.findRequiredViewAsType(source, R.id.game_label, "field 'mGameLabel'", TextView.class);
        target.mBlurView = Utils.findRequiredViewAsType(source, R.id.blur_view, "field 'mBlurView'", KwaiImageView.class);
        target.mSuperHdBtn = Utils.findRequiredViewAsType(source, R.id.live_partner_hd_super, "field 'mSuperHdBtn'", RadioButton.class);
        target.mShareIcon = Utils.findRequiredViewAsType(source, R.id.share_icon, "field 'mShareIcon'", ImageView.class);

        target.mKwaiActionBar = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'mKwaiActionBar'", KwaiActionBar.class);

        // The left button is bound only for its click method; no fragment field receives it.
        View leftButtonView = Utils.findRequiredView(source, R.id.left_btn, "method 'finishActivity'");
        this.leftButtonView = leftButtonView;
        // Each anonymous listener captures target, which is why every listener is detached in
        // unbind.
        leftButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.finishActivity();
            }
        });
    }

    @Override
    public void unbind() {
        PrepareLiveFragment target = this.target;
        // A second unbind throws, so this binding can be released only once.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first so that a repeated unbind fails the null check above.
        this.target = null;

        // Fragment fields are nulled so the fragment no longer refers to the destroyed view tree.
        target.mShareLayout = null;
        target.mShareList = null;
        target.mCoverImage = null;
        target.mStartLiveBtn = null;
        target.mLocation = null;
        target.mLocationSwitch = null;
        target.mLiveTitleEditor = null;
        target.mChangeCover = null;
        target.mDummyView = null;
        target.mResolutionRadioGroup = null;
        target.mChooseGameWrapper = null;
        target.mGameLabel = null;
        target.mBlurView = null;
        target.mSuperHdBtn = null;
        target.mShareIcon = null;
        target.mKwaiActionBar = null;

        // Removing each listener drops the listener's captured reference to the fragment, and
        // nulling the field drops this binding's reference to the view.
        coverView.setOnClickListener(null);
        coverView = null;
        startLiveView.setOnClickListener(null);
        startLiveView = null;
        changeCoverView.setOnClickListener(null);
        changeCoverView = null;
        chooseGameView.setOnClickListener(null);
        chooseGameView = null;
        leftButtonView.setOnClickListener(null);
        leftButtonView = null;
    }
}
