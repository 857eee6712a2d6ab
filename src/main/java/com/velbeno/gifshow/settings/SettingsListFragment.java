/*
 * Settings page shell that hosts SettingsEntryListFragment as a child and surrounds it with an
 * action bar and status-bar handling. Callers configure it before it is shown: setEntries passes
 * items straight to the child, and package fields choose the title, the click listener and whether
 * the scrolling header layout is used. With the scroll layout, a background image follows the
 * scroll view and the edit and share buttons appear. Otherwise the content is pushed below the
 * title bar, and on Marshmallow or above also below the status bar. An optional lifecycle callback
 * stays registered with the fragment manager while the fragment is attached.
 */
package com.velbeno.gifshow.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.settings.item.SettingsItem;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.gifshow.widget.ScrollImageView;
import com.velbeno.gifshow.widget.ScrollViewEx;
import com.velbeno.utility.StatusBarUtils;
import com.velbeno.utility.UiUtils;

import java.util.List;

public class SettingsListFragment extends BaseRecyclerFragment {

  /**
   * Created together with this fragment and reused across view recreations, so entries set before
   * display are kept.
   */
  private SettingsEntryListFragment entryListFragment = new SettingsEntryListFragment();

  public SettingsListFragment() {}

  @BindView(R.id.title_root) KwaiActionBar mActionBar;
  @BindView(R.id.title_background) ScrollImageView mScrollImageView;
  @BindView(R.id.scroll_view) ScrollViewEx mScrollView;
  @BindView(R.id.status_bar_padding_view) ScrollImageView mStatusBarPaddingView;
  @BindView(R.id.edit) View mEditView;
  @BindView(R.id.share) View mShareView;
  @BindView(R.id.content_layout) public View mContentLayout;

  /**
   * Read only in onViewCreated, so it must be set before the view is created; true selects the
   * scrolling header with the edit and share buttons.
   */
  boolean useScrollLayout;
  private View.OnClickListener actionBarClickListener;
  /**
   * When non-null, overrides titleResId in the action bar.
   */
  CharSequence titleText;
  int titleResId;

  /**
   * Passed unchanged to both action bar setup calls; it stays -1 unless changed.
   */
  private int actionBarFlags = -1;

  /**
   * Registered non-recursively, so it sees only fragments of this fragment's manager and not their
   * children.
   */
  android.support.v4.app.FragmentManager.FragmentLifecycleCallbacks fragmentListener;

  private View rootView;

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    if (fragmentListener != null) {
      getFragmentManager().registerFragmentLifecycleCallbacks(fragmentListener, false);
    }
  }

  @Override
  public void onDetach() {
    if (fragmentListener != null) {
      getFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentListener);
    }
    super.onDetach();
  }

  @Override
  public final String getPageName() {
    return "ks://settings";
  }

  @Override
  public final View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // The root view is inflated and bound once, then reused by later onCreateView calls.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.settings, container, false);
      ButterKnife.bind(this, rootView);
    }

    // Hosts the entry list inside the wrapper container.
    getChildFragmentManager().beginTransaction().replace(R.id.wrapper, entryListFragment).commit();
    return rootView;
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);

    // The title resource is applied first; a non-null titleText then replaces it with a second
    // setup call.
    mActionBar.setup(R.drawable.nav_btn_back_black, actionBarFlags, titleResId);
    if (titleText != null) {
      mActionBar.setup(R.drawable.nav_btn_back_black, actionBarFlags, titleText);
    }
    if (actionBarClickListener != null) {
      mActionBar.setLeftClickListener(actionBarClickListener);
    }

    StatusBarUtils.setStatusBarColor(getActivity(), 0, false);
    // On Marshmallow or above the padding view is sized to the status bar height and shown, so the
    // header reserves that room.
    if (StatusBarUtils.isMarshmallowOrAbove()) {
      int statusBarHeight = UiUtils.getStatusBarHeight(getContext());
      mStatusBarPaddingView.getLayoutParams().height = statusBarHeight;
      mStatusBarPaddingView.setVisibility(View.VISIBLE);
    }
    if (useScrollLayout) {
      mScrollImageView.setBackgroundBitmap(R.drawable.background_settings_top);
      mStatusBarPaddingView.setBackgroundBitmap(R.drawable.background_settings_top);
      boolean setTitleBarOffsetY = StatusBarUtils.isMarshmallowOrAbove();
      if (setTitleBarOffsetY) {
        // The title background is shifted by the status bar height whenever the padding view is
        // showing, so its image continues below the padding view's copy of the same bitmap.
        mScrollImageView.setOffsetY(UiUtils.getStatusBarHeight(getContext()));
      } else {
        mScrollImageView.setOffsetY(0);
      }
      mStatusBarPaddingView.setOffsetY(0);
      // The scroll listener is given this fragment, so it can reach the header views as the page
      // scrolls.
      mScrollView.setScrollViewListener(new ScrollOffsetListener(this));
      mShareView.setVisibility(View.VISIBLE);
      mEditView.setVisibility(View.VISIBLE);
      mEditView.setOnClickListener(new EditProfileClickListener(this));
      mShareView.setOnClickListener(new ShareProfileClickListener(this));
    } else {
      // Example: with a 48px title bar and a 24px status bar, the content starts 72px down on
      // Marshmallow or above and 48px down below it.
      int titleBarHeight = getResources().getDimensionPixelOffset(R.dimen.title_bar_height);
      int marginTop;
      if (StatusBarUtils.isMarshmallowOrAbove()) {
        marginTop = titleBarHeight + UiUtils.getStatusBarHeight(getContext());
      } else {
        marginTop = titleBarHeight;
      }
      RelativeLayout.LayoutParams lp =
          (RelativeLayout.LayoutParams) mContentLayout.getLayoutParams();
      lp.topMargin = marginTop;
      mContentLayout.setLayoutParams(lp);
    }
  }

  /**
   * Must be called before the child's view is created, because a null list makes the child finish
   * the activity. Returns this so calls can be chained.
   */
  public final SettingsListFragment setEntries(List<SettingsItem> entries) {
    entryListFragment.entries = entries;
    return this;
  }
}
