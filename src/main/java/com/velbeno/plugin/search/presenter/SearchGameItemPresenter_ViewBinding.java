/*
 * Wires a SearchGameItemPresenter to the views inside one item layout and later undoes that
 * wiring. The constructor looks up each required child of the passed root, stores it in the
 * presenter's fields and attaches debounced click listeners. unbind then drops those references
 * and listeners. The name, avatar and right arrow all send their clicks to onAreasClicked, and the
 * follow button sends its clicks to onFollowButtonClick. The rate text and the four labels get no
 * listener. The constructor must run before the presenter reads its view fields, and unbind may
 * run only once per binding.
 */
package com.velbeno.plugin.search.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class SearchGameItemPresenter_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value here marks the binding as already
     * released.
     */
    private SearchGameItemPresenter presenter;
    /**
     * Kept apart from the presenter's fields so that unbind can still reach the four clickable
     * views and remove their listeners after it has nulled the presenter's references.
     */
    private View nameView;
    private View avatarView;
    private View followView;
    private View rightArrowView;

    public SearchGameItemPresenter_ViewBinding(final SearchGameItemPresenter searchGameItemPresenter, View view) {
        this.presenter = searchGameItemPresenter;
        // findRequiredView throws with this description when the id is absent, so a layout without
        // a name view fails at bind time instead of later.
        View name = Utils.findRequiredView(view, R.id.name, "field 'mNameView' and method 'onAreasClicked'");
        searchGameItemPresenter.mNameView = Utils.castView(name, R.id.name, "field 'mNameView'", TextView.class);
        this.nameView = name;
        name.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                searchGameItemPresenter.onAreasClicked(view);
            }
        });
        searchGameItemPresenter.mRateText = Utils.findRequiredViewAsType(view, R.id.rate_text, "field 'mRateText'", TextView.class);
        View avatar = Utils.findRequiredView(view, R.id.avatar, "field 'mAvatarView' and method 'onAreasClicked'");
        searchGameItemPresenter.mAvatarView = Utils.castView(avatar, R.id.avatar, "field 'mAvatarView'", KwaiImageView.class);
        this.avatarView = avatar;
        avatar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                searchGameItemPresenter.onAreasClicked(view);
            }
        });
        searchGameItemPresenter.mFollowView = Utils.findRequiredView(view, R.id.follow_button, "field 'mFollowView' and method 'onFollowButtonClick'");
        this.followView = searchGameItemPresenter.mFollowView;
        searchGameItemPresenter.mFollowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                searchGameItemPresenter.onFollowButtonClick(view);
            }
        });
        searchGameItemPresenter.mRightArrowView = Utils.findRequiredView(view, R.id.right_arrow, "field 'mRightArrowView' and method 'onAreasClicked'");
        this.rightArrowView = searchGameItemPresenter.mRightArrowView;
        searchGameItemPresenter.mRightArrowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                searchGameItemPresenter.onAreasClicked(view);
            }
        });
        // The array index follows the id order, so mLabelViews[0] is label0 and mLabelViews[3] is
        // label3. All four views are required.
        searchGameItemPresenter.mLabelViews = Utils.arrayOf(new TextView[]{Utils.findRequiredViewAsType(view, R.id.label0, "field 'mLabelViews'", TextView.class), Utils.findRequiredViewAsType(view, R.id.label1, "field 'mLabelViews'", TextView.class), Utils.findRequiredViewAsType(view, R.id.label2, "field 'mLabelViews'", TextView.class), Utils.findRequiredViewAsType(view, R.id.label3, "field 'mLabelViews'", TextView.class)});
    }

    @Override
    public void unbind() {
        // Reading the presenter into a local first lets the null check catch a second call, which
        // throws instead of clearing the fields again.
        SearchGameItemPresenter searchGameItemPresenter = this.presenter;
        if (searchGameItemPresenter != null) {
            this.presenter = null;
            searchGameItemPresenter.mNameView = null;
            searchGameItemPresenter.mRateText = null;
            searchGameItemPresenter.mAvatarView = null;
            searchGameItemPresenter.mFollowView = null;
            searchGameItemPresenter.mRightArrowView = null;
            searchGameItemPresenter.mLabelViews = null;
            // Removing each listener releases its anonymous class, which holds the presenter
            // captured by the constructor.
            this.nameView.setOnClickListener(null);
            this.nameView = null;
            this.avatarView.setOnClickListener(null);
            this.avatarView = null;
            this.followView.setOnClickListener(null);
            this.followView = null;
            this.rightArrowView.setOnClickListener(null);
            this.rightArrowView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
