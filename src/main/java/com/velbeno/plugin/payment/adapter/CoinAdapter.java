/*
 * Shows a list of items as coin rows in a RecyclerView and keeps one selected position. Rows are
 * inflated here, but what each row shows is left to the ViewHolderBinder, which gets the holder,
 * the item and the current selected position. A row click comes back to the adapter itself, which
 * moves the selection, rebinds every row and then tells the OnItemClickListener. SpacingDecoration
 * sets the gaps between the rows of a two-column layout.
 */
package com.velbeno.plugin.payment.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.utility.UiUtils;

import java.util.List;

public final class CoinAdapter<T>
  extends RecyclerView.Adapter
  implements View.OnClickListener
{
  /**
   * Must be set before the list is shown: getItemCount and binding call it directly, so a null
   * list throws.
   */
  public List<T> items;
  /**
   * Starts at 0, so the binder is told row 0 is selected until a click moves it.
   */
  private int selectedPosition;
  public OnItemClickListener<T> clickListener;
  private ViewHolderBinder<T> binder;
  
  public CoinAdapter(ViewHolderBinder<T> binder)
  {
    this.binder = binder;
  }
  
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
  {
    return new CoinViewHolder(UiUtils.inflateViewFromContext(viewGroup.getContext(), R.layout.recharge_kwai_coin_item));
  }
  
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
  {
    CoinViewHolder holder = (CoinViewHolder)viewHolder;
    T item = this.items.get(i);
    if (item != null)
    {
      // The tag lets onClick find the holder again from the clicked view.
      holder.itemView.setTag(holder);
      holder.itemView.setOnClickListener(this);
      if (this.binder != null) {
        this.binder.bind(holder, item, selectedPosition);
      }
    }
  }
  
  @Override
  public final void onClick(View view)
  {
    CoinViewHolder holder = (CoinViewHolder)view.getTag();
    if (holder != null)
    {
      // The position is read at click time. NO_POSITION means the row has no adapter position yet
      // or any more, and the click is ignored.
      int position = holder.getAdapterPosition();
      if (position == RecyclerView.NO_POSITION) {
        return;
      }
      setSelectedPosition(position);
      if (clickListener != null) {
        clickListener.onItemClick(this.items.get(position), position);
      }
    }
  }
  
  @Override
  public final int getItemCount()
  {
    return this.items.size();
  }
  
  public final T getItemAt(int i)
  {
    return this.items.get(i);
  }
  
  public final void setSelectedPosition(int i)
  {
    // Clicking the row that is already selected skips the rebind. Otherwise notifyDataSetChanged
    // rebinds every row, so the binder can redraw both the old and the new selection.
    if (i != this.selectedPosition)
    {
      this.selectedPosition = i;
      notifyDataSetChanged();
    }
  }
  
  /**
   * Column is position % 2. The constructor always sets includeEdge, so column 0 gets right =
   * spacing and column 1 gets left = spacing: one gap between the columns and none on the outer
   * edges. Every item gets bottom = 2 × spacing.
   */
  public static final class SpacingDecoration
    extends RecyclerView.ItemDecoration
  {
    private int spanCount = 2;
    private int spacing;
    private boolean includeEdge;
    
    public SpacingDecoration(int spacing)
    {
      this.spacing = spacing;
      includeEdge = true;
    }
    
    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state)
    {
      // A view with no adapter position gives -1, and -1 % 2 is -1 in Java. Neither column
      // matches, so the defaults left = spacing and right = 0 stay.
      int position = recyclerView.getChildAdapterPosition(view);
      int column = position % this.spanCount;
      rect.left = spacing;
      rect.bottom = (spacing * 2);
      rect.right = 0;
      if (includeEdge)
      {
        if (column == 1)
        {
          rect.left = spacing;
          rect.right = 0;
          return;
        }
        if (column == 0)
        {
          rect.left = 0;
          rect.right = spacing;
          return;
        }
      }
      else
      {
        if (position == 0)
        {
          rect.left = 0;
          rect.right = 0;
          return;
        }
        if (column == 1)
        {
          rect.left = 0;
          rect.right = spacing;
          return;
        }
      }
    }
  }
  
  public static final class CoinViewHolder
    extends RecyclerView.ViewHolder
  {
    public TextView title;
    public TextView secondaryTitle;
    
    public CoinViewHolder(View view)
    {
      super(view);
      title = ((TextView)view.findViewById(R.id.title));
      secondaryTitle = ((TextView)view.findViewById(R.id.secondary_title));
    }
  }
  
  public static abstract interface OnItemClickListener<T>
  {
    public abstract void onItemClick(T t, int i);
  }
  
  public static abstract interface ViewHolderBinder<T>
  {
    /**
     * The int is the adapter's selected position, not a flag for this row.
     */
    public abstract void bind(CoinViewHolder coinViewHolder, T t, int i);
  }
}
