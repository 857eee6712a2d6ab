/*
 * Feeds a grid function dialog. Each item becomes a centred TextView with its icon drawn above its
 * text, sized by itemWidth and itemHeight, and a click on it goes to onItemClickListener with the
 * item's list position. setItems swaps the list and makes the grid bind its views again. getView
 * reuses a recycled view only when it is a TextView.
 */
package com.velbeno.gifshow.widget;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a grid function dialog, each shown as its icon over its text. A selected item's
 * view is selected, so state lists in its icon or text colour show it.
 */
public class GridFunctionAdapter extends BaseAdapter {
  public List<Item> items = new ArrayList<>();
  /**
   * Item size in px; 0 leaves the grid's own size.
   */
  public int itemWidth, itemHeight;
  /**
   * Read when the click happens, not when the view is bound, so a listener set after binding still
   * gets the clicks.
   */
  public GridFunctionDialog.OnItemClickListener onItemClickListener;

  public static class Item {
    public final int id;
    public final int textRes;
    public final int iconRes;
    public boolean selected;
    public ColorStateList textColor;
    /**
     * Drawn instead of iconRes when set.
     */
    public Bitmap iconBitmap;

    public Item(int id, int textRes, int iconRes, boolean selected) {
      this.id = id;
      this.textRes = textRes;
      this.iconRes = iconRes;
      this.selected = selected;
    }

    public Item(int id, int textRes, int iconRes, boolean selected, ColorStateList textColor) {
      this(id, textRes, iconRes, selected);
      this.textColor = textColor;
    }
  }

  public void setItems(List<Item> items) {
    // A null list becomes an empty one, so getCount returns 0 instead of reading null.
    this.items = items == null ? new ArrayList<Item>() : items;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Item getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The grid reports the item's own id as the row id, not its position.
    return items.get(position).id;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    // For a reused view, text, size, icon, selection and click listener are all set again below.
    TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
    Item item = items.get(position);
    view.setGravity(Gravity.CENTER);
    // A size of 0 or less falls back to filling the column width and wrapping the height; for
    // example, itemWidth 180 and itemHeight 0 give 180 px wide by wrap content.
    view.setLayoutParams(new AbsListView.LayoutParams(
        itemWidth > 0 ? itemWidth : ViewGroup.LayoutParams.MATCH_PARENT,
        itemHeight > 0 ? itemHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
    // Resource 0 means no text; the empty string clears text left over from a reused view.
    if (item.textRes != 0) {
      view.setText(item.textRes);
    } else {
      view.setText("");
    }
    if (item.textColor != null) {
      view.setTextColor(item.textColor);
    }
    Drawable icon = null;
    // The bitmap takes priority over iconRes; with neither, the icon stays null and the top
    // drawable is cleared.
    if (item.iconBitmap != null) {
      icon = new BitmapDrawable(view.getResources(), item.iconBitmap);
    } else if (item.iconRes != 0) {
      icon = view.getResources().getDrawable(item.iconRes);
    }
    view.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
    // The selected state lets colour state lists in the text and state drawables in the icon show
    // the selection.
    view.setSelected(item.selected);
    // Each bind makes a new listener that captures this position, so a reused view reports the
    // position it now shows.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (onItemClickListener != null) {
          onItemClickListener.onClick(v, position);
        }
      }
    });
    return view;
  }
}
