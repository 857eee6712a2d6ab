/*
 * Handles a click on one PayAdapter row. It selects that row, clears the preferred provider so
 * getView stops pulling the selection back, redraws the list and passes the view to the adapter's
 * listener.
 */
package com.velbeno.plugin.payment.adapter;

import android.view.View;

final class PayItemClickListener
  implements View.OnClickListener
{
  private final PayAdapter adapter;
  private final int position;
  
  PayItemClickListener(PayAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public final void onClick(View view)
  {
    adapter.selectedPosition = position;
    adapter.preferredProvider = null;
    adapter.notifyDataSetChanged();
    if (adapter.clickListener != null) {
      adapter.clickListener.onClick(view);
    }
  }
}
