/*
 * An adapter that recycles row views through a ViewHolder stored as a view tag under
 * R.id.tag_view_holder. getView reuses the holder of a recycled view, or creates and tags a new
 * holder when there is none, and binds the position every time. Subclasses supply createViewHolder
 * and bindViewHolder.
 */
package com.velbeno.gifshow.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.util.ViewHolder;

import java.util.List;

public abstract class ViewHolderAdapter<T> extends ListDataAdapter<T> {
  private static final int viewHolderTagKey = R.id.tag_view_holder;

  public abstract ViewHolder createViewHolder(int paramInt, ViewGroup paramViewGroup);

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
    ViewHolder viewHolder1 = null;
    if (paramView != null)
      viewHolder1 = getViewHolder(paramView);
    ViewHolder viewHolder2 = viewHolder1;
    if (viewHolder1 == null) {
      viewHolder2 = createViewHolder(paramInt, paramViewGroup);
      viewHolder2.view.setTag(viewHolderTagKey, viewHolder2);
    }
    bindViewHolder(paramInt, viewHolder2);
    return viewHolder2.view;
  }

  public long getItemId(int paramInt) {
    return paramInt;
  }

  /**
   * Returns null for a view that getView never tagged.
   */
  public static ViewHolder getViewHolder(View paramView) {
    return (ViewHolder)paramView.getTag(viewHolderTagKey);
  }

  public abstract void bindViewHolder(int paramInt, ViewHolder paramViewHolder);

  public void setItems(List<T> paramList)
  {
    super.setItems(paramList);
  }
}
