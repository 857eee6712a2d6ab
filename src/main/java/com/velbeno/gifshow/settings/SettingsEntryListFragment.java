/*
 * Lays out a fixed list of settings items as child views of one LinearLayout. Entries must be set
 * before the view is created; while they are null, both onViewCreated and onResume finish the
 * activity. On view creation each item's layout is inflated, the item's presenter creates it, and
 * the item is tagged on its view. On resume the presenters are bound with one shared launch-result
 * object, and on view destruction they are unbound. isTrailingEntry reads those tags to find what
 * comes after a given entry.
 */
package com.velbeno.gifshow.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.settings.item.SettingsItem;
import com.velbeno.gifshow.settings.item.SettingsLaunchResult;
import com.velbeno.gifshow.settings.entry.EntryModel;
import com.velbeno.gifshow.settings.entry.ImageDescModule;
import com.velbeno.gifshow.settings.entry.SplitterSettingsModule;
import com.velbeno.gifshow.settings.entry.TextDescModule;

import java.util.List;

public final class SettingsEntryListFragment extends BaseRecyclerFragment {
  private LinearLayout entryContainer;
  public List<SettingsItem> entries;
  private View wrapperView;
  private SettingsLaunchResult binder;

  public SettingsEntryListFragment() {
    super();
  }

  @Override
  public final View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The inflated wrapper is cached, so a later onCreateView returns the same view object.
    if (wrapperView == null) {
      wrapperView = inflater.inflate(R.layout.settings_about_entry_wrapper, container, false);
    }
    // The wrapper layout's root is itself the entry container, so it must be a LinearLayout or
    // this cast fails.
    entryContainer = (LinearLayout) wrapperView;
    return wrapperView;
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (entries == null) {
      getActivity().finish();
      return;
    }
    LayoutInflater inflater = LayoutInflater.from(getContext());
    // The cached wrapper may still hold rows from a previous view creation; clearing stops items
    // from being added twice.
    entryContainer.removeAllViews();
    for (SettingsItem item : entries) {
      int layoutId = item.getLayoutId();
      View itemView = inflater.inflate(layoutId, entryContainer, false);
      entryContainer.addView(itemView);
      item.createPresenter(this).create(itemView);
      // The tag lets isTrailingEntry map a child view back to its item.
      itemView.setTag(R.id.entry_holder_tag_id, item);
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    if (entries == null) {
      getActivity().finish();
      return;
    }
    // Built once and then reused on later resumes. It carries this fragment and a copy of the
    // activity's launch extras into every bind.
    if (binder == null) {
      binder = new SettingsLaunchResult();
      binder.page = this;
      binder.resultIntent.putExtras(getActivity().getIntent());
    }
    for (SettingsItem item : entries) {
      item.createPresenter(this).bind(item.getModel(), binder);
    }
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    if (entries == null) {
      return;
    }
    // Unbinding mirrors the binds from onResume for the same entries list.
    for (SettingsItem item : entries) {
      item.createPresenter(this).unbind();
    }
  }

  // True when the entry is not shown, or is followed by nothing, a splitter or a description.
  public final boolean isTrailingEntry(EntryModel model) {
    // The scan compares models by identity, so an equal but distinct model object counts as not
    // shown.
    int index = -1;
    for (int i = 0; i < entryContainer.getChildCount(); i++) {
      View view = entryContainer.getChildAt(i);
      SettingsItem item = (SettingsItem) view.getTag(R.id.entry_holder_tag_id);
      if (item == null || item.getModel() != model) {
        continue;
      }
      index = i;
      break;
    }
    if (index == -1) {
      return true;
    }
    // Example: with children [A, splitter, B], A's index 0 becomes 1, which holds a splitter, so A
    // is trailing. B's index 2 becomes 3, which is past the end, so B is trailing too.
    ++index;
    SettingsItem mContent = index < 0 || index >= entryContainer.getChildCount()
        ? null
        : (SettingsItem) entryContainer.getChildAt(index).getTag(R.id.entry_holder_tag_id);
    return mContent == null
        || mContent instanceof SplitterSettingsModule
        || mContent instanceof ImageDescModule
        || mContent instanceof TextDescModule;
  }
}
