/*
 * Shows a dialog of five switches, each of which decides whether one kind of live message is
 * shown: system notices, gifts, likes, comments or red packets. Each choice is saved through
 * LivePartnerPrefs. onCreateView builds the switch items, sets each one from its stored filter
 * flag, and hands the list to a child settings-list fragment placed in the layout's wrapper. Each
 * switch gets a singleton listener from this package, and that listener calls one of the static
 * toggle methods here to store the new flag.
 */
package com.kwai.livepartner.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.fragment.ThemedDialogFragment;
import com.velbeno.gifshow.settings.SettingsEntryListFragment;
import com.velbeno.gifshow.settings.item.SettingsItem;
import com.velbeno.gifshow.settings.entry.SwitchModule;
import com.velbeno.utility.UiUtils;

import java.util.ArrayList;

public final class CommentSettingFragment extends ThemedDialogFragment {
  /**
   * A new list is built on every onCreateView call, so building the view again does not add
   * duplicate entries.
   */
  private ArrayList<SettingsItem> commentSettingItems;
  /**
   * Created once with the fragment. Each onCreateView gives it the new item list and puts it back
   * with replace, so the wrapper only ever holds one copy.
   */
  private SettingsEntryListFragment commentSettingsAdapter = new SettingsEntryListFragment();
  private View rootView;

  public static CommentSettingFragment newInstance() {
    return new CommentSettingFragment();
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.live_partner_comment_setting, container, false);
    ButterKnife.bind(this, rootView);
    this.landscape = true;
    // In landscape the dialog is half as wide as the activity's content view; for example, a
    // content view 1920 pixels wide gives a 960-pixel dialog. In portrait the dialog is full
    // screen. The two branches call prepareDialogContent and setFullScreen in opposite order.
    if (GifshowApplication.isLandscape()) {
      prepareDialogContent();
      this.dialogWidth = UiUtils.getContentView(getActivity().getWindow()).getWidth() / 2;
      setFullScreen(false);
    } else {
      setFullScreen(true);
      prepareDialogContent();
    }
    this.commentSettingItems = new ArrayList<>();
    // A switch is checked when its filter flag is off. This is the inverse of what the toggle
    // methods below store, so the shown state and the saved flag stay consistent.
    commentSettingItems.add(new SwitchModule.Builder()
            .setEntry(getString(R.string.comment_filter_system_notice), R.drawable.live_partner_divider_dark)
            .setSwitchListener(SystemNoticeSwitchListener.INSTANCE)
            .setChecked(!LivePartnerPrefs.isNoticeFilter())
            .module);
    commentSettingItems.add(new SwitchModule.Builder()
            .setEntry(getString(R.string.comment_filter_gift_message), R.drawable.live_partner_divider_dark)
            .setSwitchListener(GiftMessageSwitchListener.INSTANCE)
            .setChecked(!LivePartnerPrefs.isGiftFilter())
            .module);
    commentSettingItems.add(new SwitchModule.Builder()
            .setEntry(getString(R.string.comment_filter_like_message), R.drawable.live_partner_divider_dark)
            .setSwitchListener(LikeMessageSwitchListener.INSTANCE)
            .setChecked(!LivePartnerPrefs.isLikeFilter())
            .module);
    commentSettingItems.add(new SwitchModule.Builder()
            .setEntry(getString(R.string.comment_filter_comment), R.drawable.live_partner_divider_dark)
            .setSwitchListener(CommentSwitchListener.INSTANCE)
            .setChecked(!LivePartnerPrefs.isCommentFilter())
            .module);
    commentSettingItems.add(new SwitchModule.Builder()
            .setEntry(getString(R.string.comment_filter_red_packet_message), R.drawable.live_partner_divider_dark)
            .setSwitchListener(RedPacketSwitchListener.INSTANCE)
            .setChecked(!LivePartnerPrefs.isRedPacketFilter())
            .module);
    // The entries are assigned before the transaction that attaches the child fragment is
    // committed.
    commentSettingsAdapter.entries = commentSettingItems;
    getChildFragmentManager().beginTransaction().replace(R.id.comment_settings_wrapper, commentSettingsAdapter).commit();
    return rootView;
  }

  // A checked switch shows the message type, so the stored filter flag is the inverse.
  static final void onSystemNoticeToggled(boolean isChecked) {
    LivePartnerPrefs.setNoticeFilter(!isChecked);
  }

  static final void onGiftMessageToggled(boolean isChecked) {
    LivePartnerPrefs.setGiftFilter(!isChecked);
  }

  static final void onLikeMessageToggled(boolean isChecked) {
    LivePartnerPrefs.setLikeFilter(!isChecked);
  }

  static final void onCommentToggled(boolean isChecked) {
    LivePartnerPrefs.setCommentFilter(!isChecked);
  }

  static final void onRedPacketToggled(boolean isChecked) {
    LivePartnerPrefs.setRedPacketFilter(!isChecked);
  }
}
