/*
 * Backs a list through ViewHolderAdapter with one row at a time selected. Each row is inflated
 * from the layout given at construction and filled by the ItemBinder. Clicks come back to this
 * adapter, which moves the selection, redraws the list if the selection changed and passes every
 * click on to the ItemClickListener.
 */
package com.velbeno.plugin.payment.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.velbeno.gifshow.adapter.ViewHolderAdapter;
import com.velbeno.gifshow.util.ViewHolder;
import com.velbeno.utility.UiUtils;

public class SingleChoiceAdapter<T>
    extends ViewHolderAdapter<T>
    implements View.OnClickListener
{
    private ItemBinder<T> binder;
    public ItemClickListener<T> clickListener;
    private int layoutRes;
    /**
     * Starts at 0, so a first click on row 0 causes no redraw.
     */
    private int selectedPosition;
    
    public SingleChoiceAdapter(int layoutRes, ItemBinder<T> binder)
    {
        this.layoutRes = layoutRes;
        this.binder = binder;
    }
    
    @Override
    public ViewHolder createViewHolder(int position, ViewGroup parent)
    {
        return new ViewHolder(UiUtils.inflateViewFromContext(parent.getContext(), layoutRes));
    }
    
    @Override
    public final void bindViewHolder(int position, ViewHolder viewHolder)
    {
        // The position is stored on the holder so onClick can read it back later.
        viewHolder.position = position;
        T item = getItem(position);
        if (item != null)
        {
            viewHolder.view.setOnClickListener(this);
            if (binder != null) {
                binder.bind(viewHolder, item);
            }
        }
    }
    
    @Override
    public void onClick(View view)
    {
        ViewHolder holder = getViewHolder(view);
        if (holder != null)
        {
            int position = holder.position;
            // Clicking the selected row again skips the redraw but still reaches the listener.
            if (position != selectedPosition)
            {
                selectedPosition = position;
                notifyDataSetChanged();
            }
            if (clickListener != null) {
                clickListener.onItemClick(holder, getItem(holder.position), holder.position);
            }
        }
    }
    
    public static abstract interface ItemBinder<T>
    {
        public abstract void bind(ViewHolder viewHolder, T Item);
    }
    
    public static abstract interface ItemClickListener<T>
    {
        public abstract void onItemClick(ViewHolder viewHolder, T Item, int position);
    }
}
