/*
 * Holds the checkable flag, the picked set and the listener, and builds one presenter per row. The
 * presenter binds a row from its item and sends each tap through toggle. toggle changes the set,
 * redraws every row and reports the set. setSelectedItems replaces the set without calling the
 * listener.
 */
package com.velbeno.gifshow.users;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.BaseRecyclerPresenter;
import com.velbeno.utility.UiUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Friend rows with their index letter; in checkable mode a tap toggles the row in selectedItems
 * (in tap order) and the listener hears the whole set after each change.
 */
public final class SelectFriendsAdapter extends RecyclerAdapter<ContactTargetItem> {
    public interface OnFriendsSelectedListener {
        void onFriendsSelected(Set<ContactTargetItem> items);
    }

    private final boolean checkable;
    private final OnFriendsSelectedListener listener;
    /**
     * Keeps items in tap order, and one entry per target because ContactTargetItem compares type
     * and id. The listener receives this live set, not a copy.
     */
    public final Set<ContactTargetItem> selectedItems = new LinkedHashSet<>();
    /** The search word the rows were loaded for; empty outside search. */
    public String searchKeyword;

    public SelectFriendsAdapter(boolean checkable, OnFriendsSelectedListener listener) {
        this.checkable = checkable;
        this.listener = listener;
    }

    /**
     * Does not call the listener, so restoring a selection neither enables done nor finishes a
     * single pick.
     */
    public void setSelectedItems(Set<ContactTargetItem> items) {
        this.selectedItems.clear();
        if (items != null) {
            this.selectedItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    void toggle(ContactTargetItem item) {
        // remove returns false when the item is absent, so one call handles both cases. Tapping A
        // twice gives {A}, then {}.
        if (!this.selectedItems.remove(item)) {
            this.selectedItems.add(item);
        }
        // Refreshes the whole list so every row's checkbox reads contains again.
        notifyDataSetChanged();
        if (this.listener != null) {
            this.listener.onFriendsSelected(this.selectedItems);
        }
    }

    @Override
    public PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType) {
        return new PresenterViewHolder(UiUtils.inflateView(parent, R.layout.list_item_select_friend), new SelectFriendPresenter());
    }

    final class SelectFriendPresenter extends BaseRecyclerPresenter<ContactTargetItem> {
        @Override
        protected final void onBind() {
            final ContactTargetItem item = this.model;
            if (item == null) {
                return;
            }
            TextView letterView = (TextView) findViewById(R.id.letter);
            // The letter shows only on rows flagged for it that also have a non-empty letter.
            letterView.setVisibility(item.mShowLetter && !TextUtils.isEmpty(item.mFirstLetter) ? View.VISIBLE : View.GONE);
            letterView.setText(item.mFirstLetter);
            ((TextView) findViewById(R.id.name)).setText(!TextUtils.isEmpty(item.mAliasName) ? item.mAliasName : item.mName);
            // Rows without a user skip the avatar binding.
            if (item.mUser != null) {
                ((KwaiImageView) findViewById(R.id.avatar)).bindAvatar(item.mUser, HeadImageSize.SMALL);
            }
            CheckBox checkBox = (CheckBox) findViewById(R.id.checkbox);
            checkBox.setVisibility(checkable ? View.VISIBLE : View.GONE);
            checkBox.setChecked(selectedItems.contains(item));
            getView().setOnClickListener(v -> {
                if (checkable) {
                    toggle(item);
                } else {
                    // Clearing first makes toggle always add, so the set becomes exactly {item},
                    // and the activity returns it.
                    selectedItems.clear();
                    toggle(item);
                }
            });
        }
    }
}
