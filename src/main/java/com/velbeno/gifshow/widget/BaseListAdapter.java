package com.velbeno.gifshow.widget;

import android.widget.BaseAdapter;

/**
 * Base of the app's list view adapters; an item's id is its position unless a subclass says
 * otherwise.
 */
public abstract class BaseListAdapter extends BaseAdapter {
    @Override
    public long getItemId(int position) {
        return position;
    }
}
