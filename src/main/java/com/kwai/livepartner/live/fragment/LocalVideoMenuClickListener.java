/*
 * Handles a choice from a local video's action menu. The which argument is compared against string
 * resource ids, not list positions. For publish, share, rename and save-to-album, it first logs a
 * click event labelled with that option's string and then acts on the video file given at
 * construction. Delete logs nothing and first opens a confirm list. Rename builds a dialog whose
 * buttons and editor hooks are the adapter's own listener classes, and the OK handler receives the
 * file, its folder path and its extension.
 */
package com.kwai.livepartner.live.fragment;

import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.activity.PublishToKwaiActivity;
import com.kwai.livepartner.live.util.LengthLimitFilter;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.util.ListAlertDialogBuilder;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.widget.dialog.CustomDialog;

import java.io.File;

final class LocalVideoMenuClickListener implements DialogInterface.OnClickListener {
  private final LocalVideosListFragment.VideoListAdapter host;
  private final File videoFile;

  LocalVideoMenuClickListener(LocalVideosListFragment.VideoListAdapter adapter, File videoFile) {
    this.host = adapter;
    this.videoFile = videoFile;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    LocalVideosListFragment.VideoListAdapter adapter = this.host;
    File videoFile = this.videoFile;
    // The menu must report the chosen item's string id as which; an id that matches none of the
    // branches does nothing.
    if (which == R.string.live_partner_publish_to_kwai) {
      String label = adapter.fragment.getString(R.string.live_partner_publish_to_kwai);
      new ClientContent.ContentPackage();
      ClientLogger.logClickEvent(label, (ClientEvent.ElementPackage) null);
      // The fragment's activity is cast to GifshowActivity, so any other host activity causes a
      // ClassCastException here and on the share branch.
      PublishToKwaiActivity.shareVideo((GifshowActivity) adapter.fragment.getActivity(), videoFile);
    } else if (which == R.string.live_partner_publish_to_kwaiying) {
      String label = adapter.fragment.getString(R.string.live_partner_publish_to_kwaiying);
      new ClientContent.ContentPackage();
      ClientLogger.logClickEvent(label, (ClientEvent.ElementPackage) null);
      PublishToKwaiActivity.shareToKwaiying((GifshowActivity) adapter.fragment.getActivity(), videoFile);
    } else if (which == R.string.live_partner_rename) {
      String label = adapter.fragment.getString(R.string.live_partner_rename);
      new ClientContent.ContentPackage();
      ClientLogger.logClickEvent(label, (ClientEvent.ElementPackage) null);
      CustomDialog dialog;
      final EditText editText;
      final String base;
      final String dirs;
      CustomDialog.Builder builder = new CustomDialog.Builder(adapter.fragment.getContext());
      builder.setTitle(R.string.live_partner_rename);
      editText = (EditText) LayoutInflater.from(adapter.fragment.getContext()).inflate(R.layout.live_partner_rename_dialog, null);
      // The extension and folder path are split off here and passed to the OK-button handler. For
      // example, /sdcard/a/clip.mp4 gives the extension mp4 and the full path /sdcard/a/, and the
      // hint shows the base name clip.
      base = org.apache.commons.io.FilenameUtils.getExtension(videoFile.getName());
      dirs = org.apache.commons.io.FilenameUtils.getFullPath(videoFile.getAbsolutePath());
      editText.setHint(org.apache.commons.io.FilenameUtils.getBaseName(videoFile.getName()));
      // The single input filter is a LengthLimitFilter with a limit of 32.
      editText.setFilters(new InputFilter[] {new LengthLimitFilter(32)});
      editText.setOnEditorActionListener(new LocalVideosListFragment$VideoListAdapter$8(adapter));
      builder.setView(editText, adapter.fragment.getResources().getDimensionPixelSize(R.dimen.common_space_size));
      builder.setPositiveButton(R.string.ok, new LocalVideosListFragment$VideoListAdapter$9(adapter, editText, videoFile, dirs, base));
      builder.setNegativeButton(R.string.cancel, new LocalVideosListFragment$VideoListAdapter$10(adapter));
      // The dialog must be created before the focus listener is attached, because that listener is
      // given the dialog.
      dialog = builder.create();
      editText.setOnFocusChangeListener(new LocalVideosListFragment$VideoListAdapter$11(adapter, dialog));
      dialog.show();
      // The adapter's runnable is posted to run 200 ms after show() instead of running straight
      // away.
      editText.postDelayed(new LocalVideosListFragment$VideoListAdapter$2(adapter, editText), 200);
    } else if (which == R.string.live_partner_save_to_album) {
      String label = adapter.fragment.getString(R.string.live_partner_save_to_album);
      new ClientContent.ContentPackage();
      ClientLogger.logClickEvent(label, (ClientEvent.ElementPackage) null);
      // saveToAlbum reports success or failure, and that result alone decides which toast is
      // shown.
      boolean b = LocalVideosListFragment.VideoListAdapter.saveToAlbum(adapter.fragment.getContext(), videoFile);
      if (b) {
        ToastUtil.infoNativeToast(R.string.live_partner_saved_success);
      } else {
        ToastUtil.infoNativeToast(R.string.live_partner_saved_failed);
      }
    } else if (which == R.string.live_partner_delete) {
      // Delete shows a list with a single red confirm item, and the file goes to the adapter's
      // listener attached to that list.
      ListAlertDialogBuilder.Item[] items = new ListAlertDialogBuilder.Item[1];
      items[0] = new ListAlertDialogBuilder.Item(R.string.confirm, R.color.list_item_red);
      ListAlertDialogBuilder builder = new ListAlertDialogBuilder(adapter.fragment.getContext());
      builder.setTitle(R.string.delete_confirm);
      ListAlertDialogBuilder dialog = builder.addItems(items);
      dialog.clickListener = new LocalVideosListFragment$VideoListAdapter$7(adapter, videoFile);
      dialog.show();
    }
  }
}
