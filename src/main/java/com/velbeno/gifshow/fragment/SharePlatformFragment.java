/*
 * Shows share platforms in a grid whose column count and height follow orientation. The fragment
 * inflates the grid, attaches the SharePlatformAdapter and sizes the grid, then resizes it on
 * configuration changes. Each cell click goes through SharePlatformClickListener to the adapter,
 * which forwards it to itemClickListener unless the fragment is being removed.
 */
package com.velbeno.gifshow.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.account.SharePlatformGridItem;
import com.velbeno.gifshow.adapter.ListDataAdapter;
import com.velbeno.utility.UiUtils;

public final class SharePlatformFragment extends Fragment {
  GridView gridView;
  /**
   * Created with the fragment, before onCreateView attaches it to the grid.
   */
  SharePlatformAdapter adapter = new SharePlatformAdapter();
  /**
   * May stay null; clicks are then dropped.
   */
  OnSharePlatformClickListener itemClickListener;

  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    // The parent is passed with attach false so the grid gets layout params from it, which
    // updateColumns then changes without attaching here.
    this.gridView = ((GridView)paramLayoutInflater.inflate(R.layout.forward_paltforms_grid, paramViewGroup, false));
    this.gridView.setAdapter(adapter);
    updateColumns();
    return this.gridView;
  }

  @Override
  public final void onConfigurationChanged(Configuration paramConfiguration)
  {
    super.onConfigurationChanged(paramConfiguration);
    // Relies on gridView being set, so this assumes the view was created.
    updateColumns();
  }

  private void updateColumns()
  {
    if (GifshowApplication.isLandscape())
    {
      this.gridView.setNumColumns(6);
      // Landscape uses 6 columns at 150 dp tall; portrait below uses 4 columns at 300 dp. The
      // height is written into the existing layout params.
      this.gridView.getLayoutParams().height = UiUtils.dpToPx(GifshowApplication.getAppContext(), 150.0F);
    }
    else
    {
      this.gridView.setNumColumns(4);
      this.gridView.getLayoutParams().height = UiUtils.dpToPx(GifshowApplication.getAppContext(), 300.0F);
    }
  }

  final class SharePlatformAdapter extends ListDataAdapter<SharePlatformGridItem>
  {
    SharePlatformAdapter()
    {
    }

    // Forwards a platform click to the fragment's listener.
    final void dispatchItemClick(SharePlatformGridItem item, int position)
    {
      // Clicks during removal are ignored so the listener is not called for a fragment that is
      // leaving.
      if ((!SharePlatformFragment.this.isRemoving()) && (itemClickListener != null))
        itemClickListener.onItemClick(item, position);
    }

    @Override
    public final long getItemId(int paramInt)
    {
      // The position doubles as the id.
      return paramInt;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
      if (paramView == null)
        paramView = UiUtils.inflateView(paramViewGroup, R.layout.forward_grid_item);
      SharePlatformGridItem localSharePlatformGridItem = getItem(paramInt);
      ImageView localImageView = (ImageView)paramView.findViewById(R.id.share_to_button);
      TextView localTextView = (TextView)paramView.findViewById(R.id.share_to_text);
      localTextView.setText(localSharePlatformGridItem.mText);
      localImageView.setBackgroundResource(localSharePlatformGridItem.mIconId);
      // Every icon is marked selected, while enabled state follows each item's mEnabled on icon,
      // label and cell.
      localImageView.setSelected(true);
      localImageView.setEnabled(localSharePlatformGridItem.mEnabled);
      localTextView.setEnabled(localSharePlatformGridItem.mEnabled);
      paramView.setEnabled(localSharePlatformGridItem.mEnabled);
      paramView.setOnClickListener(new SharePlatformClickListener(this, localSharePlatformGridItem, paramInt));
      return paramView;
    }
  }

  public static abstract interface OnSharePlatformClickListener
  {
    public abstract void onItemClick(SharePlatformGridItem paramSharePlatformGridItem, int paramInt);
  }
}
