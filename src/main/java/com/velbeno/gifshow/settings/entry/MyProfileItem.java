/*
 * Builds the profile header at the top of the settings list. A presenter created with the item
 * pushes the avatar below the title bar, binds the current user's avatar, name and optional kwai
 * id, and makes the header open the user's own profile page. The item has no model and returns
 * that same presenter for every fragment.
 */
package com.velbeno.gifshow.settings.entry;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.settings.item.SettingsItem;
import com.velbeno.utility.StatusBarUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

public final class MyProfileItem implements SettingsItem {
    private Presenter<EntryModel> presenter;

    @Override
    public final Object getModel() {
        return null;
    }

    public MyProfileItem(GifshowActivity gifshowActivity) {
        this.presenter = new MyProfilePresenter(gifshowActivity);
    }

    @Override
    public final Presenter<EntryModel> createPresenter(BaseRecyclerFragment baseRecyclerFragment) {
        // The fragment argument is not used; the presenter was already made in the constructor.
        return this.presenter;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.settings_module_myself;
    }

    static final class MyProfilePresenter extends Presenter<EntryModel> {
        GifshowActivity activity;

        public MyProfilePresenter(GifshowActivity gifshowActivity) {
            this.activity = gifshowActivity;
        }

        @Override
        protected final void onBind() {
            super.onBind();
            // The top margin starts as the title bar height and gains the status bar height on
            // Marshmallow and above, e.g. 48 plus 24 gives 72 pixels.
            int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
            // Leave room for the status bar when the layout draws behind it
            if (StatusBarUtils.isMarshmallowOrAbove()) {
                dimensionPixelSize += UiUtils.getStatusBarHeight(getContext());
            }
            // The params are cast to LinearLayout's, so the avatar must sit in a LinearLayout or
            // this cast throws.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.avatar).getLayoutParams();
            layoutParams.topMargin = dimensionPixelSize;
            findViewById(R.id.avatar).setLayoutParams(layoutParams);
            ((KwaiImageView) findViewById(R.id.avatar)).bindAvatar(GifshowApplication.currentUser, HeadImageSize.BIG);
            ((TextView) findViewById(R.id.user_name)).setText(GifshowApplication.currentUser.getName());
            TextView textView = (TextView) findViewById(R.id.kwai_id);
            // The kwai id line is hidden when the id is empty; otherwise it is filled through the
            // kwai_id format string.
            if (StringUtils.isEmpty((CharSequence) GifshowApplication.currentUser.getKwaiId())) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(getContext().getString(R.string.kwai_id, new Object[]{GifshowApplication.currentUser.getKwaiId()}));
            }
            getView().setOnClickListener(new ProfileClickListener(this));
        }
    }
}
